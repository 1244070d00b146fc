/*
 * Opens the gallery's image pager when a grid cell is tapped, passing the grid position on
 * unchanged.
 */
package com.miralio.activities;

import android.view.View;
import android.widget.AdapterView;

final class PhotoGalleryItemClickListener implements AdapterView.OnItemClickListener {
	
	final avePhotoGalleryView galleryView;

	PhotoGalleryItemClickListener(avePhotoGalleryView galleryView) {
		this.galleryView = galleryView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		galleryView.openImagePager(position);
	}

}
