/*
 * Handles a tap on a cover item. It shows the loading dialog unless the item's screen ID is -1,
 * then starts a CoverLaunchThread for the tapped position.
 */
package com.miralio.activities;

import android.view.View;

import com.miralio.adapters.CoverAdapterView;

final class CoverItemClickListener implements com.miralio.adapters.CoverItemClickListener {
	final  aveCoverView coverView;
	CoverItemClickListener(aveCoverView coverView){
		  this.coverView = coverView;
	}
	@Override
	public final void onItemClick(CoverAdapterView parent, View view, int position,
			long id) {
		
		// An ID of -1 skips only the dialog, and the launch thread still starts.
		if(coverView.itemIntValues[(position)] != -1){
			coverView.loadingDialog.show();
	    	coverView.loadingDialog.setCanceledOnTouchOutside(true);
	    	coverView.loadingDialog.setOnCancelListener(new CoverCancelListener(this));
	    	
		}
		 new CoverLaunchThread(this,position).start();
		
		
	}
}
