/*
 * An LruCache of bitmaps keyed by strings whose capacity and entry sizes are both counted in
 * kilobytes, matching the kilobyte budget VideoListAdapter passes in.
 */
package com.miralio.adapters;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

final class BitmapMemoryCache extends LruCache<String, Bitmap> {
   final VideoListAdapter owner;

   BitmapMemoryCache(VideoListAdapter owner, int maxSize) {
      super(maxSize);
      this.owner = owner;
   }

   // Entry size in kilobytes
   @Override
   protected final int sizeOf(String key, Bitmap bitmap) {
      int size;
      // Integer division rounds down to whole kilobytes: a 100x100 ARGB_8888 bitmap is 40000
      // bytes, so it counts as 39.
      if(Integer.valueOf(Build.VERSION.SDK_INT).intValue() >= 12) {
         size = bitmap.getByteCount() / 1024;
      } else {
         size = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
      }

      return size;
   }
}
