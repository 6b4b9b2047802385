package com.syrenex.libs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syrenex.R;
import com.syrenex.main.MovieActivity;
import com.syrenex.main.SingleContactActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for a list of rows, each a map keyed by "name", "movie_name", "direction", "movie_id",
 * "location", "description" and "casting".
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so each new adapter replaces the inflater shared by every instance.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Holds the row last bound or clicked; getView and the click handler both overwrite it.
	 */
	HashMap<String, String> movieList = new HashMap<String, String>();
	 AQuery aq;
	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d; 
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		aq= new AQuery(activity.getApplicationContext());		
	}
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the row map; callers needing the data must index the list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as is, so every view below must be set again each time.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_row,parent,false);

		TextView title = (TextView) vi.findViewById(R.id.title); 
		TextView artist = (TextView) vi.findViewById(R.id.artist);
		TextView duration = (TextView) vi.findViewById(R.id.l_direction);
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image);
		movieList = data.get(position);
		title.setText(movieList.get("name"));
		artist.setText(movieList.get("movie_name"));
		duration.setText(movieList.get("direction"));
		
		// Example: a movie_id of 42 gives the small image base followed by "42.jpg".
		String url=MovieActivity.MovieSmallImage+ movieList.get("movie_id")+ ".jpg";
		
		// This compares references, not contents, so it only matches a row built with that same
		// literal.
		if( movieList.get("movie_name")!= "No Internet Connection")
		{
		aq.id(thumb_image).image(url,true,true);
		}else
		{
			thumb_image.setImageResource(R.drawable.ic_nointernet);
		}

		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the row again by the captured position, since movieList may now hold
				// another row.
				movieList = data.get(position);
				if( movieList.get("movie_name")!= "No Internet Connection")
				{
				Intent i = new Intent(activity, SingleContactActivity.class);
				i.putExtra("name", movieList.get("name"));
				i.putExtra("movie_name", movieList.get("movie_name"));
				i.putExtra("direction", movieList.get("direction"));
				i.putExtra("movie_id",movieList.get("movie_id"));
				i.putExtra("location",movieList.get("location"));
				i.putExtra("description",movieList.get("description"));
				i.putExtra("casting",movieList.get("casting"));
				
				activity.startActivity(i);
				}
				}
		});
		return vi;
	}
}
