/*
 * Builds a form screen from the JSON in the "jObj" intent extra and stores the parsed object in
 * the static formJson. Both branches set the localized title, the action bar colour, the
 * background, an optional main image and optional body text. Only when the network is connected
 * does it add the stage-mode refresh button and append the fields that Forms.generateForm builds
 * from "tableItems". Any exception in either branch is logged, and setup stops at the step that
 * failed.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.layouts.Forms;
import com.miralio.mobi6277490940.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class aveFormView extends AveActivity {
	/**
	 * Static, so each new instance overwrites it, and any reader of aveFormView.formJson sees the
	 * JSON of the form created most recently.
	 */
	public static JSONObject formJson = null;

	public JsonDataLoader localJsonHelper = new JsonDataLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_DARK);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(
				R.string.please_wait));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		setContentView(R.layout.form);

		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		if (this.networkHelper.isConnected()) {

			try {

				formJson = new JSONObject(getIntent()
						.getStringExtra("jObj"));
				if (getActionBar() != null) {
					getActionBar().setDisplayShowHomeEnabled(false);
					getActionBar().setTitle(
							getLocalizedTitle(this, formJson.getString("title")));
					getActionBar().setBackgroundDrawable(
							new ColorDrawable(MiraLioApplication
									.getActionBarColor()));
					centerActionBarTitle(this);
				}
				RelativeLayout formLayout = (RelativeLayout) findViewById(R.id.form_layout);
				if(MiraLioApplication.stageMode) setRelativeLayoutRefreshButton(context, formLayout, getIntent(), this);
				setRelativeBackground(this, formLayout, formJson);



				ImageView img = (ImageView) findViewById(R.id.form_img);
				// A JSON null comes back from getString as the text "null", so that string marks a
				// form without a main image. INVISIBLE still reserves the image's space in the
				// layout.
				if (!formJson.getString("mainImageName").equals("null")) {
					// Copies the image's current size and turns its left and right padding into
					// horizontal margins, with zero top and bottom margins.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							img.getLayoutParams());
					layoutParams.setMargins(img.getPaddingLeft(), 0,
							img.getPaddingRight(), 0);
					img.setLayoutParams(layoutParams);
					setMainImage(this, img, formJson);
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					img.setVisibility(View.VISIBLE);
				} else
					img.setVisibility(View.INVISIBLE);

				TextView content = (TextView) findViewById(R.id.form_text);

				// An empty "contentText" hides the text view. A missing key throws, which skips
				// the form fields below.
				if (!formJson.getString("contentText").isEmpty()) {
					setMainTextView(this, content, formJson);
					content.setVisibility(View.VISIBLE);
				} else
					content.setVisibility(View.INVISIBLE);

				// "tableItems" is required here. Without it, the exception is logged and the
				// screen shows no input fields.
				JSONArray tableItems = formJson.getJSONArray("tableItems");
				Forms form = new Forms(this, this);
				LinearLayout widget = (LinearLayout) findViewById(R.id.form_widget);
				// The view from generateForm is appended to the form_widget container, which
				// receives both the item array and the whole form JSON.
				widget.addView(form.generateForm(tableItems, formJson));

			} catch (Exception e) {
				Log.d("aveFormView", e.getLocalizedMessage());
			}

		} else {
			// The offline branch repeats the header, background, image and text steps but never
			// builds form fields or the refresh button.
			try {
				formJson = new JSONObject(getIntent()
						.getStringExtra("jObj"));
				if (getActionBar() != null) {
					getActionBar().setDisplayShowHomeEnabled(false);
					getActionBar().setTitle(
							getLocalizedTitle(this, formJson.getString("title")));
					getActionBar().setBackgroundDrawable(
							new ColorDrawable(MiraLioApplication
									.getActionBarColor()));
					centerActionBarTitle(this);
				}
				RelativeLayout formLayout = (RelativeLayout) findViewById(R.id.form_layout);

				setRelativeBackground(this, formLayout, formJson);

				// Offline, the margins come from getHeightForDevice (10, 5, 10, 0) instead of the
				// image padding. When there is no image, its visibility is left at the layout
				// default.
				if (!formJson.getString("mainImageName").equals("null")) {
					ImageView img = (ImageView) findViewById(R.id.form_img);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							img.getLayoutParams());
					layoutParams.setMargins(getHeightForDevice(10),
							getHeightForDevice(5), getHeightForDevice(10), 0);
					img.setLayoutParams(layoutParams);

					setMainImage(this, img, formJson);
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					img.setVisibility(View.VISIBLE);
				}

				// Without content text, the text view also keeps its layout-default visibility.
				if (!formJson.getString("contentText").isEmpty()) {
					TextView content = (TextView) findViewById(R.id.form_text);
					setMainTextView(this, content, formJson);
					content.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				Log.d("aveFormView", e.getLocalizedMessage());
			}

		}
	}
}
