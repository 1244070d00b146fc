/*
 * Binds FeedItem objects into rss_list_item rows for a feed list, reusing inflated rows through
 * RssItemHolder tags. The cell background and typeface are loaded once, on the first inflation
 * that finds them unset. In stage mode the background PNG is downloaded first if its cached file
 * is missing. Each bind sizes the thumbnail from the display height or from the activity's
 * scaling, then starts an RssThumbLoader for the row. A bitmap LruCache sized to an eighth of the
 * heap is reachable through addBitmapToMemoryCache and getBitmapFromMemCache.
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
import android.widget.BaseAdapter;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.miralio.views.FeedItem;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RssListAdapter
  extends BaseAdapter
{
  /**
   * Static, so each new adapter's constructor replaces the inflater that all instances share.
   */
  private static LayoutInflater inflater = null;
  /**
   * Elements must be FeedItem objects; getView casts them.
   */
  public ArrayList items;
  public Context context;
  public com.miralio.helpers.JsonDataLoader settingsHelper;
  public MiraLioApplication app = new MiraLioApplication();
  private Activity activity;
  private ScreenHelper screenHelper;
  public com.miralio.util.ImageLoader imageCache;
  public FileDownloader fileDownloader = new FileDownloader();
  public JSONObject tableSettings;
  private Drawable cellBackground = null;
  private LruCache memCache;
  private Typeface cellTypeface = null;
  
  public RssListAdapter(Activity a, ArrayList items, JSONObject tableSettings, Context context)
  {
    this.activity = a;
    this.items = items;
    inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.imageCache = new com.miralio.util.ImageLoader(this.activity.getApplicationContext());
    this.screenHelper = new ScreenHelper(context);
    this.settingsHelper = new com.miralio.helpers.JsonDataLoader();
    this.tableSettings = tableSettings;
    this.context = context;
    
    // Heap limit in kilobytes, matching BitmapLruCache's sizing; e.g. a 64 MB heap gives 65536 KB
    // and a cache of 8192 KB.
    int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024L);
    
    int cacheSize = maxMemory / 8;
    this.memCache = new BitmapLruCache(this, cacheSize);
  }
  
  public final void addBitmapToMemoryCache(String key, Bitmap bitmap)
  {
    // The first bitmap stored for a key is kept; later puts for that key are ignored.
    if (getBitmapFromMemCache(key) == null) {
      this.memCache.put(key, bitmap);
    }
  }
  
  public final Bitmap getBitmapFromMemCache(String key)
  {
    return (Bitmap)this.memCache.get(key);
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View vi = convertView;
    RssItemHolder holder = null;
    if (vi == null)
    {
      vi = inflater.inflate(R.layout.rss_list_item, null);
      // Retried on each new inflation while either value is still null, e.g. after a JSON error.
      if ((this.cellBackground == null) || (this.cellTypeface == null)) {
        try
        {
          JSONObject tableCellBackground = this.tableSettings.getJSONObject("tableCellBackground");
          
          String cellBackgroundName = tableCellBackground.getString("name");
          
          this.cellTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.tableSettings.getString("tableFontName") + ".ttf");
          
          String cachedPath = MiraLioApplication.filesPath + "/" + cellBackgroundName + ".png";
          File cachedFile = new File(cachedPath);
          if ((MiraLioApplication.stageMode) && (!cachedFile.exists())) {
            this.fileDownloader.downloadImageFromUrl(this.tableSettings.getJSONObject("tableCellBackground").getString("imageURL"));
          }
          this.cellBackground = this.fileDownloader.ImageFromPath(cachedPath);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // Set only on newly inflated rows; recycled rows keep the background they already have.
      vi.setBackgroundDrawable(this.cellBackground);
      holder = new RssItemHolder(this, vi);
      vi.setTag(holder);
    }
    else
    {
      holder = (RssItemHolder)vi.getTag();
    }
    ViewGroup.LayoutParams params = holder.image.getLayoutParams();
    try
    {
      // Recorded on every bind because a recycled holder moves between positions.
      holder.position = position;
      if (!this.tableSettings.getString("tableFontSize").equals("null")) {
        holder.title.setTextSize(this.tableSettings.getInt("tableFontSize"));
      }
      holder.title.setTypeface(this.cellTypeface);
      // Unlike the other keys, tableTextColor has no "null" check; a missing or null value throws
      // and skips the sizing below, leaving the layout's params.
      int textColor = this.screenHelper.setColorUnselected(this.tableSettings.getJSONObject("tableTextColor"));
      
      holder.title.setTextColor(textColor);
      if (!this.tableSettings.getString("tableRowHeight").equals("null"))
      {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int devicewidth = displaymetrics.heightPixels;
        // With display height 1920, tableRowHeight 60 and a reference height of 480, y = 240 and
        // the thumbnail is 235 pixels square.
        int y = Math.round(devicewidth * Integer.parseInt(this.tableSettings.getString("tableRowHeight")) / MiraLioApplication.referenceHeight);
        vi.setMinimumHeight(y);
        params.height = (y - 5);
        params.width = (y - 5);
      }
      else
      {
        // The activity must be an AveActivity here, or the cast fails.
        params.width = ((AveActivity)this.activity).getHeightForDevice(80);
        params.height = ((AveActivity)this.activity).getHeightForDevice(80);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    holder.image.setLayoutParams(params);
    
    FeedItem item = new FeedItem();
    
    item = (FeedItem)this.items.get(position);
    String imageURL = item.url;
    
    holder.title.setText(item.title);
    // A null or empty URL hides the thumbnail, but the loader below still starts.
    if ((imageURL == null) || (imageURL.equals(""))) {
      holder.image.setVisibility(View.GONE);
    }
    new RssThumbLoader(this, imageURL, position).execute(new RssItemHolder[] { holder });
    
    return vi;
  }
}
