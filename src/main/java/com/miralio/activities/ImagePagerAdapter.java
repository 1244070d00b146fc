/*
 * Feeds a ViewPager one page per image URL, inflating a zoomable image view with a loading spinner
 * for each position. The activity's image loader then fills each view asynchronously. The inflated
 * view itself is the page key, which is why isViewFromObject compares by equality and destroyItem
 * removes the object as a view. No page state is saved or restored.
 */
package com.miralio.activities;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.miralio.mobi6277490940.R;
import com.miralio.views.TouchImageView;

final class ImagePagerAdapter extends PagerAdapter
{

    ImagePagerAdapter(ImagePagerActivity imagepageractivity, String as[])
    {
        activity = imagepageractivity;
        imageUrls = as;
        inflater = imagepageractivity.getLayoutInflater();
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        ((ViewPager)viewgroup).removeView((View)obj);
    }

    @Override
    public final void finishUpdate(View view)
    {
    }

    @Override
    public final int getCount()
    {
        // Page count equals URL count; an empty array gives no pages.
        return imageUrls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View inflate = inflater.inflate(R.layout.item_pager_image, viewgroup, false);
        TouchImageView photoView = (TouchImageView)inflate.findViewById(R.id.image);
        ProgressBar spinner = (ProgressBar)inflate.findViewById(R.id.loading);
        // The listener gets this page's spinner so it can show and hide it as the load progresses.
        activity.imageLoader.displayImage(imageUrls[i], photoView, activity.displayOptions, new PagerImageLoadingListener(this, spinner));
        ((ViewPager)viewgroup).addView(inflate, 0);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view.equals(obj);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    @Override
    public final Parcelable saveState()
    {
        return null;
    }

    @Override
    public final void startUpdate(View view)
    {
    }

    final ImagePagerActivity activity;
    private String imageUrls[];
    private LayoutInflater inflater;
}
