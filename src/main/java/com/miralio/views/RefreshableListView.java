/*
 * Adds a hidden please-wait header and a hidden load-more footer around the rows and drives both
 * from touch and scroll events. A long downward drag released at the top shows the header and
 * calls startFresh. Scrolling onto the last row shows the footer and calls startLoadMore. The
 * owner hides them again with onRefreshComplete and onLoadingMoreComplete, and must set the
 * listener before a refresh is pulled.
 */
package com.miralio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.miralio.mobi6277490940.R;

/**
 * A list that refreshes when pulled down from its top (one header row shows it) and asks for more
 * when scrolled to its last row (the load-more footer shows it).
 */
public class RefreshableListView extends ListView implements AbsListView.OnScrollListener {
	private RefreshableListListener listener;
	private final TextView header;
	private final View footer;
	private float downY;
	private int scrollState = SCROLL_STATE_IDLE;
	private boolean loadingMore;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setText(R.string.please_wait);
		header.setPadding(0, 16, 0, 16);
		header.setGravity(android.view.Gravity.CENTER);
		header.setVisibility(GONE);
		// The header and footer are added as not selectable, so they do not act as list items.
		addHeaderView(header, null, false);
		footer = LayoutInflater.from(context).inflate(R.layout.load_more, this, false);
		footer.setVisibility(GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefresh(RefreshableListListener listener) {
		this.listener = listener;
	}

	public void onRefreshStart() {
		header.setVisibility(VISIBLE);
		listener.startFresh();
	}

	public void onRefreshComplete() {
		header.setVisibility(GONE);
	}

	public void onLoadingMoreComplete() {
		loadingMore = false;
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Refresh fires on release only when position 0 is showing and the finger has moved down
		// more than 80 density units; at density 2 that is 160 pixels.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		else if (event.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
				&& event.getY() - downY > getResources().getDisplayMetrics().density * 80)
			onRefreshStart();
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll the user is driving counts, so a short list shown whole at layout does not
		// load more. loadingMore stays set until onLoadingMoreComplete, so one request runs at a
		// time.
		if (scrollState != SCROLL_STATE_IDLE && !loadingMore && listener != null
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			footer.setVisibility(VISIBLE);
			listener.startLoadMore();
		}
	}
}
