/*
 * Runs a ten-question quiz against a ten-minute CountDownTimer. onCreate shows the first random
 * question and starts the clock, and each Next tap scores the checked option and fetches another.
 * stat() then hands the tallies to STATS, either on the tap made while the tenth question is shown
 * or when the clock finishes. qn counts the questions shown so far. Questions are drawn with
 * replacement, so one can repeat within a set.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Random;

/**
 * Practice set: 10 questions with 10 minutes on the clock, scored as the time trial (+4 right,
 * -1 wrong). After the last question, or when the clock ends, STATS shows the results.
 */
public class PRACTICE extends Activity {
	protected static final String TIME = "time";
	static final int QUESTIONS = 10;
	final DatabaseHandler2 db = new DatabaseHandler2(this);
	private TextView time;
	private RadioGroup rg;
	int qn = 0, attempted = 0, score = 0, correct = 0, wrong = 0;
	/**
	 * The answer text of the question on screen. check compares the chosen option's text to it,
	 * not the option's position.
	 */
	String key = "b";
	CountDownTimer timer;
	Vibrator vib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the time trial's layout, so both screens depend on the same view ids.
		setContentView(R.layout.activity_timetrial);
		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		setupactionbar();
		addListenerOnButton();
		fetch();
		timer();
	}

	@Override
	protected void onDestroy() {
		// Stops the clock so that onFinish cannot call stat and start STATS after this screen is
		// gone.
		timer.cancel();
		super.onDestroy();
	}

	public void addListenerOnButton() {
		rg = (RadioGroup) findViewById(R.id.radioGroup);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vib.vibrate(30);
				// With nothing checked the question stays unanswered.
				RadioButton rb = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
				if (rb != null)
					check(rb.getText().toString());
				// Scoring happens first, so an answer to the tenth question is counted before stat
				// reads the tallies.
				if (qn == QUESTIONS)
					stat();
				else {
					fetch();
					rg.clearCheck();
				}
			}
		});
	}

	public void fetch() {
		qn++;
		((TextView) findViewById(R.id.questionnum)).setText(qn + ". ");
		// nextInt throws when the count is 0, so the bank must hold at least one question before
		// this screen opens.
		Question q = db.getQuestion(new Random().nextInt((int) db.getQuestionsCount()));
		((TextView) findViewById(R.id.question)).setText(q.getQuestion());
		((RadioButton) findViewById(R.id.radioButton1)).setText(q.getOpt1());
		((RadioButton) findViewById(R.id.radioButton2)).setText(q.getOpt2());
		((RadioButton) findViewById(R.id.radioButton3)).setText(q.getOpt3());
		((RadioButton) findViewById(R.id.radioButton4)).setText(q.getOpt4());
		key = q.getAnswer();
		((TextView) findViewById(R.id.attempt)).setText(Integer.toString(attempted));
	}

	public void check(String s) {
		attempted++;
		// Only an exact text match scores. For example, one right and one wrong answer give 4 - 1
		// = 3.
		if (s.compareTo(key) == 0) {
			correct++;
			score += 4;
		} else {
			wrong++;
			score--;
		}
	}

	public void stat() {
		// Cancelling first keeps a running clock from calling stat a second time. When onFinish is
		// the caller, the cancel does nothing harmful.
		timer.cancel();
		Intent i = new Intent(this, STATS.class);
		i.putExtra("correct", Integer.toString(correct));
		i.putExtra("wrong", Integer.toString(wrong));
		i.putExtra("attempted", Integer.toString(attempted));
		i.putExtra("total", Integer.toString(score));
		i.putExtra("totalq", Integer.toString(QUESTIONS));
		// Sends the time left as the last tick showed it, for example "9:58".
		i.putExtra(TIME, time.getText().toString());
		startActivity(i);
		finish();
	}

	public void timer() {
		time = (TextView) findViewById(R.id.time);
		timer = new CountDownTimer(10 * 60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// For example, 545000 ms gives s = 545, which shows as "9:05".
				long s = millisUntilFinished / 1000;
				time.setText(s / 60 + ":" + String.format("%02d", s % 60));
			}

			@Override
			public void onFinish() {
				// The last tick can leave "0:01" on screen, so the end is written explicitly
				// before stat copies it.
				time.setText("0:00");
				stat();
			}
		}.start();
	}

	private void setupactionbar() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.abc_layout);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
	}
}
