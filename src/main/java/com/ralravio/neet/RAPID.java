/*
 * Runs a timed quiz round. Each question is drawn at random from the database, and a 31-second
 * countdown restarts with it. Tapping the button compares the checked option with the answer text.
 * A match adds the seconds still on the clock to the score and loads the next question. A
 * mismatch, or the countdown running out, passes the attempted count and score to RANKDISPLAY and
 * closes this screen. The timer must be created before any click, because check reads the clock
 * view that timer() looks up.
 */
package com.ralravio.neet;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class RAPID extends Activity {
	final DatabaseHandler2 db = new DatabaseHandler2(this);
	private TextView tv, time;
	/**
	 * qn numbers the questions shown, attempted counts correct answers only, and score sums the
	 * seconds left at each correct answer; flag records whether the last click got through check.
	 */
	int qn = 0, attempted = 0, score = 0, sec, flag;
	private RadioButton rb;
	private RadioGroup rg;
	private Button bt;
	/**
	 * Holds the current answer text; fetch replaces this starting value before the button can be
	 * used.
	 */
	String key = "b";
	protected static final String SE = "total";
	protected static final String AD = "attempted";
	/**
	 * Each timer() call replaces this field, so the running timer must be cancelled first or two
	 * countdowns would tick and both reach onFinish.
	 */
	CountDownTimer timer;
	Vibrator vib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapid);
		loadad();
		setupactionbar();
		addListenerOnButton();
		fetch();
		timer();
		vib = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops a pending onFinish from starting RANKDISPLAY after this screen has
		// gone.
		timer.cancel();
		super.onDestroy();
	}

	public void stat() {
		// Stopping the clock first keeps a later onFinish from calling stat a second time.
		timer.cancel();
		Intent i = new Intent(this, RANKDISPLAY.class);
		// Both values are sent as strings under the keys AD and SE, so the receiving screen has to
		// parse them.
		i.putExtra(AD, Integer.toString(attempted));
		i.putExtra(SE, Integer.toString(score));
		startActivity(i);
		finish();
	}

	public void loadad() {
		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.addTestDevice("1F20D59DD5A9612070E9DCFA1F00B4A7").build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void setupactionbar() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.abc_layout);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));

	}

	public void addListenerOnButton() {
		rg = (RadioGroup) findViewById(R.id.radioGroup);
		bt = (Button) findViewById(R.id.button1);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vib.vibrate(30);
				int selectedId = rg.getCheckedRadioButtonId();
				rb = (RadioButton) findViewById(selectedId);
				// With no option checked, rb is null and the lookup throws
				try {
					check(rb.getText().toString(), selectedId);
					flag = 1;
				} catch (Exception e) {
					Toast.makeText(v.getContext(), "Choose an option",
							Toast.LENGTH_SHORT).show();
					flag = 0;
				}
				// update runs only when check threw nothing, so with no choice the question,
				// selection and clock stay as they were.
				if (flag == 1)
					update();
			}

		});
	}

	public void fetch() {
		tv = (TextView) findViewById(R.id.questionnum);
		// qn is raised before it is shown, so the first question appears as 1.
		qn++;
		tv.setText(Integer.toString(qn) + ". ");
		Question q = db.getQuestion(random());
		tv = (TextView) findViewById(R.id.question);
		tv.setText(q.getQuestion());
		rb = (RadioButton) findViewById(R.id.radioButton1);
		rb.setText(q.getOpt1());
		rb = (RadioButton) findViewById(R.id.radioButton2);
		rb.setText(q.getOpt2());
		rb = (RadioButton) findViewById(R.id.radioButton3);
		rb.setText(q.getOpt3());
		rb = (RadioButton) findViewById(R.id.radioButton4);
		rb.setText(q.getOpt4());
		// The answer is kept as text and later compared with the checked option's label, so it
		// must match one option exactly.
		key = q.getAnswer();
		tv = (TextView) findViewById(R.id.attempt);
		tv.setText(Integer.toString(attempted));
	}

	public void check(String s, int id) {
		// compareTo is exact and case-sensitive, so a label differing by case or spacing counts as
		// wrong.
		if (s.compareTo(key) == 0) {
			attempted++;
			// The clock shows whole seconds left, so answering while it reads 18 adds 18 points.
			score += Integer.parseInt(time.getText().toString());
			Toast.makeText(this, "Correct " + score, Toast.LENGTH_SHORT).show();
		} else {
			stat();
		}
	}

	public void update() {
		fetch();
		// Clearing after the new options are set keeps the last choice from carrying over to the
		// next question.
		rg.clearCheck();
		timer.cancel();
		timer();
	}

	public void timer() {
		time = (TextView) findViewById(R.id.time);
		// The countdown runs 31000 ms with 1000 ms ticks; with 12400 ms left it shows 12.
		timer = new CountDownTimer(31000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				int s = ((int) (millisUntilFinished / 1000) % 60);
				time.setText(Integer.toString(s));
				sec = s;

			}

			@Override
			public void onFinish() {
				stat();

			}
		}.start();

	}

	public int random() {
		Random r = new Random();
		// Indexes run from 0 to count - 1, so every question can be drawn.
		return r.nextInt((int) db.getQuestionsCount());
	}
}
