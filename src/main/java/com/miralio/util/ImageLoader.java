/*
 * Holds the context it is built with; no method reads it.
 */
package com.miralio.util;

import android.content.Context;

/**
 * The list adapters' image cache holder; the rows load their images themselves.
 */
public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
