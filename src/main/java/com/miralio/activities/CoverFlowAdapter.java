/*
 * Builds per-item arrays for a cover-flow screen from coverView.coverItems and serves one
 * ImageView per position. The constructor sizes the item arrays on coverView to the item count and
 * fills them from each JSON item. The screen's click listener and launch thread later read the
 * screen IDs and types written here. getView loads each image by the item's label, and getCount
 * follows the length of the image array.
 */
package com.miralio.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miralio.layouts.CoverFlow;

import org.json.JSONException;
import org.json.JSONObject;

public final class CoverFlowAdapter extends BaseAdapter {

    /**
     * A JSONException stops work on that item only. Fields assigned before it stay, the rest keep
     * their default null or zero, and the loop moves to the next index.
     */
    public CoverFlowAdapter(aveCoverView coverView, Context context) {
    	this.coverView = coverView;
        
    	this.context = context;
        ta = new GestureDetector(context, new CoverFlow(context));
        tempImages = new ImageView[coverView.coverItems.length()];
        coverView.itemImages = new Drawable[coverView.coverItems.length()];
        coverView.itemLabels = new String[coverView.coverItems.length()];
        coverView.itemIntValues = new int[coverView.coverItems.length()];
        coverView.itemTitles = new String[coverView.coverItems.length()];
        descriptions = new String[coverView.coverItems.length()];
        
        for(int i = 0; i < coverView.coverItems.length(); i++){
            String path = null;
            JSONObject obj;
			try	{
				obj = coverView.coverItems.getJSONObject(i);
			
                // When imageName is not JSON null, the path is the files directory plus the last
                // segment of the image URL, so "a/b/cover1.png" gives "<filesDir>/cover1.png".
                // Otherwise path stays null.
                if (!obj.getString("imageName").equals("null")){
                    JSONObject imgObj = obj.getJSONObject("imageName");
                    String[] urlParts = imgObj.getString("imageURL").split("/");
                    path = coverView.getFilesDir() + "/" + urlParts[urlParts.length - 1];
                }
                coverView.itemImages[i] = Drawable.createFromPath(path);
                // A non-numeric accountScreenID throws NumberFormatException, which the
                // JSONException catch does not handle.
                coverView.itemIntValues[i] = Integer.parseInt(obj.getString("accountScreenID"));
                coverView.itemTitles[i] = obj.getString("screenType");

                // imageName is read again as an object, so an item whose imageName is JSON null
                // throws here and leaves its label and description unset.
                coverView.itemLabels[i] = obj.getJSONObject("imageName").getString("name");
                descriptions[i] = obj.getString("description");
            
	         } catch (JSONException e) {
			
	        	e.printStackTrace();
	        
	         }
          }
   }
    
    @Override
    public final int getCount() {
        // The count equals the number of JSON items, including items whose parsing stopped early.
        return coverView.itemImages.length;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	
        // A new ImageView is built on every call, and convertView is not reused. Its image comes
        // from the label, not from the drawable built in the constructor.
        final ImageView cover = new ImageView(context);
        cover.setImageDrawable(coverView.fileDownloader.getLocalBitmapDrawable(coverView.itemLabels[position], coverView.context.getPackageName()));
       
        // Both sides start from 160 and pass through the screen's device-scaling helpers.
        cover.setLayoutParams(new CoverFlow.LayoutParams(coverView.getWidthForDevice(160), coverView.getHeightForDevice(160)));
      
        return cover;
    }
    final aveCoverView coverView;
    public GestureDetector ta;
    private String[] descriptions;
    private Context context;
    private ImageView[] tempImages;
    
}
