/*
 * Builds a check box form row and keeps its value in the form's shared pairs list under the
 * field's id. The value starts at NO, so an untouched box is still sent. Checking or unchecking
 * the box rewrites that pair through FieldPairs.
 */
package com.miralio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.miralio.activities.AveActivity;
import com.miralio.widget.FormFieldView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Check box field: its pair holds YES when checked, else NO.
 */
public final class CheckBoxWidget extends FormFieldView {
	final CheckBox checkBox;

	@SuppressWarnings("unchecked")
	public CheckBoxWidget(Context context, String title, Drawable drawable, Typeface typeface, int textColor, int textSize, int rowHeight,
			final List pairs, JSONObject fieldJSON, AveActivity activity) {
		super(context, title, drawable, rowHeight, activity, "check");
		final String id = fieldJSON.optString("id");
		pairs.add(new BasicNameValuePair(id, "NO"));
		checkBox = new CheckBox(context);
		checkBox.setText(title);
		checkBox.setTypeface(typeface);
		checkBox.setTextColor(textColor);
		checkBox.setTextSize(textSize);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				FieldPairs.set(id, checked ? "YES" : "NO", pairs);
			}
		});
		layout.addView(checkBox);
	}

	@Override
	public void setValue(String value) {
		// setChecked calls the listener only when the state changes, so this also updates the
		// pair. Any value other than YES leaves the box unchecked.
		checkBox.setChecked("YES".equals(value));
	}
}
