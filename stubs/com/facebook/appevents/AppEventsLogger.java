// Stand-in for the Facebook SDK's app event logger: analytics are not rebuilt, and nothing reaches a network.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
	public static void activateApp(Context context) {
	}
}
