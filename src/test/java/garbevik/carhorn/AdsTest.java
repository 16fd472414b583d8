/*
 * Checks that Splash and IntroActivity each put AdManager's static ad view into their container,
 * and that destroying the activity takes it out again.
 */
package garbevik.carhorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The ads that Splash and IntroActivity show through AdManager, and their release. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void adsArePlacedAndReleased() {
		// Splash's feed fetch ends within this test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		ViewGroup nativeContainer = splash.get().findViewById(R.id.native_ad_container);
		// assertSame checks identity, so only the very view stored in AdManager passes.
		assertSame(AdManager.nativeAd, nativeContainer.getChildAt(0));
		splash.destroy();
		// The container was looked up before destroy, so zero children means the ad view was
		// removed from it.
		assertEquals(0, nativeContainer.getChildCount());

		// IntroActivity prepares a sound, and Robolectric's player needs each source's length:
		// 1000 ms, with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
		ViewGroup bannerContainer = intro.get().findViewById(R.id.adViewContainer_Banner);
		assertSame(AdManager.bannerAdView, bannerContainer.getChildAt(0));
		intro.destroy();
		assertEquals(0, bannerContainer.getChildCount());
	}
}
