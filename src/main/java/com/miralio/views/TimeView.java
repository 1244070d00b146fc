/*
 * Builds a labeled time field for a form whose input cannot be typed into. A tap opens a time
 * picker through TimeClickListener, which starts from the hour and minute held here and reports to
 * timeSetListener. The field is registered in pairs with an empty value under its JSON id, and
 * also in requiredParams when mandatory. The numeric part of the id becomes the input's view id.
 */
package com.miralio.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.layouts.Forms;
import com.miralio.mobi6277490940.R;
import com.miralio.widget.FormFieldView;

import java.util.Calendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public final class TimeView extends FormFieldView
{

	protected static String value;
	protected EditText inputField;
	protected TextView labelView;
	protected static String id;
	private int position;
	/**
	 * The picker's start time in 24-hour form, hour 0 to 23 and minute 0 to 59; TimeClickListener
	 * reads both at each tap.
	 */
	int hour;
	int minute;
    /**
     * Package-private references to the caller's lists, so other classes in this package can reach
     * them.
     */
    List pairs;
    List requiredParams;

	public TimeView(final Context context, String n, final Drawable drawable, final Typeface typeface, final int textColor, final int textSize, final int padding, String mandatory, List pairs, JSONObject fieldJSON, List requiredParams, final AveActivity activity)
	{
		super(context, n, drawable, padding, activity, "time");

		try
		{
			int index = 0;

			this.pairs = pairs;
	        this.requiredParams = requiredParams;

			id = fieldJSON.getString("id");
			value = fieldJSON.getString("value");

			position = pairs.size() + 1;
			// Current time is the picker's initial value
			final Calendar calendar = Calendar.getInstance();
			// HOUR_OF_DAY gives 0 to 23, so 3 pm is 15, which matches the picker's 24-hour mode.
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);

			// "id_9" gives 9; an id without an underscore, or with a non-numeric part, throws.
			index = Integer.parseInt(id.split("_")[1]);
			try
			{
				pairs.add(new BasicNameValuePair(fieldJSON.getString("id"), ""));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			if (mandatory.equals("YES"))
			{
				requiredParams.add(new BasicNameValuePair(fieldJSON.getString("id"), ""));
				n += "<font color=" + context.getString(R.string.mandatory_color) + ">*</font>";
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			params.setMargins(0, 0, 0, 0);

			labelView = new TextView(context);
			labelView.setText(Html.fromHtml(n));
			labelView.setLayoutParams(Forms.FILL_WIDTH_PARAMS);
			labelView.setTypeface(typeface);
			labelView.setTextColor(textColor);
			labelView.setTextSize(textSize);

			inputField = new EditText(context);
			inputField.setId(index);

			// With no input type and no focus, no keyboard appears, and a tap reaches the click
			// listener instead of placing a cursor.
			inputField.setInputType(InputType.TYPE_NULL);
			inputField.setFocusable(false);

			inputField.setLayoutParams(params);

			inputField.setTypeface(typeface);

			inputField.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.my_time_spinner));

			inputField.setTextSize(textSize);
			inputField.setTextColor(Color.BLACK);

			inputField.setOnClickListener(new TimeClickListener(this, context));
			inputField.setOnFocusChangeListener(new TimeFocusListener(this));

			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(labelView);

			layout.addView(inputField);
		} catch (JSONException e)
		{
			throw throwUnchecked(e);
		}

	}

	public final void setValue(String value)
	{
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	/**
	 * Instance initializers run after super() and before the constructor body, so this listener
	 * exists before any click can reach it.
	 */
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

}
