/*
 * Front screen that downloads a JSON list of promoted apps, splits it into a main list (the first
 * six entries) and a grid list (the rest), caches each list as JSON in default shared preferences,
 * and shows the main list in a grid. Both lists are static, so Exit can read the grid list later.
 * startLoading fetches when the network is up, shows the cached main list when it is down, or
 * reuses a list already in memory. A network receiver then schedules a delayed retry when
 * connectivity returns, and the retry runs only while dataLoaded is false.
 */
package garbevik.carhorn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
	/**
	 * Both lists are static, so they outlive this activity and are read by Exit; FetchAppsTask
	 * clears both before each fetch.
	 */
	public static ArrayList<AppItem> appList = new ArrayList<AppItem>();
	public static ArrayList<AppItem> gridAppList = new ArrayList<AppItem>();
	/**
	 * These are the field names read from each entry of the downloaded array.
	 */
	static String dataKey = "data";
	static String appNameKey = "app_name";
	static String appLinkKey = "app_link";
	static String appIconKey = "app_icon";
	static String accountLinkKey = "account_link";

	/**
	 * These are the preference keys under which each list is stored as Gson JSON.
	 */
	public static String mainListKey = "applistmain";
	public static String gridBackKey = "appgridback";

	

	ImageView startButton;
	GridView gridView;
	private AppListAdapter adapter;
	

	BroadcastReceiver networkReceiver;
	boolean loadPending = false;
	/**
	 * Set once a fetch returns a non-null result; a scheduled retry does anything only while this
	 * is false.
	 */
	boolean dataLoaded = false;

	/**
	 * Reads the string written by saveAppList and turns it back into a list; if nothing was saved
	 * the string is null and Gson returns null, so callers check for null.
	 */
	public static ArrayList<AppItem> loadAppList(Context context, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		String json = prefs.getString(key, null);

		return new Gson().fromJson(json,
				new TypeToken<ArrayList<AppItem>>() {
				}.getType());
	}

	private void setupGridView() {
		gridView = (GridView) findViewById(R.id.gridView1);
		// The clicked index goes straight into the adapter's list, and the stored link is opened
		// with ACTION_VIEW; any failure, such as no app handling it, is ignored.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index,
					long id) {
				if (AdManager.isNetworkAvailable(Splash.this)) {
					try {
						Uri uri = Uri.parse(adapter.apps.get(index).getPackageName());
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(i);
					} catch (Exception e) {
					}
				} else {
					Toast.makeText(Splash.this,
							"Start Internet Connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void openMarket() {
		if (AdManager.isNetworkAvailable(Splash.this)) {
			// The market scheme is tried first; if no activity handles it, the same page is opened
			// through the web address instead.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			// The store opens in a separate task, and no-history keeps it off the back stack.
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(i);
			} catch (ActivityNotFoundException ex) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"No Internet Conection Available", Toast.LENGTH_SHORT)
					.show();
		}

	}

	
	
	
	/**
	 * onPreExecute empties both static lists on the UI thread, doInBackground downloads from the
	 * URL given to the constructor (the execute arguments are unused), and onPostExecute parses
	 * the result and shows it on the UI thread.
	 */
	private class FetchAppsTask extends AsyncTask {
		JSONArray apps = new JSONArray();
		String url;
		Context context;

		FetchAppsTask(String url, Context context) {
			this.url = url;
			this.context = context;
		}

		protected JSONObject fetchJson(String[] params) {
			return new JsonClient().getJsonFromUrl(url);
		}

		protected void handleResult(JSONObject result) {
			if (result != null) {
				dataLoaded = true;
				try {
					// A JSONException, such as a missing array or field, stops parsing; entries
					// already added stay and are still shown.
					apps = result.getJSONArray(dataKey);
					for (int i = 0; i < apps.length(); i++) {
						AppItem ai = new AppItem();
						JSONObject entry = apps.getJSONObject(i);
						ai.setName(entry.getString(appNameKey));
						ai.setPackageName(entry.getString(appLinkKey));
						ai.setCategory(entry.getString(accountLinkKey));
						ai.setIconUrl(entry.getString(appIconKey));

						// the first six entries fill the main list, the rest the grid
						if (i<6) {
							appList.add(ai);
							// The whole list is saved again after each addition, so the cache
							// matches memory; with 8 entries the main list is written 6 times and
							// the grid list twice.
							saveAppList(context, appList, mainListKey);
						}else if(i>5){
							gridAppList.add(ai);
							saveAppList(context, gridAppList, gridBackKey);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// This runs even when result is null, so a failed fetch shows the main list that
			// onPreExecute emptied.
			showAppList(context);
		}

		@Override
		protected Object doInBackground(Object[] params) {

			return fetchJson((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {

			handleResult((JSONObject) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			appList.clear();
			gridAppList.clear();
		}

	}

	public void startLoading() {
		loadPending = true;
		setupGridView();
		// An empty main list means no fetch has filled it in this process; otherwise the list in
		// memory is shown without touching the network.
		if (appList.size() == 0) {
			if (isNetworkAvailable(this)) {
				new FetchAppsTask(AdManager.adConfigUrl, this).execute(new String[0]);
			} else {
				dataLoaded = false;
				if (loadAppList(this, mainListKey)!=null) {
					System.out.println("DD-"+loadAppList(this, mainListKey));
					showCachedList(this);
				}
			}
		} else {
			showAppList(this);
		}

		// The receiver registered here is unregistered in onDestroy.
		networkReceiver = new NetworkReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, intentFilter);
	}

	void showAppList(Context context) {
		// The adapter is always built from the main list; the grid list is used only by Exit.
		adapter = new AppListAdapter(context, appList);
		gridView.setAdapter(adapter);
	}

	void saveAppList(Context context, ArrayList<AppItem> apps, String key) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		String json = new Gson().toJson(apps);
		editor.putString(key, json);
		// commit writes synchronously; here it runs on the UI thread from onPostExecute.
		editor.commit();
	}

	void showCachedList(Context context) {

		adapter = new AppListAdapter(context,
				loadAppList(this, mainListKey));
		gridView.setAdapter(adapter);
	}

	public class NetworkReceiver extends BroadcastReceiver {
		/**
		 * Only the first broadcast this receiver gets sets loadPending.
		 */
		boolean firstEvent = true;

		@Override
		public void onReceive(final Context context, final Intent intent) {
			Log.d("Network Available ", "Flag No 11");
			if (firstEvent) {
				firstEvent = false;
				loadPending = true;
				Log.d("Network Available ", "Flag No 22");
			}

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetworkInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetworkInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A reload needs both an available wifi or mobile network and AdManager's own check;
			// dataLoaded is then reset, so the retry scheduled 4 s earlier will act.
			if ((wifiNetworkInfo != null && wifiNetworkInfo.isAvailable())
					|| (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable())) {
				Log.d("Network Available ", "Flag No 1");
				if (isNetworkAvailable(context)) {
					Log.d("Network Available ", "Flag No 2");
					scheduleReload(context);
					loadPending = false;
					dataLoaded = false;
				}
			}

		}

	}

	public void scheduleReload(Context context) {
		System.out.println("SA-okok");
		final Context fContext = context;
		// The runnable runs after 4000 ms and checks the network again, since the connection can
		// drop in the meantime; if the main list already has items it only shows them again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!dataLoaded) {
					if (isNetworkAvailable(fContext)) {
						try {
							if ( appList.size()==0) {
								new FetchAppsTask(AdManager.adConfigUrl,
										fContext).execute(new String[0]);
							} else {
								showAppList(fContext);
							}
						} catch (Exception e) {
						}
					}
				}

			}
		}, 4000);
	}

	
	/**
	 * All checks in this class go through AdManager, so one rule decides network state.
	 */
	public boolean isNetworkAvailable(Context context) {
		return AdManager.isNetworkAvailable(context);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// Back opens the Exit confirmation instead of finishing this screen.
		Intent intent = new Intent(getApplicationContext(), Exit.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		
		//Init Facebook Analytics
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		
		
		//Init Native Ad
		AdManager.showNativeAd(Splash.this, (LinearLayout)findViewById(R.id.native_ad_container));
		
		//Init Admob Interstitial Ad
		AdManager.showAdMobInterstitial(Splash.this, AdManager.admobInterstitialUnitId);
		
		
		startButton=(ImageView)findViewById(R.id.btnStart);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Splash.this, Trimmer.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// The interstitial requested in onCreate is shown after Trimmer starts, and only
				// if it has finished loading.
				if (AdManager.adMobInterstitial.isLoaded()) {
					AdManager.adMobInterstitial.show();
				 }
			}
		});
		
		this.findViewById(R.id.btnRate).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View src) {
						openMarket();
					}
				});
		
		
		// startLoading comes after setContentView because setupGridView looks up the grid view.
		startLoading();
	}

	@Override
    public void onDestroy() {
		if (AdManager.nativeAd!=null) {
			AdManager.nativeAd.destroy();
		}
		// This matches the registration in startLoading.
		unregisterReceiver(networkReceiver);
        super.onDestroy();
    }
	
	
}
