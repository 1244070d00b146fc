/*
 * Binds rows of HashMap data into content_list_item views for a list, styled by a JSON
 * table-settings object. Each getView call reads the optional style keys and sizes the row and its
 * square thumbnail from the display height relative to the application's reference height. It
 * applies one shared cell background, loaded from the files path on first use, and shows or hides
 * the arrow and thumbnail from the row's "screen_id" and "img_url" values.
 */
package com.miralio.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContentListAdapter
  extends BaseAdapter
{
  public FileDownloader fileDownloader = new FileDownloader();
  public MiraLioApplication app = new MiraLioApplication();
  public com.miralio.helpers.JsonDataLoader settingsHelper;
  private Activity activity;
  public com.miralio.util.ImageLoader imageCache;
  public JSONObject tableSettings;
  private ScreenHelper screenHelper;
  private ArrayList items;
  /**
   * Static, so each new adapter's constructor replaces the inflater that every instance uses.
   */
  private static LayoutInflater inflater = null;
  public Context context;
  /**
   * Loaded once on the first getView and reused for all rows, so later changes to the background
   * setting are not picked up.
   */
  private Drawable cellBackground = null;
  
  public ContentListAdapter(Activity a, ArrayList items, JSONObject tableSettings, Context context)
  {
    this.activity = a;
    this.items = items;
    inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.imageCache = new com.miralio.util.ImageLoader(this.activity.getApplicationContext());
    this.settingsHelper = new com.miralio.helpers.JsonDataLoader();
    this.tableSettings = tableSettings;
    this.context = context;
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    // Returns the boxed position, not the row's data.
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View vi = convertView;
    if (vi == null) {
      vi = inflater.inflate(R.layout.content_list_item, null);
    }
    // Stays null when the background setting is unset, which makes the loaded path end in
    // "null.png".
    String cellBackgroundName = null;
    
    this.screenHelper = new ScreenHelper(this.context);
    
    TextView title = (TextView)vi.findViewById(R.id.content_list_title);
    
    ImageView image = (ImageView)vi.findViewById(R.id.content_list_image);
    ImageView arrowImage = (ImageView)vi.findViewById(R.id.arrow_image);
    
    ViewGroup.LayoutParams params = image.getLayoutParams();
    try
    {
      // org.json's getString yields the text "null" for a JSON null, which is how each optional
      // key is skipped; a missing key throws instead and ends the whole styling block.
      if (!this.tableSettings.getString("tableCellBackground").equals("null"))
      {
        JSONObject tableCellBackground = this.tableSettings.getJSONObject("tableCellBackground");
        cellBackgroundName = tableCellBackground.getString("name");
      }
      if (!this.tableSettings.getString("tableFontSize").equals("null")) {
        title.setTextSize(this.tableSettings.getInt("tableFontSize"));
      }
      if (!this.tableSettings.getString("tableFontName").equals("null"))
      {
        Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.tableSettings.getString("tableFontName") + ".ttf");
        
        title.setTypeface(tf);
      }
      if (!this.tableSettings.getString("tableTextColor").equals("null"))
      {
        int textColor = this.screenHelper.setColorUnselected(this.tableSettings.getJSONObject("tableTextColor"));
        title.setTextColor(textColor);
      }
      DisplayMetrics displaymetrics = new DisplayMetrics();
      ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
      // Despite the name, this is the display height in pixels.
      int devicewidth = displaymetrics.heightPixels;
      if (!this.tableSettings.getString("tableRowHeight").equals("null"))
      {
        int y;
        if (MiraLioApplication.getTabActive())
        {
          int calcHeight = devicewidth - MiraLioApplication.getTabHeight();
          
          // With tableRowHeight 60, display height 1920, tab height 120 and a reference height of
          // 480, y = 60 * 1800 / 480 = 225 pixels.
          y = Math.round(Integer.parseInt(this.tableSettings.getString("tableRowHeight")) * calcHeight / MiraLioApplication.referenceHeight);
        }
        else
        {
          y = Math.round(Integer.parseInt(this.tableSettings.getString("tableRowHeight")) * devicewidth / MiraLioApplication.referenceHeight);
        }
        vi.setMinimumHeight(y);
        // The thumbnail is a square of 45 reference units minus 5 pixels, whatever the row height;
        // with 1920 and 480 that is 180 - 5 = 175.
        params.height = (Math.round(devicewidth * 45 / MiraLioApplication.referenceHeight) - 5);
        params.width = (Math.round(devicewidth * 45 / MiraLioApplication.referenceHeight) - 5);
      }
      else
      {
        int y = Math.round(devicewidth * 45 / MiraLioApplication.referenceHeight);
        vi.setMinimumHeight(y);
        params.height = (y - 5);
        params.width = (y - 5);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Applied even after a JSON failure, in which case params keep whatever the layout gave them.
    image.setLayoutParams(params);
    if (this.cellBackground == null)
    {
      String path = MiraLioApplication.filesPath + "/" + cellBackgroundName + ".png";
      this.cellBackground = this.fileDownloader.ImageFromPath(path);
    }
    vi.setBackgroundDrawable(this.cellBackground);
    
    HashMap<String, Object> payload = new HashMap();
    
    payload = (HashMap)this.items.get(position);
    // "screen_id" must be a numeric string, and -1 hides the arrow. Both visibility branches are
    // set because recycled views keep their last state.
    if (Integer.parseInt((String)payload.get("screen_id")) == -1) {
      arrowImage.setVisibility(View.GONE);
    } else {
      arrowImage.setVisibility(View.VISIBLE);
    }
    if (payload.get("img_url") == null) {
      image.setVisibility(View.GONE);
    } else {
      image.setVisibility(View.VISIBLE);
    }
    title.setText((CharSequence)payload.get("title"));
    title.setAutoLinkMask(Linkify.WEB_URLS);
    if (payload.get("img_url") != null) {
      // "img_url" is used as a local file path here.
      image.setImageDrawable(this.fileDownloader.ImageFromPath((String)payload.get("img_url")));
    }
    return vi;
  }
}
