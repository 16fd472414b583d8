// Stand-in for an AdMob interstitial: it never loads an ad and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd() {
	}

	/** Whether an ad has loaded: never, here. */
	public boolean isLoaded() {
		return false;
	}

	/** Shows the loaded ad; with none loaded there is nothing to show. */
	public void show() {
	}
}
