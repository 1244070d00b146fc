/*
 * Turns the colour strings of the JSON colour objects into Android colour ints. setColorHover
 * ignores the JSON and returns the app's own colour.
 */
package com.miralio.helpers;

import android.content.Context;
import android.graphics.Color;

import com.miralio.MiraLioApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the colour objects of the JSON documents: {"unselected":"#RRGGBB","selected":"#RRGGBB"}.
 */
public final class ScreenHelper {
	private final Context context;

	public ScreenHelper(Context context) {
		this.context = context;
	}

	public static int setColorUnselected(JSONObject color) throws JSONException {
		// A missing key throws JSONException, and text that Color.parseColor cannot read throws
		// IllegalArgumentException.
		return Color.parseColor(color.getString("unselected"));
	}

	public static int setColorSelected(JSONObject color) throws JSONException {
		return Color.parseColor(color.getString("selected"));
	}

	/** The app's title colour for a pressed or selected item. */
	public int setColorHover() {
		return MiraLioApplication.getTitleSelectedColor();
	}
}
