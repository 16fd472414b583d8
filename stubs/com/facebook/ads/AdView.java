// Stand-in for a Facebook banner ad: an empty layout, taking no room, that never loads an ad and
// reaches no network.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	public AdView(Context context) {
		super(context);
	}

	public void loadAd() {
	}

	/** Takes the view out of the container that holds it. */
	public void destroy() {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
