/*
 * Plays the rapid round through its real screens: a right answer, then a wrong one, Next with
 * nothing checked, and the clock running out. It then checks RANKDISPLAY's best-score keeping
 * against preferences set beforehand. Robolectric gives each test fresh preferences, so a best
 * stored by one test does not reach another.
 */
package com.ralravio.neet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RapidTest {
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void rightAnswerAddsSecondsShownAndWrongAnswerEndsInResult() throws Exception {
		RAPID rapid = Play.fromMenu("Rapid round", RAPID.class);
		// Lets five seconds pass so the seconds shown differ from the start value. The test
		// expects a right answer to score exactly that number.
		Play.idle(5);
		int shown = Integer.parseInt(Play.text(rapid, R.id.time));
		Play.answer(rapid, rapid.key, true);

		assertEquals("Correct " + shown, ShadowToast.getTextOfLatestToast());
		assertEquals("2. ", Play.text(rapid, R.id.questionnum));
		assertEquals("1", Play.text(rapid, R.id.attempt));
		// Runs pending tasks without moving the clock, so the restarted countdown can draw 31.
		Play.idle(0);
		assertEquals("31", Play.text(rapid, R.id.time));

		// A wrong answer is expected to end the round at once, with the earlier score as the
		// total.
		Play.answer(rapid, rapid.key, false);
		Intent result = shadowOf(rapid).getNextStartedActivity();
		assertEquals("1", result.getStringExtra("attempted"));
		assertEquals(Integer.toString(shown), result.getStringExtra("total"));
		assertTrue(rapid.isFinishing());

		RANKDISPLAY rank = Robolectric.buildActivity(RANKDISPLAY.class, result).setup().get();
		assertEquals(Integer.toString(shown), Play.text(rank, R.id.value));
		assertTrue(Play.text(rank, R.id.unit).contains("You Attempted 1 questions"));
		assertEquals(Integer.toString(shown), Play.text(rank, R.id.point));
		assertEquals("High score !!", ShadowToast.getTextOfLatestToast());
		// No "answered" value existed before, so 0 plus the single attempt gives 1.
		assertEquals(1, prefs.getInt("answered", -1));
	}

	@Test
	public void nextWithNothingCheckedAsksForAnOption() throws Exception {
		RAPID rapid = Play.fromMenu("Rapid round", RAPID.class);
		rapid.findViewById(R.id.button1).performClick();

		assertEquals("Choose an option", ShadowToast.getTextOfLatestToast());
		assertEquals("1. ", Play.text(rapid, R.id.questionnum));
		assertFalse(rapid.isFinishing());
	}

	@Test
	public void clockRunningOutEndsTheRound() throws Exception {
		RAPID rapid = Play.fromMenu("Rapid round", RAPID.class);
		Play.idle(30);
		assertFalse(rapid.isFinishing());
		// Still running after 30 s but ended by 32 s, so the round's clock lasts a little over 30
		// seconds.
		Play.idle(2);

		Intent result = shadowOf(rapid).getNextStartedActivity();
		assertEquals(RANKDISPLAY.class.getName(), result.getComponent().getClassName());
		assertEquals("0", result.getStringExtra("total"));
	}

	@Test
	public void lowerScoreKeepsTheStoredBest() {
		// A stored best of 50 against a new score of 40 keeps the best and its date. The answered
		// total still grows, 4 + 2 = 6.
		prefs.edit().putInt("valuerapid", 50).putString("daterapid", "10:00 01/12")
				.putInt("answered", 4).commit();
		Intent result = new Intent().putExtra("attempted", "2").putExtra("total", "40");
		RANKDISPLAY rank = Robolectric.buildActivity(RANKDISPLAY.class, result).setup().get();

		assertEquals("40", Play.text(rank, R.id.value));
		assertEquals("50", Play.text(rank, R.id.point));
		assertEquals("10:00 01/12", Play.text(rank, R.id.date));
		assertFalse(ShadowToast.showedToast("High score !!"));
		assertEquals(50, prefs.getInt("valuerapid", -1));
		assertEquals(6, prefs.getInt("answered", -1));
	}
}
