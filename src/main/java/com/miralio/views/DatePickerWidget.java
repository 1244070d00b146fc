/*
 * Builds a labelled date row: a read-only input that opens a DatePickerDialog on today's date and
 * writes the picked date into the input and into the field's pair. The field id names its pair in
 * pairs and, when the field is mandatory, an empty entry in requiredParams. FieldPairs rewrites
 * both lists together when a date is set, so the required entry stays empty until a date is
 * picked.
 */
package com.miralio.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.layouts.Forms;
import com.miralio.mobi6277490940.R;
import com.miralio.widget.FormFieldView;

import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Date field: a non-editable input that opens a date picker and keeps the date as yyyy-MM-dd.
 */
public final class DatePickerWidget extends FormFieldView implements DatePickerDialog.OnDateSetListener {
	final EditText inputField;
	final List pairs;
	final List requiredParams;

	@SuppressWarnings("unchecked")
	public DatePickerWidget(final Context context, String title, Drawable drawable, Typeface typeface, int textColor, int textSize, int rowHeight,
			String mandatory, List pairs, JSONObject fieldJSON, List requiredParams, AveActivity activity) {
		super(context, title, drawable, rowHeight, activity, "date");
		this.pairs = pairs;
		this.requiredParams = requiredParams;
		String id = fieldJSON.optString("id");
		pairs.add(new BasicNameValuePair(id, ""));
		// mandatory must not be null; only the exact text YES makes the field required and adds
		// the marker to the HTML label.
		if (mandatory.equals("YES")) {
			requiredParams.add(new BasicNameValuePair(id, ""));
			title += "<font color=" + context.getString(R.string.mandatory_color) + ">*</font>";
		}
		TextView labelView = new TextView(context);
		labelView.setText(Html.fromHtml(title));
		labelView.setLayoutParams(Forms.FILL_WIDTH_PARAMS);
		labelView.setTypeface(typeface);
		labelView.setTextColor(textColor);
		labelView.setTextSize(textSize);

		inputField = new EditText(context);
		// The id must have the form prefix_number: id_5 gives view id 5, and onDateSet rebuilds
		// id_5 from it to find the pairs.
		inputField.setId(Integer.parseInt(id.split("_")[1]));
		// With no input type and no focus the keyboard stays away, so a tap only reaches the click
		// listener.
		inputField.setInputType(InputType.TYPE_NULL);
		inputField.setFocusable(false);
		inputField.setLayoutParams(Forms.FILL_WIDTH_PARAMS);
		inputField.setTypeface(typeface);
		inputField.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.my_time_spinner));
		inputField.setTextSize(textSize);
		inputField.setTextColor(Color.BLACK);
		inputField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar today = Calendar.getInstance();
				new DatePickerDialog(context, DatePickerWidget.this, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
						today.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		layout.addView(labelView);
		layout.addView(inputField);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months count from 0, hence month + 1. Year, month and day are zero-padded to
		// 4, 2 and 2 digits, so month 0 is written as 01.
		String date = String.format("%04d-%02d-%02d", year, month + 1, day);
		inputField.setText(date);
		FieldPairs.set("id_" + inputField.getId(), date, pairs, requiredParams);
	}
}
