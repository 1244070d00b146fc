/*
 * Callbacks a RefreshableListView makes for pull-to-refresh and for loading more rows.
 */
package com.miralio.views;

/**
 * Told when a RefreshableListView is pulled to refresh or reaches its last row.
 */
public interface RefreshableListListener {
	void startFresh();

	void startLoadMore();
}
