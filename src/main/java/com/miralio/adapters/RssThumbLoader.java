/*
 * Background task that fetches a 75x75 thumbnail for one RSS row, checking the adapter's memory
 * cache first, and when done updates the row's progress and image views. The holder arrives
 * through execute and is kept in a field so onPostExecute, on the main thread, can reach it.
 */
package com.miralio.adapters;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.net.MalformedURLException;

final class RssThumbLoader extends AsyncTask<RssItemHolder, Void, Bitmap> {
   private RssItemHolder holder;
   final RssListAdapter adapter;
   final String url;
   final int position;

   RssThumbLoader(RssListAdapter adapter, String url, int position) {
      this.adapter = adapter;
      this.url = url;
      this.position = position;
   }

   protected final Bitmap doInBackground(RssItemHolder... holders) {
      Bitmap bitmap = null;

      try {
         this.holder = holders[0];
         // A null or empty URL skips both cache and download, so the result stays null.
         if(this.url != null && !this.url.equals("")) {
            String key = String.valueOf(this.holder.image.getId());
            bitmap = this.adapter.getBitmapFromMemCache(key);
            if(bitmap == null) {
               bitmap = this.adapter.fileDownloader.getBitmapFromUrl(this.url, 75, 75);
               this.adapter.addBitmapToMemoryCache(holders[0] + "", bitmap);
            }
         }
      } catch (MalformedURLException e) {
         // Download errors are logged and yield a null bitmap, which then empties the row's image.
         e.printStackTrace();
         bitmap = null;
      } catch (IOException e) {
         e.printStackTrace();
         bitmap = null;
      }

      return bitmap;
   }

   protected final void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      // Only update the row if it still shows the item this task was started for
      if(this.holder.position == this.position) {
         this.holder.progress.setVisibility(View.GONE);
         // With no URL the image is hidden; with a URL but a failed download it stays visible but
         // empty.
         if(this.url != null && !this.url.equals("")) {
            this.holder.image.setVisibility(View.VISIBLE);
            this.holder.image.setImageBitmap(bitmap);
         } else {
            this.holder.image.setVisibility(View.GONE);
         }
      }

   }
}
