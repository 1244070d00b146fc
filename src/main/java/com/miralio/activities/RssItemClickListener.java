/*
 * Opens the article screen for a tapped RSS row, passing the item's title, description, date, link
 * and list index, together with the view's screenId, as extras.
 */
package com.miralio.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miralio.views.FeedItem;

final class RssItemClickListener implements AdapterView.OnItemClickListener {

	final aveRSSView rssView;

	RssItemClickListener(aveRSSView rssView) {
		this.rssView = rssView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
		// Nothing opens while screenId is -1.
		if(rssView.screenId!= -1){
        // Row positions run one ahead of feedItems, so row 1 shows feedItems[0], and that index is
        // what goes out as position.
        FeedItem item = (FeedItem) rssView.feedItems.get(position-1);
        Intent intent = new Intent(rssView, aveRSSContentView.class);
        intent.putExtra("position", position-1);
        intent.putExtra("title", item.title);
        intent.putExtra("desc", item.description);
        intent.putExtra("pubdate", item.pubDate);
        intent.putExtra("link", item.link);
        intent.putExtra("screenId", rssView.screenId);
        
        rssView.app.setTabActive(rssView, false);
        rssView.app.setInnerStep(1);
        
        rssView.startActivity(intent);
		}
	}

}
