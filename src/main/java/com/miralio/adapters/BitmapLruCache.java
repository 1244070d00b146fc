/*
 * Bitmap LRU cache that weighs entries in kilobytes, so maxSize is a KB budget; the adapter
 * argument is not stored.
 */
package com.miralio.adapters;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

final class BitmapLruCache
  extends LruCache<String, Bitmap>
{
  BitmapLruCache(RssListAdapter adapter, int maxSize)
  {
    super(maxSize);
  }
  
  @Override
  protected final int sizeOf(String key, Bitmap value)
  {
    // getByteCount needs API 12 or later.
    if (Integer.valueOf(Build.VERSION.SDK_INT).intValue() >= 12) {
      return value.getByteCount() / 1024;
    }
    return value.getRowBytes() * value.getHeight() / 1024;
  }
}
