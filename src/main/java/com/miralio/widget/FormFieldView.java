/*
 * Base of form rows: builds a padded vertical LinearLayout with the given minimum height and
 * optional background, and subclasses add their label and input through layout. getView hands that
 * layout to the form, and priority is only stored for the form to read.
 */
package com.miralio.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.miralio.activities.AveActivity;

/**
 * One row of a form: a vertical layout with the row background and height, to which the field
 * adds its label and input. The form shows the rows in priority order.
 */
public abstract class FormFieldView {
	protected LinearLayout layout;
	private int priority;

	public FormFieldView(Context context, String title, Drawable background, int rowHeight, AveActivity activity, String kind) {
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setMinimumHeight(rowHeight);
		layout.setPadding(8, 4, 8, 4);
		// With a null background the layout keeps its default one.
		if (background != null)
			layout.setBackgroundDrawable(background);
	}

	public View getView() {
		return layout;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** Shows a field's given value; fields without an input keep nothing. */
	public void setValue(String value) {
	}
}
