/*
 * Builds a form row holding one button. The button calls Forms.sendForm and shows a long success
 * toast only when that call returns true. The row adds no pair of its own to the form.
 */
package com.miralio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.miralio.activities.AveActivity;
import com.miralio.layouts.Forms;
import com.miralio.mobi6277490940.R;
import com.miralio.widget.FormFieldView;

/**
 * The form's Send button: sends the form and tells when it was sent.
 */
public final class SendButtonWidget extends FormFieldView {

	public SendButtonWidget(final Context context, String title, Drawable drawable, Typeface typeface, int textColor, int textSize, int rowHeight,
			final AveActivity activity) {
		super(context, title, drawable, rowHeight, activity, "send");
		Button button = new Button(context);
		// An empty title falls back to the localized send string.
		button.setText(title.isEmpty() ? context.getString(R.string.send) : title);
		button.setTypeface(typeface);
		button.setTextSize(textSize);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On false the button itself shows nothing.
				if (Forms.sendForm())
					Toast.makeText(context, context.getString(R.string.entered_information_is_sent_successfully), Toast.LENGTH_LONG).show();
			}
		});
		layout.addView(button);
	}
}
