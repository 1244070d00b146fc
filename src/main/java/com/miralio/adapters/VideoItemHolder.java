/*
 * Holds the title, artist, duration, thumbnail and progress views of one video row, looked up once
 * and stored as the row's tag, plus the position it was last bound to, which VideoThumbLoader
 * compares to drop results for recycled rows.
 */
package com.miralio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miralio.mobi6277490940.R;

final class VideoItemHolder {
   TextView artist;
   TextView duration;

   final VideoListAdapter adapter;
   ImageView image;
   int position;
   ProgressBar progress;
   TextView title;

   public VideoItemHolder(VideoListAdapter adapter, View view) {
      this.adapter = adapter;
      this.title = (TextView)view.findViewById(R.id.title);
      this.artist = (TextView)view.findViewById(R.id.artist);
      this.duration = (TextView)view.findViewById(R.id.duration);
      this.image = (ImageView)view.findViewById(R.id.list_image);
      this.progress = (ProgressBar)view.findViewById(R.id.list_progress);
   }
}
