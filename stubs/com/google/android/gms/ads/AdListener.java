// Stand-in for the ad service's listener, not the real library: the stand-in AdView loads no
// ad, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
