/*
 * List adapter for tweets: each item is a HashMap whose "title" holds HTML text and "avatar_url"
 * an image address. The constructor loads the cell background drawable, font and text color from
 * the settings JSON, and getView applies them with the font size and row height to every row. The
 * avatar bitmap is downloaded in getView on the first bound row and then reused for all rows.
 */
package com.miralio.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TwitterListAdapter extends BaseAdapter {
   private static LayoutInflater inflater = null;
   /**
    * Each element must be a HashMap; getView casts it without checks.
    */
   private ArrayList items;
   public JSONObject settings;
   private Drawable background;
   private Typeface typeface;
   private int textColor;
   public Context context;
   public FileDownloader downloader = new FileDownloader();
   private Activity activity;
   private ImageView avatarImage;
   private Bitmap avatarBitmap;
   /**
    * Set only after a successful download, so after a failure the download is tried again when the
    * next row is bound.
    */
   private boolean avatarLoaded = false;
   private ScreenHelper screenHelper;

   /**
    * Throws JSONException if tableCellBackground, its name, tableFontName or tableTextColor is
    * missing, and the adapter is then not built.
    */
   public TwitterListAdapter(Activity activity, ArrayList items, JSONObject settings, Context context) throws JSONException {
      this.activity = activity;
      this.items = items;
      inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.screenHelper = new ScreenHelper(context);
      String backgroundName = settings.getJSONObject("tableCellBackground").getString("name");
      // The background file is named after the setting's name, so a name of "cell" maps to
      // filesPath/cell.png.
      String backgroundPath = MiraLioApplication.filesPath + "/" + backgroundName + ".png";
      // The cell background is fetched only in stage mode and only when no local
      // copy exists yet.
      if(MiraLioApplication.stageMode && !(new File(backgroundPath)).exists()) {
         this.downloader.downloadImageFromUrl(settings.getJSONObject("tableCellBackground").getString("imageURL"));
      }

      this.background = this.downloader.ImageFromPath(backgroundPath);
      this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + settings.getString("tableFontName") + ".ttf");
      this.textColor = this.screenHelper.setColorUnselected(settings.getJSONObject("tableTextColor"));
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

   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if(convertView == null) {
         view = inflater.inflate(R.layout.twitter_list_item, null);
      }

      // Kept in a field, so it always refers to the avatar view of the row bound last.
      this.avatarImage = (ImageView)view.findViewById(R.id.avatar_image);
      TextView tweetView = (TextView)view.findViewById(R.id.tweet);

      // A missing key stops the remaining style steps here, but the text, background and avatar
      // are still bound below.
      try {
         tweetView.setTextSize(this.settings.getInt("tableFontSize"));
         tweetView.setTypeface(this.typeface);
         tweetView.setTextColor(this.textColor);
         // The JSON string "null" means no fixed row height; the tweet text then gets the height
         // AveActivity.getHeightForDevice returns for 100, so the activity must be an AveActivity.
         if(!this.settings.getString("tableRowHeight").equals("null")) {
            view.setMinimumHeight(Integer.parseInt(this.settings.getString("tableRowHeight")));
         } else {
            tweetView.setHeight(((AveActivity)this.activity).getHeightForDevice(100));
         }

         tweetView.setGravity(16);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      view.setBackgroundDrawable(this.background);
      new HashMap();
      HashMap item = (HashMap)this.items.get(position);
      // The title is parsed as HTML before Linkify turns matching text in the view into links.
      tweetView.setText(Html.fromHtml((String)item.get("title")));
      Linkify.addLinks(tweetView, 1);
      // The avatar is downloaded only once and shared by all rows
      if(!this.avatarLoaded) {
         try {
            this.avatarBitmap = this.downloader.getBitmapFromUrl((String)item.get("avatar_url"), 75, 75);
            this.avatarLoaded = true;
         } catch (MalformedURLException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      // While no avatar has loaded, this sets a null bitmap and the view stays empty.
      this.avatarImage.setImageBitmap(this.avatarBitmap);
      return view;
   }
}
