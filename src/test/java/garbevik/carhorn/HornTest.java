/*
 * Drives the horn flow from Splash's start button through Trimmer to IntroActivity. It checks
 * which raw sound each horn loads and that holding the normal button plays it looped while lifting
 * pauses it. It also checks that leaving IntroActivity returns to Trimmer and releases the player.
 */
package garbevik.carhorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Choosing a horn in Trimmer and sounding it in IntroActivity. */
@RunWith(RobolectricTestRunner.class)
public class HornTest {
	/**
	 * Kept so a test can destroy the IntroActivity it started.
	 */
	ActivityController<IntroActivity> introController;

	@Before
	public void setUp() {
		// The host's part: Robolectric's media player needs to know each sound's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		// Splash's feed fetch ends within the test that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * horn is 1-based: horn 3 clicks hornIds[2]. IntroActivity is built from the intent Trimmer
	 * started, so the extra travels as it does in the app.
	 */
	IntroActivity chooseHorn(int horn) {
		Trimmer trimmer = Robolectric.buildActivity(Trimmer.class).setup().get();
		trimmer.findViewById(trimmer.hornIds[horn - 1]).performClick();
		Intent intent = shadowOf(trimmer).getNextStartedActivity();
		assertEquals(new ComponentName(trimmer, IntroActivity.class), intent.getComponent());
		introController = Robolectric.buildActivity(IntroActivity.class, intent).setup();
		return introController.get();
	}

	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// A touch at (10, 10) with equal down and event times, sent through the view's own touch
		// handling as a real touch would be.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	@Test
	public void startButtonOpensTrimmer() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.btnStart).performClick();
		assertEquals(new ComponentName(splash, Trimmer.class),
				shadowOf(splash).getNextStartedActivity().getComponent());
	}

	@Test
	public void choosingHornThreeOpensItsSound() {
		IntroActivity intro = chooseHorn(3);
		assertEquals(3, intro.getIntent().getIntExtra("trimmer", 0));
		// The shadow records the raw resource given to the player, so this names the sound horn 3
		// loads.
		assertEquals(R.raw.s3, shadowOf(intro.mediaPlayer).getSourceResId());
	}

	@Test
	public void holdingNormalPlaysLoopedAndLiftingPauses() {
		IntroActivity intro = chooseHorn(6);
		View normal = intro.findViewById(R.id.normal);
		// Down starts looped playback and gives the R.id.mouse view pressedBackground; up pauses
		// it and restores normalBackground.
		touch(normal, MotionEvent.ACTION_DOWN);
		assertTrue(intro.mediaPlayer.isPlaying());
		assertTrue(intro.mediaPlayer.isLooping());
		assertSame(intro.pressedBackground, intro.findViewById(R.id.mouse).getBackground());
		touch(normal, MotionEvent.ACTION_UP);
		assertFalse(intro.mediaPlayer.isPlaying());
		assertSame(intro.normalBackground, intro.findViewById(R.id.mouse).getBackground());
	}

	@Test
	public void unknownHornGivesHornOne() {
		// 9 lies outside 1 to 6, and the activity falls back to sound s1.
		Intent intent = new Intent().putExtra("trimmer", 9);
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
		assertEquals(R.raw.s1, shadowOf(intro.mediaPlayer).getSourceResId());
	}

	@Test
	public void backButtonAndBackKeyReturnToTrimmer() {
		IntroActivity intro = chooseHorn(2);
		intro.findViewById(R.id.back).performClick();
		assertEquals(new ComponentName(intro, Trimmer.class),
				shadowOf(intro).getNextStartedActivity().getComponent());
		// The back button and the back key both start Trimmer; the key also finishes
		// IntroActivity.
		intro.onBackPressed();
		assertEquals(new ComponentName(intro, Trimmer.class),
				shadowOf(intro).getNextStartedActivity().getComponent());
		assertTrue(intro.isFinishing());
		introController.destroy();
		// END is the player's state after release, so destroying the activity must release it.
		assertEquals(State.END, shadowOf(intro.mediaPlayer).getState());
	}
}
