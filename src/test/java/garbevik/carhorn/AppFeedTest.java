/*
 * Drives Splash and Exit against the local feed server. It checks the six-app start grid, the
 * two-app exit grid and the lists saved for offline use. It also checks the delayed reload after a
 * network change and what taps do online and offline. Splash's lists and AdManager's feed address
 * are static, so setUp resets them before each test. goOffline changes the shadow network that
 * AdManager.isNetworkAvailable queries.
 */
package garbevik.carhorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The start and exit screens with the feed stand-in served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AppFeedTest {
	Context context = RuntimeEnvironment.getApplication();
	ShadowConnectivityManager network = shadowOf(
			(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

	@Before
	public void setUp() throws Exception {
		// A second start fails to bind the port and is ignored, so this can be called before every
		// test.
		FeedServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Restored because failedFeedGivesEmptyGrid points this static field at a missing file.
		AdManager.adConfigUrl = "http://localhost:8765/feed.json";
		Splash.appList.clear();
		Splash.gridAppList.clear();
	}

	/**
	 * Renders each adapter item with no view to reuse and joins the names, each followed by ';'.
	 * Two apps give "Feed App 7;Feed App 8;", and no adapter or no items give "".
	 */
	static String names(GridView grid) {
		ListAdapter adapter = grid.getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView name = adapter.getView(i, null, grid).findViewById(R.id.appname);
			names.append(name.getText()).append(';');
		}
		return names.toString();
	}

	Splash startSplash() {
		return Robolectric.buildActivity(Splash.class).setup().get();
	}

	void goOffline() {
		// With no active network, AdManager.isNetworkAvailable returns false.
		network.setActiveNetworkInfo(null);
	}

	@Test
	public void startShowsFirstSixAppsAndSavesBothLists() throws Exception {
		Splash splash = startSplash();
		GridView grid = splash.findViewById(R.id.gridView1);
		assertEquals("Feed App 1;Feed App 2;Feed App 3;Feed App 4;Feed App 5;Feed App 6;", names(grid));
		// Glide fetches the icon from the feed in the background.
		ImageView icon = grid.getChildAt(0).findViewById(R.id.appicon);
		// Up to 100 rounds of 50 ms, about 5 s, idling the main looper each time so Glide's result
		// can reach the view.
		for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(icon.getDrawable());
		// Past the six shown, two more feed apps stay in memory for the exit screen.
		assertEquals(2, Splash.gridAppList.size());
		assertEquals(6, Splash.loadAppList(context, Splash.mainListKey).size());
		assertEquals("Feed App 8", Splash.loadAppList(context, Splash.gridBackKey).get(1).getName());
	}

	@Test
	public void offlineStartShowsSavedList() {
		// The first start saves the list; clearing memory and going offline leaves only the saved
		// copy for the second start.
		startSplash();
		Splash.appList.clear();
		goOffline();
		assertEquals(6, startSplash().<GridView>findViewById(R.id.gridView1).getCount());
	}

	@Test
	public void failedFeedGivesEmptyGrid() {
		// The server answers 404 for a file it does not hold, and the grid must then stay empty.
		AdManager.adConfigUrl = "http://localhost:8765/missing.json";
		assertEquals("", names(startSplash().findViewById(R.id.gridView1)));
	}

	@Test
	public void networkChangeReloadsAfterFourSeconds() {
		goOffline();
		GridView grid = startSplash().findViewById(R.id.gridView1);
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// 3900 ms after the broadcast the grid is still empty; the extra 100 ms reaches 4000, when
		// the six apps appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals("", names(grid));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(6, grid.getCount());
	}

	@Test
	public void tapOnStartGridOpensAppLinkOrToastsOffline() {
		Splash splash = startSplash();
		GridView grid = splash.findViewById(R.id.gridView1);
		// Position 2 is the third app, so its link ends in app3.
		grid.performItemClick(null, 2, 2);
		Intent opened = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("market://details?id=example.feed.app3"), opened.getData());

		goOffline();
		grid.performItemClick(null, 2, 2);
		// Offline, the tap starts nothing and only shows a toast.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensStorePageElseWebPageOrToastsOffline() {
		Splash splash = startSplash();
		splash.findViewById(R.id.btnRate).performClick();
		assertEquals(Uri.parse("market://details?id=garbevik.carhorn"),
				shadowOf(splash).getNextStartedActivity().getData());

		// Without a store app only the web page can be opened.
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=garbevik.carhorn"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(web, browser);
		// Robolectric now fails startActivity for intents no activity resolves, so the store link,
		// with no resolver, gives way to the web page.
		shadowOf(splash.getApplication()).checkActivities(true);
		splash.findViewById(R.id.btnRate).performClick();
		assertEquals(web.getData(), shadowOf(splash).getNextStartedActivity().getData());

		goOffline();
		splash.findViewById(R.id.btnRate).performClick();
		// The toast text must match the app's string exactly.
		assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensExitWithRestOfFeed() {
		Splash splash = startSplash();
		splash.onBackPressed();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(new ComponentName(context, Exit.class), intent.getComponent());
		Exit exit = Robolectric.buildActivity(Exit.class, intent).setup().get();
		String names = names(exit.findViewById(R.id.gridView2));
		// The two remaining apps may come in either order.
		assertTrue(names.equals("Feed App 7;Feed App 8;") || names.equals("Feed App 8;Feed App 7;"));

		exit.onBackPressed();
		// Back alone does not close Exit; the no button reopens Splash and finishes it.
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.btnno).performClick();
		assertEquals(new ComponentName(context, Splash.class),
				shadowOf(exit).getNextStartedActivity().getComponent());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void exitGridFromSavedListOpensTappedAppAndYesCloses() {
		startSplash();
		Splash.gridAppList.clear();
		// With the in-memory list cleared and no intent, Exit falls back to the list Splash saved,
		// in saved order.
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		GridView grid = exit.findViewById(R.id.gridView2);
		assertEquals("Feed App 7;Feed App 8;", names(grid));
		// Position 1 is the second exit app, Feed App 8.
		grid.performItemClick(null, 1, 1);
		assertEquals(Uri.parse("market://details?id=example.feed.app8"),
				shadowOf(exit).getNextStartedActivity().getData());

		goOffline();
		grid.performItemClick(null, 1, 1);
		assertEquals("Splash Internet Connection", ShadowToast.getTextOfLatestToast());

		exit.findViewById(R.id.btnyes).performClick();
		assertTrue(exit.isFinishing());
	}
}
