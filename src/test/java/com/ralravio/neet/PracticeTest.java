/*
 * Checks a practice set end to end and the STATS screen it leads to. One test answers two
 * questions and skips eight, and another lets the ten-minute clock run out. A third taps STATS's
 * pie at set angles and reads the toast each slice raises.
 */
package com.ralravio.neet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/**
	 * Builds STATS straight from extras, so pie behaviour is checked without playing a set.
	 */
	private static STATS stats(String correct, String wrong, String attempted) {
		Intent i = new Intent().putExtra("correct", correct).putExtra("wrong", wrong)
				.putExtra("attempted", attempted).putExtra("total", "0")
				.putExtra("totalq", "10").putExtra(PRACTICE.TIME, "9:00");
		return Robolectric.buildActivity(STATS.class, i).setup().get();
	}

	/** Taps the pie at this angle, clockwise from the top, half way out from the centre. */
	private static String tap(View pie, double degrees) {
		// r is a quarter of the shorter side, which is half the pie's radius, so every tap lands
		// well inside the circle. Example: in a 400 px square, 30 degrees gives r = 100, x = 250
		// and y ≈ 113.4.
		double r = Math.min(pie.getWidth(), pie.getHeight()) / 4.0, a = Math.toRadians(degrees);
		float x = (float) (pie.getWidth() / 2.0 + r * Math.sin(a));
		float y = (float) (pie.getHeight() / 2.0 - r * Math.cos(a));
		// Resetting makes a tap that raises no toast read as null instead of an earlier toast.
		ShadowToast.reset();
		pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void practiceSetOfTenEndsInItsResults() throws Exception {
		PRACTICE practice = Play.fromMenu("Practice test", PRACTICE.class);
		// One right (+4) and one wrong (-1) answer give the score of 3 checked below.
		Play.answer(practice, practice.key, true);
		Play.answer(practice, practice.key, false);
		// Questions 3 to 10 get Next with nothing checked. The tap on question 10 ends the set.
		for (int n = 3; n <= 10; n++) {
			assertEquals(n + ". ", Play.text(practice, R.id.questionnum));
			practice.findViewById(R.id.button1).performClick();
		}
		String left = Play.text(practice, R.id.time);

		Intent end = shadowOf(practice).getNextStartedActivity();
		assertTrue(practice.isFinishing());
		// The looper clock stays paused, so only the tick at start has run and the time left still
		// starts with 9:5.
		assertTrue(left.matches("9:5\\d"));
		STATS stats = Robolectric.buildActivity(STATS.class, end).setup().get();
		assertEquals("Correct = 1", Play.text(stats, R.id.textView1));
		assertEquals("Wrong = 1", Play.text(stats, R.id.textView2));
		assertEquals("Attempted = 2", Play.text(stats, R.id.textView3));
		assertEquals("Unanswered = 8", Play.text(stats, R.id.textView4));
		assertEquals("Total questions = 10", Play.text(stats, R.id.textView5));
		assertEquals("Score = 3", Play.text(stats, R.id.textView6));
		assertEquals("Time Left = " + left, Play.text(stats, R.id.textView7));

		// The test expects STATS's home item to start the menu again.
		shadowOf(stats).clickMenuItem(android.R.id.home);
		assertEquals(Main2.class.getName(),
				shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapOnASliceToastsItsCount() {
		View pie = stats("2", "3", "5").findViewById(R.id.piegraph);

		// The expected toasts imply slices in the order correct, wrong, unattempted. With counts
		// 2, 3 and 5 they span 0–72, 72–180 and 180–360 degrees, so 30 and 100 fall in the first
		// two slices and 200 and 355 in the last.
		assertEquals("2 correct", tap(pie, 30));
		assertEquals("3 went wrong", tap(pie, 100));
		assertEquals("5 unattempted", tap(pie, 200));
		assertEquals("5 unattempted", tap(pie, 355));
		ShadowToast.reset();
		// The corner (0, 0) lies outside the circle, so no slice is reported and no toast appears.
		pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clockEndingCutsTheSetShort() throws Exception {
		PRACTICE practice = Play.fromMenu("Practice test", PRACTICE.class);
		Play.answer(practice, practice.key, true);
		// At 599 s the set is still open. The final second fires onFinish, which calls stat with
		// the one right answer scored as 4.
		Play.idle(599);
		assertFalse(practice.isFinishing());
		Play.idle(1);

		Intent end = shadowOf(practice).getNextStartedActivity();
		assertEquals("1", end.getStringExtra("attempted"));
		assertEquals("4", end.getStringExtra("total"));
		assertEquals("0:00", end.getStringExtra(PRACTICE.TIME));
	}
}
