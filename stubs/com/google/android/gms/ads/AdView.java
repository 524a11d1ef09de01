// Stand-in for the ad service's banner view, not the real library: no ad service is rebuilt
// here, so no ad ever loads and the view stays as the layout leaves it (gone).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Asks for an ad; with no ad service none arrives, so the listener is never called. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Stores nothing; the real view keeps the listener.
	 */
	public void setAdListener(AdListener listener) {
	}
}
