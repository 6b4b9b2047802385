package com.syrenex.libs;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a feed over HTTP GET; both methods return null when the fetch fails.
 */
public class JSONParser {

	/**
	 * Returns the body of the response as text, or null on any failure or a status other than 200.
	 */
	public String getStringFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e("JSONParser", "Fetch failed: " + url, e);
			return null;
		}
	}

	/**
	 * Returns the body parsed as a JSON object, or null when the fetch or the parse fails.
	 */
	public JSONObject getJSONFromUrl(String url) {
		String json = getStringFromUrl(url);
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e("JSONParser", "Parse failed: " + url, e);
			return null;
		}
	}
}
