/*
 * Feeds list rows from HashMaps with "title", "fileURL" and "img_url". Each row is styled from the
 * settings JSON, sized as a share of the screen height, and given a background image from the
 * files folder plus a speaker icon when the item has a file. getItem returns the position, not the
 * map.
 */
package com.miralio.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.miralio.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists content items with an optional image and a speaker icon for items that have a file.
 */
public final class TrackListAdapter extends BaseAdapter {
   /**
    * The field is static, so each construction overwrites the one inflater that all instances
    * share.
    */
   private static LayoutInflater inflater = null;
   private ScreenHelper screenHelper;
   private ArrayList items;
   public JsonDataLoader helper;
   public JSONObject settings;
   public Context context;
   public ImageLoader imageLoader;
   public FileDownloader downloader = new FileDownloader();
   public MiraLioApplication app = new MiraLioApplication();
   private Activity activity;

   /**
    * context must be an Activity: getView casts it to read the window's display size, and it also
    * loads fonts from context's assets.
    */
   public TrackListAdapter(Activity activity, ArrayList items, JSONObject settings, Context context) {
      this.activity = activity;
      this.items = items;
      inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.imageLoader = new ImageLoader(this.activity.getApplicationContext());
      this.helper = new JsonDataLoader();
      this.settings = settings;
      this.context = context;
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

   /**
    * Every style setting is optional. The text "null" marks it unset, while a missing key makes
    * getString throw and skips all styling after that point.
    */
   public final View getView(int position, View convertView, ViewGroup parent) {
      // Stays null when there is no tableCellBackground1, and the path then ends in "/null.png".
      String backgroundName = null;
      View view = convertView;
      if(convertView == null) {
         view = inflater.inflate(R.layout.content_list_item, null);
      }

      // A new ScreenHelper is made for every row; its only use is the static setColorUnselected
      // call below.
      this.screenHelper = new ScreenHelper(this.context);
      TextView titleView = (TextView)view.findViewById(R.id.content_list_title);
      ImageView imageView = (ImageView)view.findViewById(R.id.content_list_image);
      ImageView arrowView = (ImageView)view.findViewById(R.id.arrow_image);
      ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

      try {
         // getString turns any value, a JSON null included, into text. So "null" matches an
         // explicit null, while an object stored here does not.
         if(!this.settings.getString("tableCellBackground1").equals("null")) {
            backgroundName = this.settings.getJSONObject("tableCellBackground1").getString("name");
         }

         if(!this.settings.getString("tableFontSize").equals("null")) {
            // getInt accepts either a number or numeric text.
            titleView.setTextSize(this.settings.getInt("tableFontSize"));
         }

         if(!this.settings.getString("tableFontName").equals("null")) {
            // For example, tableFontName "Roboto" loads assets/fonts/Roboto.ttf. A missing font
            // file raises a RuntimeException that this catch does not cover.
            titleView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.settings.getString("tableFontName") + ".ttf"));
         }

         if(!this.settings.getString("tableTextColor").equals("null")) {
            // The title takes the "unselected" colour of the colour object.
            titleView.setTextColor(this.screenHelper.setColorUnselected(this.settings.getJSONObject("tableTextColor")));
         }

         DisplayMetrics metrics = new DisplayMetrics();
         ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
         int heightPixels = metrics.heightPixels;
         if(!this.settings.getString("tableRowHeight").equals("null")) {
            int rowHeight;
            // configuredHeight is scaled against the screen height minus the tab bar height.
            if(MiraLioApplication.getTabActive()) {
               // Leave out the tab bar when tabs are shown
               int configuredHeight = Integer.parseInt(this.settings.getString("tableRowHeight"));
               // Example: heightPixels 1920, tab height 120, tableRowHeight 60 and referenceHeight
               // 480 give (1920 - 120) * 60 / 480 = 225 pixels. parseInt needs whole-number text.
               rowHeight = Math.round((heightPixels - MiraLioApplication.getTabHeight()) * configuredHeight
                     / MiraLioApplication.referenceHeight);
            } else {
               // The same ratio over the whole screen: 1920 * 60 / 480 = 240 pixels.
               rowHeight = Math.round(heightPixels * Integer.parseInt(this.settings.getString("tableRowHeight"))
                     / MiraLioApplication.referenceHeight);
            }

            view.setMinimumHeight(rowHeight);
            // The image is square and 5 pixels smaller than the row.
            layoutParams.height = rowHeight - 5;
            layoutParams.width = rowHeight - 5;
         } else {
            // With no configured height, 45 is scaled against referenceHeight instead.
            int rowHeight = Math.round(heightPixels * 45 / MiraLioApplication.referenceHeight);
            view.setMinimumHeight(rowHeight);
            layoutParams.height = rowHeight - 5;
            layoutParams.width = rowHeight - 5;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // The params are applied outside the try, so any sizing done before an exception still takes
      // effect.
      imageView.setLayoutParams(layoutParams);
      String backgroundPath = MiraLioApplication.filesPath + "/" + backgroundName + ".png";
      // ImageFromPath returns null for a missing file, which also clears the background of a
      // recycled row.
      view.setBackgroundDrawable(this.downloader.ImageFromPath(backgroundPath));
      new HashMap();
      HashMap item = (HashMap)this.items.get(position);
      // The icon and its 12-pixel right padding are set on every row; only the visibility below
      // differs.
      arrowView.setImageResource(R.drawable.speaker);
      arrowView.setPadding(0, 0, 12, 0);
      // The speaker icon appears only when fileURL is present and is not the text "null".
      if(item.get("fileURL") != null && !((String)item.get("fileURL")).equals("null")) {
         arrowView.setVisibility(View.VISIBLE);
      } else {
         arrowView.setVisibility(View.GONE);
      }

      // A missing img_url removes the image area. Otherwise img_url is read as a local file path.
      if(item.get("img_url") == null) {
         imageView.setVisibility(View.GONE);
      } else {
         imageView.setVisibility(View.VISIBLE);
      }

      titleView.setText((CharSequence)item.get("title"));
      titleView.setAutoLinkMask(1);
      if(item.get("img_url") != null) {
         // An unreadable file gives a null drawable and leaves the image area empty.
         imageView.setImageDrawable(this.downloader.ImageFromPath((String)item.get("img_url")));
      }

      return view;
   }
}
