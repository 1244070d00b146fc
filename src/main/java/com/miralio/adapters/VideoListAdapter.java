/*
 * Adapter for a video list whose items are HashMaps holding duration in seconds, thumb_url, title
 * and subtitle strings. New rows are inflated with a lazily loaded background and font and tagged
 * with a VideoItemHolder; every bind restyles the holder from the settings JSON, formats the
 * duration and starts a VideoThumbLoader. Thumbnails pass through a BitmapMemoryCache sized to an
 * eighth of the heap, which the loader reads and fills through the two cache methods.
 */
package com.miralio.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.miralio.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoListAdapter extends ArrayAdapter {
   private static LayoutInflater inflater = null;
   private ArrayList items;
   public JSONObject settings;
   public Context context;
   private LruCache bitmapCache;
   public FileDownloader downloader = new FileDownloader();
   private Drawable defaultBackground = null;
   private Typeface typeface = null;
   private Activity activity;
   public ImageLoader imageLoader;
   private ScreenHelper screenHelper;

   public VideoListAdapter(Activity activity, ArrayList items, JSONObject settings, Context context) {
      super(context, R.layout.video_list);
      this.activity = activity;
      this.items = items;
      inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.imageLoader = new ImageLoader(this.activity.getApplicationContext());
      this.screenHelper = new ScreenHelper(context);
      this.settings = settings;
      this.context = context;
      // Use an eighth of the available memory (in kilobytes) for the thumbnail cache
      int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024L) / 8;
      this.bitmapCache = new BitmapMemoryCache(this, cacheSize);
   }

   /**
    * Keeps the first bitmap stored under a key; a later add with the same key is ignored.
    */
   public final void addBitmapToMemoryCache(String key, Bitmap bitmap) {
      if(this.getBitmapFromMemCache(key) == null) {
         this.bitmapCache.put(key, bitmap);
      }

   }

   public final Bitmap getBitmapFromMemCache(String key) {
      return (Bitmap)this.bitmapCache.get(key);
   }

   public final int getCount() {
      return this.items.size();
   }

   public final Object getItem(int position) {
      return position;
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      VideoItemHolder holder;
      View view = convertView;
      if(view == null) {
         view = inflater.inflate(R.layout.video_list_item, null);
         // Background and font are loaded on the first inflation that finds either unset and then
         // shared by later rows; a JSON error is logged and the load is tried again at the next
         // inflation.
         if(this.defaultBackground == null || this.typeface == null) {
            try {
               String backgroundName = this.settings.getJSONObject("tableCellBackground").getString("name");
               this.typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.settings.getString("tableFontName") + ".ttf");
               String backgroundPath = MiraLioApplication.filesPath + "/" + backgroundName + ".png";
               if(MiraLioApplication.stageMode && !(new File(backgroundPath)).exists()) {
                  this.downloader.downloadImageFromUrl(this.settings.getJSONObject("tableCellBackground").getString("imageURL"));
               }

               this.defaultBackground = this.downloader.ImageFromPath(backgroundPath);
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // Set only at inflation; recycled rows keep the background they were created with.
         view.setBackgroundDrawable(this.defaultBackground);
         holder = new VideoItemHolder(this, view);
         view.setTag(holder);
      } else {
         holder = (VideoItemHolder)view.getTag();
      }

      ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();

      try {
         // Recorded before any JSON read can throw, so a thumbnail task for the row's previous
         // position sees the mismatch and leaves the row alone.
         holder.position = position;
         holder.title.setTextSize(this.settings.getInt("tableFontSize"));
         // Secondary texts use 75 percent of the font size with integer division: a size of 18
         // gives 13.
         holder.artist.setTextSize(this.settings.getInt("tableFontSize") * 75 / 100);
         holder.duration.setTextSize(this.settings.getInt("tableFontSize") * 75 / 100);
         holder.title.setTypeface(this.typeface);
         holder.artist.setTypeface(this.typeface);
         int unselectedColor = this.screenHelper.setColorUnselected(this.settings.getJSONObject("tableTextColor"));
         int selectedColor = this.screenHelper.setColorSelected(this.settings.getJSONObject("tableTextColor"));
         holder.title.setTextColor(unselectedColor);
         holder.artist.setTextColor(unselectedColor);
         holder.duration.setTextColor(selectedColor);
         if(!this.settings.getString("tableRowHeight").equals("null")) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The height is scaled from the reference height to the screen: 100 at a reference of
            // 480 on a 960-pixel screen gives 200, and the thumbnail becomes a 195 square. The
            // context must be an Activity here.
            int rowHeight = Math.round(metrics.heightPixels * Integer.parseInt(this.settings.getString("tableRowHeight"))
                  / MiraLioApplication.referenceHeight);
            view.setMinimumHeight(rowHeight);
            layoutParams.height = rowHeight - 5;
            layoutParams.width = rowHeight - 5;
         } else {
            // With no row height set, the activity must be an AveActivity, and the thumbnail
            // becomes a square of getHeightForDevice(80).
            layoutParams.width = ((AveActivity)this.activity).getHeightForDevice(80);
            layoutParams.height = ((AveActivity)this.activity).getHeightForDevice(80);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Applied even when JSON reading failed; the params then keep whatever values they already
      // had.
      holder.image.setLayoutParams(layoutParams);
      new HashMap();
      HashMap item = (HashMap)this.items.get(position);
      // Duration is whole seconds as a string: 125 gives 2 minutes and 5 seconds, shown as 2:05,
      // and a non-numeric value throws NumberFormatException.
      int minutes = Integer.parseInt((String)item.get("duration")) / 60;
      int seconds = Integer.parseInt((String)item.get("duration")) - minutes * 60;
      // Passed to the thumbnail task started at the end of this method, which uses it as both the
      // cache key and the download address.
      String thumbUrl = (String)item.get("thumb_url");
      if(seconds < 10) {
         holder.duration.setText(minutes + ":0" + seconds);
      } else {
         holder.duration.setText(minutes + ":" + seconds);
      }

      holder.title.setText((CharSequence)item.get("title"));
      holder.artist.setText((CharSequence)item.get("subtitle"));
      // The artist line is hidden when the thumbnail is under 300 pixels high, for example 195
      // from a row height of 200.
      if(holder.image.getLayoutParams().height < 300) {
         holder.artist.setVisibility(View.GONE);
      }

      (new VideoThumbLoader(this, thumbUrl, position)).execute(new VideoItemHolder[]{holder});
      return view;
   }
}
