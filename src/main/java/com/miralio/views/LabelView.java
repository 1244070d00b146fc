package com.miralio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.widget.FormFieldView;

/**
 * Read-only field showing a plain title beside an HTML value. It adds nothing to any submission
 * list.
 */
public final class LabelView extends FormFieldView
{

	protected TextView labelView;
	protected TextView valueView;

	public LabelView(Context context, String title, String value, Drawable drawable, final Typeface typeface, final int textColor, final int textSize, int padding, AveActivity activity)
	{
		super(context, title, drawable, padding, activity, "label");
		// Wrap width and fill height; only the value view uses these params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 0, 0);

		labelView = new TextView(context);
		labelView.setText(title);

		labelView.setTypeface(typeface);
		labelView.setTextColor(textColor);
		labelView.setTextSize(textSize);

		valueView = new TextView(context);
		valueView.setText(Html.fromHtml(value));

		// Linkify works on the text already set, so it must follow setText. Web addresses in the
		// parsed HTML become tappable. Linkify would drop the HTML's own links, so a value that
		// has them keeps them, tappable as they are.
		if (valueView.getUrls().length == 0)
			Linkify.addLinks(valueView, Linkify.WEB_URLS);
		else
			valueView.setMovementMethod(LinkMovementMethod.getInstance());

		valueView.setLayoutParams(params);

		valueView.setTypeface(typeface);
		valueView.setTextColor(textColor);
		valueView.setTextSize(textSize);

		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(labelView);
		layout.addView(valueView);
	}

}
