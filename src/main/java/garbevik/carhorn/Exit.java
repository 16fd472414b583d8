package garbevik.carhorn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Exit screen: shows the grid of apps from the feed and asks whether to leave the app.
 */
public class Exit extends Activity {
	GridView gridView;
	AppGridAdapter adapter;
	Button yesButton, noButton;

	@Override
	public void onBackPressed() {
	   // The back key is ignored here, so this screen is left only through the yes or no buttons.
	   return;
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.exit_layout);
		
		yesButton=(Button)findViewById(R.id.btnyes);
		noButton=(Button)findViewById(R.id.btnno);
		
		
		gridView=(GridView)findViewById(R.id.gridView2);

		// Grid entries already in memory come first. Otherwise the list saved under gridBackKey is
		// used. With nothing saved, loadAppList returns null and the grid gets no adapter.
		try {
			if (Splash.gridAppList.size()>=1) {
				adapter=new AppGridAdapter(this, Splash.gridAppList);
				gridView.setAdapter(adapter);
				// The adapter holds this same list, so shuffling after setAdapter still reorders
				// what the grid shows, and click positions below stay aligned with it.
				Collections.shuffle(Splash.gridAppList);
			} else {
				if (Splash.loadAppList(getApplicationContext(), Splash.gridBackKey)!=null) {
					if (Splash.loadAppList(getApplicationContext(), Splash.gridBackKey).size()>0) {
						adapter=new AppGridAdapter(this, Splash.loadAppList(getApplicationContext(), Splash.gridBackKey));
						gridView.setAdapter(adapter);
					}
				}
			}
		} catch (Exception e) {
		}

		
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int index,
					long id) {
				if (AdManager.isNetworkAvailable(Exit.this)) {
					try {
						// The package name field holds the feed's app link, so it is opened as a
						// URI.
						Uri uri = Uri.parse(Splash.gridAppList.get(index).getPackageName()
								.toString());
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
				// finishAffinity also closes the activities beneath this one in the task.
				finishAffinity();
			}
		});
		
		
		
		noButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// CLEAR_TOP brings back an existing Splash instead of stacking a new one on top.
				Intent intent=new Intent(getApplicationContext(),Splash.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(intent);
				
			}
		});
		
	}

	public class AppGridAdapter extends BaseAdapter {
		Context context;
		ArrayList<AppItem> apps;
		LayoutInflater inflater;

		public AppGridAdapter(Context context, ArrayList<AppItem> apps) {
			this.context = context;
			this.apps = apps;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int index) {
			// Returns the position, not the AppItem; lookups go through the list by index.
			return index;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.splash_adview_listitem,
						null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.icon = (ImageView) convertView.findViewById(R.id.appicon);
			viewHolder.name = (TextView) convertView.findViewById(R.id.appname);
			viewHolder.name.setText(apps.get(arg0).getName());

			Glide.with(context).load(apps.get(arg0).getIconUrl())
					.into(viewHolder.icon);


			return convertView;
		}

		private class ViewHolder {
			ImageView icon;
			TextView name;
		}

	}

}
