/*
 * Fills a grid with one cell per AppItem: getCount gives the list size, and getView reuses
 * recycled cells through a tag-held ViewHolder, then sets the name and has Glide load the icon
 * URL.
 */
package garbevik.carhorn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid adapter of feed apps, used by the start and exit screens: each cell shows the app's name
 * and its icon, loaded by Glide.
 */
public class AppListAdapter extends BaseAdapter {
	Context context;
	ArrayList<AppItem> apps;
	LayoutInflater inflater;

	public AppListAdapter(Context context, ArrayList<AppItem> apps) {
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
		// Returns the position itself, boxed, not the AppItem, so the fourth cell yields 3.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no cell to recycle, so a new cell is inflated and given its
		// holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.splash_adview_listitem,
					null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The lookups run on every call, so reused cells refresh their holder's fields too.
		viewHolder.icon = (ImageView) convertView.findViewById(R.id.appicon);
		viewHolder.name = (TextView) convertView.findViewById(R.id.appname);
		viewHolder.name.setText(apps.get(position).getName());

		// A reused cell's icon is replaced by the image at this position's URL.
		Glide.with(context).load(apps.get(position).getIconUrl())
				.into(viewHolder.icon);


		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
	}

}
