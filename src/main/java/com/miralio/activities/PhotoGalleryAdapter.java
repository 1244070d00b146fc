/*
 * Supplies the photo gallery grid with one image view per URL in the gallery's imageUrls array,
 * loading each one through the gallery's imageLoader with its imageOptions.
 */
package com.miralio.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miralio.mobi6277490940.R;

public final class PhotoGalleryAdapter extends BaseAdapter {
	

	final avePhotoGalleryView galleryView;

	
	public PhotoGalleryAdapter(avePhotoGalleryView galleryView) {
        this.galleryView = galleryView;
    }

	@Override
	public int getCount() {
			// The count follows imageUrls, so the array must be set before the grid asks for it.
			return galleryView.imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(galleryView.context);
        
        // A recycled view is reused; otherwise item_grid_image is inflated against the parent
        // without being attached to it.
        if (convertView == null) {
            imageView = (ImageView) galleryView.getLayoutInflater().inflate(R.layout.item_grid_image, parent, false);    
        } else {
        	imageView = (ImageView) convertView;
        }
        (galleryView.imageLoader).displayImage(galleryView.imageUrls[position], imageView, galleryView.imageOptions);
        
        return imageView;
	}
	
}
