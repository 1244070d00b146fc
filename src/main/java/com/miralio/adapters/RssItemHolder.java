/*
 * Keeps the title, thumbnail, arrow and progress views of one RSS row, found once by id, plus the
 * position the row currently shows so RssThumbLoader can skip stale results.
 */
package com.miralio.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miralio.mobi6277490940.R;

final class RssItemHolder {
   int position;
   final RssListAdapter adapter;
   ImageView arrow;
   ImageView image;
   ProgressBar progress;
   TextView title;

   public RssItemHolder(RssListAdapter adapter, View view) {
      this.adapter = adapter;
      this.title = (TextView)view.findViewById(R.id.rss_list_title);
      this.image = (ImageView)view.findViewById(R.id.rss_list_image);
      this.arrow = (ImageView)view.findViewById(R.id.rss_arrow_image);
      this.progress = (ProgressBar)view.findViewById(R.id.list_progress);
   }
}
