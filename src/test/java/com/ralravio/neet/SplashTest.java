/*
 * Checks Splash's three paths: a first run that stores the name and builds the bank from the
 * out2.txt asset, an empty name that is refused, and a returning user who is greeted. It also
 * checks that the menu opens each quiz. The first test re-reads the asset on its own and compares
 * every record with the stored rows, position by position.
 */
package com.ralravio.neet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	@Test
	public void firstRunSavesNameBuildsBankFromAssetAndOpensMenu() throws Exception {
		Intent menu = Play.firstRun("Asha");

		assertEquals(Main2.class.getName(), menu.getComponent().getClassName());
		assertEquals("Asha", prefs.getString("name", null));
		// A first run sets the answered counter to 0 instead of leaving it absent.
		assertEquals(0, prefs.getInt("answered", -1));
		assertTrue(ShadowToast.showedToast("Creating database"));
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open("out2.txt");
		// Each record is ^question^, then four #option# fields, then ~answer~. The dot does not
		// match line breaks, so one record must sit on one line. The fifth option is not compared.
		Matcher m = Pattern.compile("\\^(.+)\\^#(.*)##(.*)##(.*)##(.*)#~(.*)~")
				.matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		DatabaseHandler2 db = new DatabaseHandler2(RuntimeEnvironment.getApplication());
		int n = 0;
		// Position n must hold the n-th record, so rows must be stored in asset order.
		for (; m.find(); n++) {
			Question q = db.getQuestion(n);
			assertEquals(m.group(1), q.getQuestion());
			assertEquals(m.group(2), q.getOpt1());
			assertEquals(m.group(3), q.getOpt2());
			assertEquals(m.group(4), q.getOpt3());
			assertEquals(m.group(5), q.getOpt4());
			assertEquals(m.group(6), q.getAnswer());
		}
		// The shipped asset holds 12 records, so this count changes whenever the asset does.
		assertEquals(12, n);
		assertEquals(n, db.getQuestionsCount());
	}

	@Test
	public void emptyNameStaysOnSplashUntilOneIsTyped() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Play.assertImageFits(splash, R.id.send);
		splash.findViewById(R.id.send).performClick();

		assertEquals("Enter name", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("name", null));
		// Nothing is written to the bank until a name is accepted.
		assertEquals(0, new DatabaseHandler2(splash).getQuestionsCount());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The same Splash accepts a name on a second try and then opens the menu.
		assertEquals(Main2.class.getName(),
				Play.send(splash, "Asha").getComponent().getClassName());
	}

	@Test
	public void returningUserIsGreetedAndSend2OpensMenu() {
		// A stored name marks a returning user, and the stored count appears in the greeting.
		prefs.edit().putString("name", "Asha").putInt("answered", 7).commit();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		assertEquals("Welcome back Asha,\nYou answered 7 questions", Play.text(splash, R.id.stext));
		assertEquals(View.GONE, splash.findViewById(R.id.name).getVisibility());
		Play.assertImageFits(splash, R.id.send2);
		splash.findViewById(R.id.send2).performClick();
		assertEquals(Main2.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuOpensEachScreen() {
		// Built without an Intent, so no bank exists. Tapping only records the started screens and
		// never opens a quiz.
		Main2 menu = Robolectric.buildActivity(Main2.class).setup().get();

		assertEquals(PRACTICE.class.getName(), Play.tap(menu, "Practice test").getComponent().getClassName());
		assertEquals(RAPID.class.getName(), Play.tap(menu, "Rapid round").getComponent().getClassName());
		assertEquals(TIMETRIAL.class.getName(), Play.tap(menu, "Time trial").getComponent().getClassName());
	}
}
