/*
 * Asks the user to confirm leaving the app, showing a grid of promoted apps taken from Splash's
 * in-memory grid list or, when that is empty, from the copy Splash saved under its grid key. Yes
 * closes the app's activities and No returns to Splash.
 */
package garbevik.carhorn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.Collections;

public class Exit extends Activity {
	GridView gridView;
	AppListAdapter adapter;
	Button yesButton, noButton;

	@Override
	public void onBackPressed() {
	   // Back is swallowed, so this screen can only be left through the yes or no button.
	   return;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_layout);
		
		yesButton=(Button)findViewById(R.id.btnyes);
		noButton=(Button)findViewById(R.id.btnno);
		
		
		gridView=(GridView)findViewById(R.id.gridView2);

		try {
			// Any exception while filling the grid is ignored and leaves the grid empty.
			if (Splash.gridAppList.size()>=1) {
				adapter=new AppListAdapter(this, Splash.gridAppList);
				gridView.setAdapter(adapter);
				Collections.shuffle(Splash.gridAppList);
			} else {
				// loadAppList returns null when nothing was saved under the key, so the null check
				// comes before size; the list is read from preferences up to three times here.
				if (Splash.loadAppList(getApplicationContext(), Splash.gridBackKey)!=null) {
					if (Splash.loadAppList(getApplicationContext(), Splash.gridBackKey).size()>0) {
						adapter=new AppListAdapter(this, Splash.loadAppList(getApplicationContext(), Splash.gridBackKey));
						gridView.setAdapter(adapter);
					}
				}
			}
		} catch (Exception e) {
		}

		
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index,
					long id) {
				if (AdManager.isNetworkAvailable(Exit.this)) {
					try {
						// The package-name field holds the link string that Splash stores from its
						// app_link field, so it is parsed as a URI and opened with ACTION_VIEW.
						Uri uri = Uri.parse(adapter.apps.get(index).getPackageName());
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(i);
					} catch (Exception e) {
					}
				} else {
					Toast.makeText(Exit.this,
							"Splash Internet Connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendBroadcast(new Intent("ACTION_CLOSE"));
				finish();
				// finishAffinity also ends every activity below this one in the task that shares
				// its affinity.
				finishAffinity();
			}
		});
		
		
		
		noButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),Splash.class);
				// CLEAR_TOP removes any activities above an existing Splash so that one comes to
				// the front.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent);
				
			}
		});
		
	}

}
