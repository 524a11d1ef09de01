/*
 * Plays both time trials through their real screens, then checks TIMERANKDISPLAY's result text and
 * how it keeps a separate best per trial type. The trial's result Intent carries every count as a
 * string, and the result screen is built from it just as the app would start it.
 */
package com.ralravio.neet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
public class TimeTrialTest {
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * Builds the result screen straight from extras, counting every attempt as correct and none as
	 * unanswered.
	 */
	private static TIMERANKDISPLAY result(String type, String score, String attempted) {
		Intent i = new Intent().putExtra("type", type).putExtra("score", score)
				.putExtra("attempted", attempted).putExtra("unattempted", "0")
				.putExtra("correct", attempted).putExtra("wrong", "0");
		return Robolectric.buildActivity(TIMERANKDISPLAY.class, i).setup().get();
	}

	@Test
	public void thirtySecondTrialScoresAnswersAndShowsResult() throws Exception {
		TIMETRIAL trial = Play.fromMenu("Time trial", TIMETRIAL.class);
		Play.tap(trial, "30 seconds");
		// One right (+4), one wrong (-1) and one skipped question give a score of 3, with 2
		// attempted and 1 unanswered. The fourth question is then on screen.
		Play.answer(trial, trial.key, true);
		Play.answer(trial, trial.key, false);
		trial.findViewById(R.id.button1).performClick();
		assertEquals("4. ", Play.text(trial, R.id.questionnum));
		Play.idle(31);

		Intent end = shadowOf(trial).getNextStartedActivity();
		assertEquals("1", end.getStringExtra("type"));
		assertEquals("3", end.getStringExtra("score"));
		assertEquals("2", end.getStringExtra("attempted"));
		assertEquals("1", end.getStringExtra("unattempted"));
		TIMERANKDISPLAY rank = Robolectric.buildActivity(TIMERANKDISPLAY.class, end).setup().get();
		assertEquals("3", Play.text(rank, R.id.value));
		// The expected text implies a maximum of 4 per attempted question, 2 × 4 = 8, and a
		// percentage cut to a whole number: 3 / 8 = 37.5, shown as 37.
		assertTrue(Play.text(rank, R.id.unit).contains(" Correct 1\n Wrong 1\n Unanswered 1\n"
				+ "Maximum Score is 8\nPercentage is 37%"));
		assertEquals("High score !!", ShadowToast.getTextOfLatestToast());
		// Type 1 is the 30-second trial, and its best is stored under value30.
		assertEquals(3, prefs.getInt("value30", -1));
		// Only attempted questions are added to the answered total, not unanswered ones.
		assertEquals(2, prefs.getInt("answered", -1));

		assertEquals(Main2.class.getName(),
				rank.getParentActivityIntent().getComponent().getClassName());
	}

	@Test
	public void sixtySecondTrialCountsDownFromSixtyAndEndsAsTypeTwo() throws Exception {
		TIMETRIAL trial = Play.fromMenu("Time trial", TIMETRIAL.class);
		Play.tap(trial, "60 seconds");
		Play.idle(1);
		assertEquals("60", Play.text(trial, R.id.time));
		Play.idle(31);
		// At 32 s the 60-second trial is still running. It ends by 62 s.
		assertNull(shadowOf(trial).getNextStartedActivity());
		Play.idle(30);

		Intent end = shadowOf(trial).getNextStartedActivity();
		assertEquals("2", end.getStringExtra("type"));
		TIMERANKDISPLAY rank = Robolectric.buildActivity(TIMERANKDISPLAY.class, end).setup().get();
		assertEquals("No question was attempted.", Play.text(rank, R.id.unit));
	}

	@Test
	public void bestScoreIsKeptPerType() {
		// Type 1 keeps its best of 12 against a later 8, while type 2 gets its own first best of
		// 4. The answered total adds every result's attempts, 3 + 2 + 1 = 6.
		result("1", "12", "3");
		ShadowToast.reset();
		TIMERANKDISPLAY lower = result("1", "8", "2");

		assertEquals("12", Play.text(lower, R.id.point));
		assertFalse(ShadowToast.showedToast("High score !!"));
		result("2", "4", "1");
		assertEquals("High score !!", ShadowToast.getTextOfLatestToast());
		assertEquals(12, prefs.getInt("value30", -1));
		assertEquals(4, prefs.getInt("value60", -1));
		assertEquals(6, prefs.getInt("answered", -1));
	}
}
