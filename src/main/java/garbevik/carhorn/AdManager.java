package garbevik.carhorn;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Where the app feed lives, the network check, and the ads. The ads are static, so the activities
 * that show them release them in onDestroy.
 */
public class AdManager {
	/** The app feed: the stand-in in stubs/feed, served on this machine. */
	public static String adConfigUrl = "http://localhost:8765/feed.json";
	public static String admobInterstitialUnitId = "interstitial";

	public static NativeAd nativeAd;
	public static AdView bannerAdView;
	public static InterstitialAd adMobInterstitial;

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// A network that is still connecting also counts as available.
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	public static void showNativeAd(Activity activity, LinearLayout container) {
		nativeAd = new NativeAd(activity);
		container.addView(nativeAd);
		nativeAd.loadAd();
	}

	public static void showFacebookBanner(Activity activity, RelativeLayout container) {
		bannerAdView = new AdView(activity);
		container.addView(bannerAdView);
		bannerAdView.loadAd();
	}

	/** Loads an interstitial, which Splash shows once it has loaded. */
	public static void showAdMobInterstitial(Activity activity, String unitId) {
		adMobInterstitial = new InterstitialAd(activity);
		adMobInterstitial.setAdUnitId(unitId);
		adMobInterstitial.loadAd();
	}
}
