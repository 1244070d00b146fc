/*
 * Rebuilds the navigation activity's paged grid when a menu item is clicked, by giving the grid a
 * new PagedMenuAdapter built from the activity's current fields.
 */
package com.miralio.activities;

import android.view.MenuItem;

import com.miralio.adapters.PagedMenuAdapter;

final class GridRefreshMenuListener implements MenuItem.OnMenuItemClickListener {

	final aveNavigationActivity activity;

	GridRefreshMenuListener(aveNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
			// Every argument is read from the activity at click time, so changes to its items, row
			// and column counts, colors or indicator since the last build reach the new adapter.
			activity.pagedGrid.setAdapter(new PagedMenuAdapter(activity,
	                activity.pagedGrid, activity.navigationItems, activity.numberOfRows, activity.numberOfColumns,activity.accountScreenIds,activity.screenTypes,activity.loginActiveFlags,activity.columnParam, activity.unselectedColor, activity.pageIndicator, activity.backgroundDrawable));
	        
	        activity.pagedGrid.notifyDataSetChanged();
	        
		  // Returning true marks the click as handled.
		  return true;
	}

}
