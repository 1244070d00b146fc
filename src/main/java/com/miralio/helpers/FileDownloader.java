/*
 * Every network read goes through open, which sets timeouts and accepts only HTTP 200, and then
 * through saveStream, which copies to a file and closes both streams. Images are stored in
 * MiraLioApplication.filesPath; documents go through openFileOutput as name.json. downloadJson
 * stores a document and then walks it with getJSONImages. downloadJsonFromId picks the server copy
 * or the bundled asset by connection state.
 */
package com.miralio.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.miralio.MiraLioApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves documents and images between the content server, the bundled assets and the app's files
 * folder. An image is stored under the last path segment of its address.
 */
public final class FileDownloader {

	/** The drawable of an image file, or null when it cannot be read. */
	public Drawable ImageFromPath(String path) {
		if (path == null || !new File(path).exists())
			return null;
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	public boolean downloadImageFromUrl(String url) {
		try {
			// Example: an address ending in /img/logo.png is saved as filesPath/logo.png,
			// replacing any earlier file of that name.
			saveStream(open(url), new File(MiraLioApplication.filesPath, fileName(url)));
			return true;
		} catch (IOException e) {
			// Failures are logged and reported as false; nothing is thrown.
			Log.w("FileDownloader", "Image not downloaded: " + url + " " + e);
			return false;
		}
	}

	/** Saves the document as name.json in the files folder and fetches the images it names. */
	public boolean downloadJson(Context context, JSONObject json, String name) throws IOException {
		if (json == null)
			return false;
		// Exactly one ".json" is stripped, so "home" and "home.json" both end up as home.json.
		if (name.endsWith(".json"))
			name = name.substring(0, name.length() - ".json".length());
		OutputStream out = context.openFileOutput(name + ".json", Context.MODE_PRIVATE);
		out.write(json.toString().getBytes(MiraLioApplication.utf8Charset));
		out.close();
		// Image failures are only logged, so once the document is written the result is always
		// true.
		getJSONImages(json);
		return true;
	}

	/** Copies the bundled assets/Files/name.json into the files folder. */
	public void copyLocalJSONFile(Context context, String name) {
		try {
			// A missing asset is logged, and the files folder stays unchanged.
			saveStream(context.getAssets().open("Files/" + name + ".json"), context.getFileStreamPath(name + ".json"));
		} catch (IOException e) {
			Log.w("FileDownloader", "No bundled document " + name + ": " + e);
		}
	}

	/** Fetches the image of an image object ({"name", "imageURL", "updateDate"}). */
	public void downloadImage(JSONObject image, Context context) throws JSONException {
		downloadImageFromUrl(image.getString("imageURL"));
	}

	public Bitmap getBitmapFromUrl(String url, int width, int height) throws IOException {
		Bitmap bitmap = bitmapFromUrl(url);
		if (bitmap == null)
			throw new IOException("Not an image: " + url);
		// The image is scaled to exactly width by height, with filtering, and the aspect ratio is
		// not kept.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public Drawable drawableFromUrl(String url) throws IOException {
		return new BitmapDrawable(bitmapFromUrl(url));
	}

	/** The image at the address, or null when it cannot be decoded. */
	private static Bitmap bitmapFromUrl(String url) throws IOException {
		InputStream in = open(url);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		return bitmap;
	}

	/** The bitmap stored in the files folder under the given file name. */
	public Bitmap getLocalBitmapAll(String fileName, String packageName) {
		return BitmapFactory.decodeFile(MiraLioApplication.filesPath + "/" + fileName);
	}

	/** The image stored in the files folder under an image object's name (name.png). */
	public Drawable getLocalBitmapDrawable(String name, String packageName) {
		return ImageFromPath(MiraLioApplication.filesPath + "/" + name + ".png");
	}

	/** Downloads every image that the document names (each object with an imageURL). */
	public void getJSONImages(JSONObject json) throws IOException {
		// The walk is depth-first: nested objects and objects inside arrays are visited before
		// this object's own imageURL. Array items that are arrays or plain values are skipped.
		Iterator<?> keys = json.keys();
		while (keys.hasNext()) {
			Object value = json.opt((String) keys.next());
			if (value instanceof JSONObject)
				getJSONImages((JSONObject) value);
			else if (value instanceof JSONArray)
				for (int i = 0; i < ((JSONArray) value).length(); i++) {
					Object item = ((JSONArray) value).opt(i);
					if (item instanceof JSONObject)
						getJSONImages((JSONObject) item);
				}
		}
		// A missing key defaults to "null", so absent, "null" and empty addresses are all skipped.
		String url = json.optString("imageURL", "null");
		if (!url.equals("null") && !url.isEmpty())
			downloadImageFromUrl(url);
	}

	/** Brings the screen document id.json up to date in the files folder. */
	public void downloadJsonFromId(String id, Context context, boolean connected) throws IOException {
		// Online, the server copy always replaces the stored one. Offline, a stored copy is kept,
		// and the bundled asset is copied only when no stored copy exists.
		if (connected)
			downloadJson(context, new JsonDataLoader().getJSONFromUrl(MiraLioApplication.jsonScreenUrl + id, context), id);
		else if (!context.getFileStreamPath(id + ".json").exists())
			copyLocalJSONFile(context, id);
	}

	/** Deletes every file of the files folder. */
	public void clearLocalFiles(Context context) {
		// Only plain files are deleted; subfolders stay. listFiles returns null when the folder
		// cannot be read.
		File[] files = context.getFilesDir().listFiles();
		if (files != null)
			for (File file : files)
				if (file.isFile())
					file.delete();
	}

	private static String fileName(String url) {
		String[] parts = url.split("/");
		return parts[parts.length - 1];
	}

	private static InputStream open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are in milliseconds: 3 seconds to connect and 5 seconds between reads.
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(5000);
		// Any final status other than 200 becomes an IOException that names the status and the
		// address.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
		return connection.getInputStream();
	}

	private static void saveStream(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		byte[] buffer = new byte[MiraLioApplication.bufferSize];
		int read;
		while ((read = in.read(buffer)) != -1)
			out.write(buffer, 0, read);
		out.close();
		in.close();
	}
}
