/*
 * Opens the video screen for a tapped list row, passing the URL at the same position in the view's
 * videoUrls array as "web_url".
 */
package com.miralio.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class YoutubeItemClickListener implements AdapterView.OnItemClickListener
{
	final aveYoutubeView youtubeView;

	YoutubeItemClickListener( aveYoutubeView youtubeView)
	{
		this.youtubeView = youtubeView;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		String url = youtubeView.videoUrls[position];
		Intent intent = new Intent(youtubeView, VideoActivity.class);
		intent.putExtra("web_url", url);
		// Clear-top reuses an existing VideoActivity in the task and closes any screens above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		youtubeView.startActivity(intent);
	}
}
