/*
 * Shows the results of a practice round passed in through the intent: correct, wrong and attempted
 * counts, score, total questions and time left. Unanswered is derived as total questions minus
 * attempted. The correct, wrong and unanswered counts feed a pie chart whose slices answer taps
 * with a toast, and all seven values are written into text views. The up button returns to the
 * parent activity.
 */
package com.ralravio.neet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;

public class STATS extends Activity {
	/**
	 * Every count starts at -1, and onCreate overwrites it from the intent.
	 */
	int correct = -1, wrong = -1, unattempt = -1, attempt = -1, total = -1,
			totalquestions = -1;
	String timeLeft;
	private TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stats);
		Intent intent = getIntent();
		// Each extra arrives as a string, and Integer.parseInt throws NumberFormatException if it
		// is missing or not a number, so all five must be sent.
		correct = Integer.parseInt(intent.getStringExtra("correct"));
		wrong = Integer.parseInt(intent.getStringExtra("wrong"));
		attempt = Integer.parseInt(intent.getStringExtra("attempted"));
		total = Integer.parseInt(intent.getStringExtra("total"));
		totalquestions = Integer.parseInt(intent.getStringExtra("totalq"));
		// With 50 questions and 30 attempted, 20 count as unanswered.
		unattempt = totalquestions - attempt;
		// The sender's text is kept and shown unchanged; if the extra is absent, the string
		// concatenation prints null.
		timeLeft = intent.getStringExtra(PRACTICE.TIME);
		pie(correct, wrong, unattempt);
		setupActionBar();
		updatestat();
	}

	public void updatestat() {
		tv = (TextView) findViewById(R.id.textView1);
		tv.setText("Correct = " + Integer.toString(correct));
		tv = (TextView) findViewById(R.id.textView2);
		tv.setText("Wrong = " + Integer.toString(wrong));
		tv = (TextView) findViewById(R.id.textView3);
		tv.setText("Attempted = " + Integer.toString(attempt));
		tv = (TextView) findViewById(R.id.textView4);
		tv.setText("Unanswered = " + Integer.toString(unattempt));
		tv = (TextView) findViewById(R.id.textView5);
		tv.setText("Total questions = " + Integer.toString(totalquestions));
		tv = (TextView) findViewById(R.id.textView6);
		tv.setText("Score = " + Integer.toString(total));
		tv = (TextView) findViewById(R.id.textView7);
		tv.setText("Time Left = " + timeLeft);
	}

	public void pie(int correct, int wrong, int unattempt) {

		PieGraph pg = (PieGraph) findViewById(R.id.piegraph);
		// Slices are added in the order correct, wrong, unanswered, and toast relies on that order
		// to map a tapped index to its count.
		PieSlice slice = new PieSlice();
		slice.setColor(Color.parseColor("#2ecc71"));
		slice.setValue(correct);
		pg.addSlice(slice);
		slice = new PieSlice();
		slice.setColor(Color.parseColor("#e74c3c"));
		slice.setValue(wrong);
		pg.addSlice(slice);
		slice = new PieSlice();
		slice.setColor(Color.parseColor("#bdc3c7"));
		slice.setValue(unattempt);
		pg.addSlice(slice);

		pg.setOnSliceClickedListener(new PieGraph.OnSliceClickedListener() {

			@Override
			public void onClick(int index) {

				toast(index);

			}

		});

	}

	public void toast(int n) {
		// Any index outside 0 to 2 falls through without a toast.
		switch (n) {
		case 0:
			Toast.makeText(this,
					Integer.toString(correct) + " correct",
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this,
					Integer.toString(wrong) + " went wrong",
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this,
					Integer.toString(unattempt) + " unattempted",
					Toast.LENGTH_SHORT).show();
			break;

		}
	}

	private void setupActionBar() {
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stat, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Returns to the parent activity and removes this screen from the task.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
