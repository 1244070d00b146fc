/*
 * Holds one tile's id, title and image, set once in the constructor; only the title and the image
 * are exposed.
 */
package com.miralio.activities;

import android.graphics.drawable.Drawable;

/**
 * One tile of the icon grid.
 */
public final class GridItem {
	private final int id;
	private final String title;
	private final Drawable drawable;

	public GridItem(int id, String title, Drawable drawable) {
		this.id = id;
		this.title = title;
		this.drawable = drawable;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
