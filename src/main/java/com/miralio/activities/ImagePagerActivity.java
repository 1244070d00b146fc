package com.miralio.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.miralio.mobi6277490940.R;

/**
 * Pages through a URL array passed in the extras. A position from the saved state takes precedence
 * over the one in the intent.
 */
public class ImagePagerActivity extends AveActivity
{
	d_2 displayOptions;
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
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}

		// The no_image drawable appears for an empty or failed URL. RGB_565 uses 2 bytes per pixel
		// instead of 4, at the cost of alpha.
		displayOptions = new e_2()
				.showImageForEmptyUri(R.drawable.no_image)
				.showImageOnFail(R.drawable.no_image)
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true)
				.imageScaleType$1a1cf394(com.c.a.b.a.e.d).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.c.a.b.c.b(300))
				.build();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this,imageUrls));
		pager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Lets a recreated activity reopen on the same page.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
