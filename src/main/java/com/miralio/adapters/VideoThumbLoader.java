/*
 * Background task that loads one video row's 75x75 thumbnail, from the adapter's memory cache when
 * present and otherwise by download, which it then caches. The holder passed to execute is kept so
 * onPostExecute can hide the progress bar and show the bitmap on the main thread.
 */
package com.miralio.adapters;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;

final class VideoThumbLoader extends AsyncTask<VideoItemHolder, Void, Bitmap> {
   private VideoItemHolder holder;
   final VideoListAdapter adapter;
   final String url;
   final int position;

   VideoThumbLoader(VideoListAdapter adapter, String url, int position) {
      this.adapter = adapter;
      this.url = url;
      this.position = position;
   }

   protected final Bitmap doInBackground(VideoItemHolder... holders) {
      Bitmap bitmap = null;

      try {
         this.holder = holders[0];
         // The row's thumbnail address is the cache key for reading and writing alike.
         String key = this.url;
         bitmap = this.adapter.getBitmapFromMemCache(key);
         if(bitmap == null) {
            bitmap = this.adapter.downloader.getBitmapFromUrl(this.url, 75, 75);
            this.adapter.addBitmapToMemoryCache(key, bitmap);
         }
      } catch (MalformedURLException e) {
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
         this.holder.progress.setVisibility(8);
         this.holder.image.setVisibility(0);
         this.holder.image.setImageBitmap(bitmap);
      }

   }
}
