/*
 * Shows the result of a timed round from intent extras and updates the saved progress. The score,
 * plus a summary with the maximum score and percentage, appears only when at least one question
 * was attempted. The attempted count is added to the running answered total. The best score for
 * the round type is kept in preferences with the time it was set, so the board shows either the
 * new best or the stored one.
 */
package com.ralravio.neet;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TIMERANKDISPLAY extends Activity {
	/**
	 * All six start at -1 and are replaced from the intent, whose extras must all be numeric
	 * strings.
	 */
	int type = -1, score = -1, ques = -1, unattem = -1, correct = -1,
			wrong = -1;
	TextView tv;
	SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rankdisplay);
		Intent intent = getIntent();
		type = Integer.parseInt(intent.getStringExtra("type"));
		score = Integer.parseInt(intent.getStringExtra("score"));
		ques = Integer.parseInt(intent.getStringExtra("attempted"));
		unattem = Integer.parseInt(intent.getStringExtra("unattempted"));
		correct = Integer.parseInt(intent.getStringExtra("correct"));
		wrong = Integer.parseInt(intent.getStringExtra("wrong"));

		tv = (TextView) findViewById(R.id.value);
		// With nothing attempted, the score and best-score row are hidden and the percentage is
		// never computed, so there is no division by zero.
		if (ques == 0)
			tv.setVisibility(View.GONE);
		tv.setText(Integer.toString(score));
		tv = (TextView) findViewById(R.id.unit);
		// Four points per question set the maximum: with 10 attempted and a score of 30, the
		// maximum is 40 and the integer percentage is 3000 / 40 = 75.
		if (ques != 0)
			tv.setText("Score\n" + "\nYou Attempted " + ques + " questions.\n Correct " + correct+
					"\n Wrong " + wrong + "\n Unanswered " + unattem + "\nMaximum Score is "
					+ ques * 4 + "\nPercentage is " + (score * 100)
					/ (ques * 4) + "%");
		else
			tv.setGravity(Gravity.CENTER);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		int answered = mPrefs.getInt("answered", 0);
		// Adds the attempted count. From a stored 12 with 5 attempted, the total becomes 17.
		answered = answered + ques;
		mEditor.putInt("answered", answered).commit();
		TextView no = (TextView) findViewById(R.id.srno);
		TextView value = (TextView) findViewById(R.id.point);
		TextView date = (TextView) findViewById(R.id.date);
		boolean high = false;
		if (ques == 0) {
			no.setVisibility(View.GONE);
			value.setVisibility(View.GONE);
			date.setVisibility(View.GONE);

		}
		String val;
		// type 1 selects the 30 key, and any other type the 60 key.
		if (type == 1)
			val = "value30";
		else
			val = "value60";
		// Each type keeps its best score's date beside it: "date30" or "date60".
		String dateKey = val.replace("value", "date");
		int lastval = mPrefs.getInt(val, -1);
		// -1 is the default for a missing key, so the first round of a type always becomes the
		// best.
		if (lastval == -1) {
			high = true;
			no.setText("1.");
			value.setText(score + "");
			mEditor.putInt(val, score).commit();
			String s = new SimpleDateFormat("HH:mm dd/MM").format(new Date());
			date.setText(s);
			mEditor.putString(dateKey, s).commit();

		} else if (score > lastval) {
			high = true;
			no.setText("1.");
			mEditor.putInt(val, score).commit();
			value.setText(score + "");
			String s = new SimpleDateFormat("HH:mm dd/MM").format(new Date());
			date.setText(s);
			mEditor.putString(dateKey, s).commit();
		} else {
			// Not a new best, so the stored best and its date are shown instead.
			no.setText("1.");
			value.setText(lastval + "");
			// null is shown if no date was saved with the best score.
			String s = mPrefs.getString(dateKey, "null");
			date.setText(s);
		}
		// high is set only in the two branches that store a new best.
		if (high)
			Toast.makeText(this, "High score !!", Toast.LENGTH_SHORT).show();
		setupActionBar();
		update();
	}

	public void update() {
	}

	private void setupActionBar() {
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
