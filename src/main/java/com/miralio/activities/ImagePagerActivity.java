/*
 * Pages through the image URLs passed in the intent extras with a ViewPager. It opens at the given
 * position or, after recreation, at the page saved in onSaveInstanceState.
 */
package com.miralio.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.miralio.mobi6277490940.R;

public class ImagePagerActivity extends AveActivity
{
	DisplayImageOptions displayOptions;
	ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);

		Bundle bundle = getIntent().getExtras();
		String[] imageUrls = bundle.getStringArray("com.nostra13.example.universalimageloader.IMAGES");
		int pagerPosition = bundle.getInt("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
		if (savedInstanceState != null)
		{
			// A page saved before recreation takes precedence over the position extra.
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		// Empty URIs and failed loads show no_image. Images are cached on disk, scaled exactly
		// into the view, decoded as RGB_565 and faded in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_image)
				.showImageOnFail(R.drawable.no_image)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this,imageUrls));
		pager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// onCreate reads this back as STATE_POSITION.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
