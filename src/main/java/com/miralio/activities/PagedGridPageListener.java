package com.miralio.activities;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

/**
 * Page changes of the paged grid are accepted and ignored here.
 */
final class PagedGridPageListener implements ca.laplanete.mobile.pageddragdropgrid.b {

	final aveNavigationActivity activity;
	
	
	PagedGridPageListener(aveNavigationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	  public void onPageChanged(PagedDragDropGrid views, int page) {
	  }

}
