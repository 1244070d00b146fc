package com.miralio.activities;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

/**
 * Moves the page indicator's active dot to the page the grid shows.
 */
final class PagedGridPageListener implements ca.laplanete.mobile.pageddragdropgrid.OnPageChangedListener {

	final aveNavigationActivity activity;
	
	
	PagedGridPageListener(aveNavigationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	  public void onPageChanged(PagedDragDropGrid views, int page) {
		  activity.pageIndicator.setActiveDot(page);
	  }

}
