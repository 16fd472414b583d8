// Stand-in for a Facebook native ad: like the banner stand-in, an empty layout that never loads an ad.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends AdView {
	public NativeAd(Context context) {
		super(context);
	}
}
