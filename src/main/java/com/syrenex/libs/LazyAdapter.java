/*
 * Binds a list of movie rows, each a map of string fields, to list_row views, filling three text
 * fields and a thumbnail per row. A tap on a row opens SingleContactActivity with that row's
 * fields as extras. The shared movie field is overwritten by every getView call and by every
 * click.
 */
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
 * Adapter over a caller-owned list; it does not copy data, so changes to the list show on the next
 * refresh.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private static LayoutInflater inflater = null;
	HashMap<String, String> movie = new HashMap<String, String>();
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
	 * getItem returns the position as a boxed Integer, not the row map, so callers must index data
	 * themselves.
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
		// Recycled rows reuse convertView; only a fresh row is inflated, so every field below must
		// be set on each call to clear the old row's values.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_row,parent,false);

		TextView title = (TextView) vi.findViewById(R.id.title); 
		TextView movieName = (TextView) vi.findViewById(R.id.artist);
		TextView direction = (TextView) vi.findViewById(R.id.l_direction);
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.list_image);
		movie = data.get(position);
		title.setText(movie.get("name"));
		movieName.setText(movie.get("movie_name"));
		direction.setText(movie.get("direction"));
		
		// The thumbnail URL is the MovieActivity.MovieSmallImage prefix followed by the row's
		// movie_id and ".jpg", so a movie_id of "12" gives a URL ending in "12.jpg".
		String url=MovieActivity.MovieSmallImage+ movie.get("movie_id")+ ".jpg";
		
		if( movie.get("movie_name")!= "No Internet Connection")
		{
		// AQuery loads the image into this ImageView with both memory and file caching on.
		aq.id(thumb_image).image(url,true,true);
		}else
		{
			thumb_image.setImageResource(R.drawable.ic_nointernet);
		}

		// A new listener is set on every bind, replacing the one from the row's previous position.
		vi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the row again by the captured position, since movie may now hold
				// another row.
				movie = data.get(position);
				if( movie.get("movie_name")!= "No Internet Connection")
				{
				Intent i = new Intent(activity, SingleContactActivity.class);
				i.putExtra("name", movie.get("name"));
				i.putExtra("movie_name", movie.get("movie_name"));
				i.putExtra("direction", movie.get("direction"));
				i.putExtra("movie_id",movie.get("movie_id"));
				i.putExtra("location",movie.get("location"));
				i.putExtra("description",movie.get("description"));
				i.putExtra("casting",movie.get("casting"));
				
				activity.startActivity(i);
				}
				}
		});
		return vi;
	}
}
