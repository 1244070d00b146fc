/*
 * Shows a read-only form row with a plain-text title and then a value parsed as HTML. Web
 * addresses and the HTML's own links in the value are both tappable. Both views go into the
 * inherited layout in that order, and the row adds nothing to any parameter list.
 */
package com.miralio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.widget.FormFieldView;

public final class LabelView extends FormFieldView
{

	protected TextView labelView;
	protected TextView valueView;

	public LabelView(Context context, String title, String value, Drawable drawable, final Typeface typeface, final int textColor, final int textSize, int padding, AveActivity activity)
	{
		super(context, title, drawable, padding, activity, "label");
		// Used only for the value view; the title view keeps default layout parameters.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 0, 0);

		labelView = new TextView(context);
		// Set as plain text, unlike the value, so any HTML in the title shows literally.
		labelView.setText(title);

		labelView.setTypeface(typeface);
		labelView.setTextColor(textColor);
		labelView.setTextSize(textSize);

		valueView = new TextView(context);
		Spanned html = Html.fromHtml(value);
		valueView.setText(html);

		// Linkify works on the text already set, so it must follow setText. Web addresses in the
		// parsed HTML become tappable. Linkify drops the HTML's own links, so they are put back,
		// and every link is tappable.
		Linkify.addLinks(valueView, Linkify.WEB_URLS);
		SpannableString linked = new SpannableString(valueView.getText());
		// Offsets taken from html still fit linked because both hold the same characters; Linkify
		// only added spans.
		for (URLSpan link : html.getSpans(0, html.length(), URLSpan.class))
			linked.setSpan(link, html.getSpanStart(link), html.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		valueView.setText(linked);
		// Without LinkMovementMethod, taps on the link spans would not open anything.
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
