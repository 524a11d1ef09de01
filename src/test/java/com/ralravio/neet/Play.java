/*
 * Drives Robolectric activities the way the tests need. firstRun and send take Splash through its
 * first run, fromMenu reaches a quiz through the real menu, answer and idle play it, and text and
 * assertImageFits read the screen. Robolectric records started screens instead of launching them,
 * so each helper returns or reads that recorded Intent, and the caller builds the next activity
 * from it.
 */
package com.ralravio.neet;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;

/** Plays the app as a user would, for the tests. */
final class Play {
	/**
	 * Only these four options are visible choices, so a fifth stored option is never picked here.
	 */
	private static final int[] OPTIONS = { R.id.radioButton1, R.id.radioButton2,
			R.id.radioButton3, R.id.radioButton4 };

	/** Splash's first run with this name: waits for the bank to be built and the menu opened. */
	static Intent firstRun(String name) throws InterruptedException {
		return send(Robolectric.buildActivity(Splash.class).setup().get(), name);
	}

	/** Types this name on a first-run Splash and taps send, as firstRun does. */
	static Intent send(Splash splash, String name) throws InterruptedException {
		((EditText) splash.findViewById(R.id.name)).setText(name);
		splash.findViewById(R.id.send).performClick();
		// Waits up to 1000 rounds of 10 ms, running posted main-looper tasks each round so that
		// background results can arrive. peek leaves the Intent in place for the get that follows.
		for (int i = 0; i < 1000 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertNotNull("Splash opened no screen", menu);
		return menu;
	}

	/** Taps the view that shows this text and returns the screen it starts. */
	static Intent tap(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text,
				View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match in tree order. It throws when no view shows the text.
		found.get(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens a screen of the menu, with the bank built from the shipped asset. */
	static <T extends Activity> T fromMenu(String button, Class<T> type)
			throws InterruptedException {
		// firstRun builds the bank and returns the menu Intent that Splash recorded, which then
		// starts the real menu.
		Main2 menu = Robolectric.buildActivity(Main2.class, firstRun("Asha")).setup().get();
		return Robolectric.buildActivity(type, tap(menu, button)).setup().get();
	}

	/** Checks the option that is (or is not) the answer, then taps Next. */
	static void answer(Activity quiz, String key, boolean right) {
		for (int id : OPTIONS) {
			RadioButton option = (RadioButton) quiz.findViewById(id);
			// With right true this checks the option equal to key. With right false it checks the
			// first option that differs. If nothing matches, Next is tapped with no option
			// checked.
			if (option.getText().toString().equals(key) == right) {
				option.setChecked(true);
				break;
			}
		}
		quiz.findViewById(R.id.button1).performClick();
	}

	/** Lets this many seconds pass on the app's clocks. */
	static void idle(int seconds) {
		// Advances the paused main looper's clock and runs every timer message that falls due, so
		// CountDownTimer ticks and finishes without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Checks that the whole image is drawn inside its button, padding left around it. */
	static void assertImageFits(Activity activity, int id) {
		ImageView button = (ImageView) activity.findViewById(id);
		RectF drawn = new RectF(button.getDrawable().getBounds());
		// Maps the drawable's bounds through the image matrix to get the rectangle actually drawn.
		// That rectangle must fit the content area: in a 100 px button with 10 px padding on each
		// side, right must stay at or below 80.
		button.getImageMatrix().mapRect(drawn);
		assertTrue("image drawn at " + drawn + " in a " + button.getWidth() + " px button",
				drawn.width() > 0 && drawn.left >= 0 && drawn.top >= 0
						&& drawn.right <= button.getWidth() - button.getPaddingLeft() - button.getPaddingRight()
						&& drawn.bottom <= button.getHeight() - button.getPaddingTop() - button.getPaddingBottom());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
