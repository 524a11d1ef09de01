/*
 * Reads the attempted count and score that RAPID sends as strings and shows them. It adds the
 * attempts to the running "answered" total, and stores the score with the current time as the new
 * best when it beats the stored one.
 */
package com.ralravio.neet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Rapid round result screen. It keeps the best rapid score and its date in default preferences,
 * under keys of its own.
 */
public class RANKDISPLAY extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rankdisplay);
		Intent intent = getIntent();
		// parseInt throws on a missing or non-numeric extra, so both extras must arrive as decimal
		// strings.
		int ques = Integer.parseInt(intent.getStringExtra(RAPID.AD));
		int score = Integer.parseInt(intent.getStringExtra(RAPID.SE));
		((TextView) findViewById(R.id.value)).setText(Integer.toString(score));
		((TextView) findViewById(R.id.unit)).setText("Score\n\nYou Attempted " + ques
				+ " questions.");
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putInt("answered", mPrefs.getInt("answered", 0) + ques);
		// The default of -1 lets a first round that scores 0 still become the best.
		int best = mPrefs.getInt("valuerapid", -1);
		if (score > best) {
			best = score;
			mEditor.putInt("valuerapid", score).putString("daterapid",
					new SimpleDateFormat("HH:mm dd/MM").format(new Date()));
			Toast.makeText(this, "High score !!", Toast.LENGTH_SHORT).show();
		}
		// Writes the counter and any new best in one synchronous commit, before the best is read
		// back for display.
		mEditor.commit();
		((TextView) findViewById(R.id.srno)).setText("1.");
		((TextView) findViewById(R.id.point)).setText(Integer.toString(best));
		((TextView) findViewById(R.id.date)).setText(mPrefs.getString("daterapid", ""));
	}
}
