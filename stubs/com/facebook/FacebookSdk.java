// Stand-in for the Facebook SDK's entry point: analytics are not rebuilt, and nothing reaches a network.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
