/*
 * Turns a screen's JSON document into views. It scales design sizes from 320×480 to the real
 * display, picks translated texts, loads images from the files folder, and adds stage-mode and ad
 * extras. onCreate sets context, networkHelper and app. In an instance made with new these stay
 * null, so metrics() falls back to the system display and the methods rely on their Context
 * arguments and on static application state. currentScreenJson is static and is what setWebView
 * reads.
 */
package com.miralio.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.android.gms.ads.InterstitialAd;
import com.miralio.MiraLioApplication;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the screens. Also built with new as a helper: then only the Context arguments and the
 * application's static state are used.
 */
public class AveActivity extends Activity {

	/**
	 * This activity after onCreate; null in an instance made with new, which metrics() checks for.
	 */
	public Context context;
	/** The document of the screen shown last. */
	public static JSONObject currentScreenJson;
	public ProgressDialog progressDialog;
	public NetworkHelper networkHelper;
	public MiraLioApplication app;
	/**
	 * Each instance has its own loader and downloader, while imageLoader is the library's single
	 * shared instance.
	 */
	public JsonDataLoader jsonLoader = new JsonDataLoader();
	public FileDownloader fileDownloader = new FileDownloader();
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public InterstitialAd interstitialAd;
	/**
	 * Reset to 0 by setMainTextView before the height adjuster is posted.
	 */
	public int textHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		networkHelper = new NetworkHelper(this);
		app = (MiraLioApplication) getApplication();
	}

	/** The screen's metrics; a helper built with new uses the system's. */
	private DisplayMetrics metrics() {
		return (context != null ? context.getResources() : android.content.res.Resources.getSystem()).getDisplayMetrics();
	}

	public int getDeviceHeight() {
		return metrics().heightPixels;
	}

	public int getHeightForDevice(int height) {
		// Multiplies before dividing so that small values survive integer division: on an
		// 800-pixel-tall screen, 10 becomes 10*800/480 = 16.
		return height * metrics().heightPixels / MiraLioApplication.referenceHeight;
	}

	public int getWidthForDevice(int width) {
		// On a 720-pixel-wide screen, 48 becomes 48*720/320 = 108.
		return width * metrics().widthPixels / MiraLioApplication.referenceWidth;
	}

	/**
	 * Texts carry their translations as "News<EN>Haberler<TR>": the text before the tag of the
	 * device language, else of the default language, else the text unchanged.
	 */
	public String getLocalizedTitle(Context ctx, String title) {
		// Device language first: with device language "tr" and the text "News<EN>Haberler<TR>",
		// the result is "Haberler".
		String translated = translation(title, MiraLioApplication.getDeviceLang());
		if (translated == null)
			translated = translation(title, MiraLioApplication.getDefaultLang());
		return translated == null ? title : translated;
	}

	private static final Pattern LANGUAGE_TAG = Pattern.compile("<[A-Z]{2}>");

	/**
	 * Returns null when the text has no tag for lang, so the caller can try the next language.
	 */
	private static String translation(String title, String lang) {
		if (title == null || lang == null)
			return null;
		// Tags are two upper-case letters, so "en" is matched as "<EN>"; only the first occurrence
		// of the tag counts.
		String tag = "<" + lang.toUpperCase() + ">";
		int end = title.indexOf(tag);
		if (end < 0)
			return null;
		// The translation starts after the previous language tag, or at the start of the text.
		Matcher tags = LANGUAGE_TAG.matcher(title.substring(0, end));
		int start = 0;
		// Keeps the end of the last tag before the wanted one: for "<TR>" in
		// "News<EN>Haberler<TR>", start is 8 and end is 16.
		while (tags.find())
			start = tags.end();
		return title.substring(start, end);
	}

	/** Stretches the action bar title over the bar and centres it. */
	protected void centerActionBarTitle(Context ctx) {
		int actionBarTitleId = 0;
		// The built-in title view is looked up by name only on Honeycomb and later; on older
		// versions the id stays 0 and nothing changes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			actionBarTitleId = ctx.getResources().getIdentifier("action_bar_title", "id", "android");
		}
		if (actionBarTitleId > 0) {
			TextView title = (TextView) findViewById(actionBarTitleId);
			// Only LinearLayout params are changed; a title inside any other kind of layout is
			// left as it is.
			if (title != null && title.getLayoutParams() instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
				params.gravity = Gravity.CENTER_HORIZONTAL;
				params.width = ctx.getResources().getDisplayMetrics().widthPixels;
				title.setLayoutParams(params);
				title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			}
		}
	}

	/** The screen's document: the jObj extra, else the one stored under the screenId extra. */
	public JSONObject getJSON(Context ctx) {
		// ctx must be an Activity for this cast. A jObj extra that fails to parse is logged, and
		// the stored document is used instead.
		Intent intent = ((Activity) ctx).getIntent();
		try {
			if (intent.getStringExtra("jObj") != null)
				return new JSONObject(intent.getStringExtra("jObj"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// screenId defaults to 0 when the extra is absent, and the current connection state is
		// passed to the loader along with it.
		return jsonLoader.getJSONFromLocalByID(ctx, String.valueOf(intent.getIntExtra("screenId", 0)), true,
				new NetworkHelper(ctx).isConnected());
	}

	/** The drawable of an image object of the document, from the files folder. */
	private Drawable image(JSONObject json, String key) {
		try {
			if (json == null || json.isNull(key))
				return null;
			String url = json.getJSONObject(key).getString("imageURL");
			// Only the part after the last slash names the local file, so two addresses ending in
			// the same file name share one file.
			String path = MiraLioApplication.filesPath + "/" + url.substring(url.lastIndexOf('/') + 1);
			// In stage mode a file not yet in the folder is downloaded before it is read;
			// otherwise the image is read only from the folder.
			if (MiraLioApplication.stageMode && !new File(path).exists())
				fileDownloader.downloadImageFromUrl(url);
			return fileDownloader.ImageFromPath(path);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Shows the document's mainImageName and returns the height it takes. */
	public int setMainImage(Context ctx, ImageView view, JSONObject json) {
		Drawable drawable = image(json, "mainImageName");
		if (drawable == null)
			return 0;
		view.setImageDrawable(drawable);
		// Keeps the aspect ratio at full screen width: a 640×480 image on a 1080-wide screen gets
		// 1080*480/640 = 810. A zero intrinsic width gives 0 instead of dividing by zero.
		int height = drawable.getIntrinsicWidth() == 0 ? 0
				: metrics().widthPixels * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		view.getLayoutParams().height = height;
		return height;
	}

	/** Shows the document's contentText and returns the height it takes. */
	public int setMainTextView(Context ctx, TextView view, JSONObject json) {
		try {
			view.setText(getLocalizedTitle(ctx, json.getString("contentText")));
			applyTextStyle(view, json);
		} catch (JSONException e) {
			return 0;
		}
		textHeight = 0;
		view.post(new TextHeightAdjuster(this, view));
		// An estimate made before layout, using at least one line plus a scaled margin: a line
		// height of 30 and 3 lines on an 800-tall screen give 90+16 = 106.
		return view.getLineHeight() * Math.max(1, view.getLineCount()) + getHeightForDevice(10);
	}

	private void applyTextStyle(TextView view, JSONObject json) throws JSONException {
		// Both style keys are optional, and a key that is present but null is skipped too; the
		// font name maps to fonts/<name>.ttf in the assets.
		if (json.has("tableTextColor") && !json.isNull("tableTextColor"))
			view.setTextColor(ScreenHelper.setColorUnselected(json.getJSONObject("tableTextColor")));
		if (json.has("tableFontName") && !json.isNull("tableFontName"))
			view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + json.getString("tableFontName") + ".ttf"));
	}

	public void setRelativeBackground(Context ctx, RelativeLayout layout, JSONObject json) {
		setBackground(layout, json);
	}

	public void setLinearBackground(Context ctx, LinearLayout layout, JSONObject json) {
		setBackground(layout, json);
	}

	public void setLinearListBackground(Context ctx, LinearLayout layout, JSONObject json) {
		setBackground(layout, json);
	}

	public void setNavRelativeBackground(Context ctx, RelativeLayout layout, JSONObject json) {
		setBackground(layout, json);
	}

	private void setBackground(ViewGroup layout, JSONObject json) {
		// When there is no background image, or it cannot be read, the layout keeps its existing
		// background.
		Drawable background = image(json, "backgroundImageName");
		if (background != null)
			layout.setBackgroundDrawable(background);
	}

	/** The radio screen's scrolling title: the document's contentText. */
	public void setRadioTitleText(Context ctx, TextView view, JSONObject json) {
		try {
			view.setText(getLocalizedTitle(ctx, json.getString("contentText")));
			applyTextStyle(view, json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** In stage mode, a draggable button that reloads the screen (or the whole app in tabs). */
	public void setRelativeLayoutRefreshButton(Context ctx, RelativeLayout layout, Intent intent, Activity activity) {
		if (!MiraLioApplication.stageMode)
			return;
		ImageButton button = new ImageButton(ctx);
		button.setImageResource(R.drawable.refresh);
		button.setContentDescription(ctx.getString(R.string.refresh));
		int size = getWidthForDevice(48);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		// The stored drag position places the button; with nothing stored it sits at 0,0, the
		// top-left corner.
		params.leftMargin = MiraLioApplication.getMotionWidth();
		params.topMargin = MiraLioApplication.getMotionHeight();
		DisplayMetrics display = metrics();
		button.setOnTouchListener(new DragTouchListener(this, display.widthPixels, display.heightPixels, ctx));
		button.setOnClickListener(new RefreshClickListener(intent, activity, ctx, this));
		layout.addView(button, params);
	}

	public void setInterstitialAds(Context ctx) {
		// Each call makes a new ad and starts loading it, using the unit id held in memory by the
		// application.
		interstitialAd = new InterstitialAd(ctx);
		interstitialAd.setAdUnitId(MiraLioApplication.getAddUnitID());
		interstitialAd.setAdListener(new AveAdListener(this));
		interstitialAd.loadAd();
	}

	public void callFacebookLogout(Context ctx) {
		Session session = Session.getActiveSession();
		// Does nothing when no session is active.
		if (session != null)
			session.closeAndClearTokenInformation();
	}

	/** A screen-view hit for the analytics stand-in. */
	public void ScreenDisplayStats(Context ctx) {
		// Sent only while connected. The tracker is keyed by the username, and the page is the
		// simple class name of ctx, for example "/MainActivity".
		if (new NetworkHelper(ctx).isConnected())
			GoogleAnalytics.getInstance(ctx).getTracker(MiraLioApplication.getUsername())
					.sendView("/" + ctx.getClass().getSimpleName());
	}

	/** The side of a grid tile: the screen width shared by the columns. */
	public int getParamForColumns(int columns) {
		// A column count below 1 counts as 1, so 0 cannot divide by zero; 3 columns on 1080 pixels
		// give 360.
		return metrics().widthPixels / Math.max(1, columns);
	}

	/** The height left above the tile rows. */
	public int getTopSpace(int rows, int tileSize) {
		// For example, height 1920 minus tab 120, minus 4 rows of 360, minus a scaled margin of 40
		// gives 320; the result is never negative.
		return Math.max(0, getDeviceHeight() - MiraLioApplication.getTabHeight() - rows * tileSize - getHeightForDevice(10));
	}

	/** Loads the page address (webURL) of the current screen document. */
	public void setWebView(Context ctx, WebView webView, WebViewClient client) {
		webView.setWebViewClient(client);
		try {
			// currentScreenJson must be set first; a null document or a missing webURL is only
			// logged, and nothing is loaded.
			webView.loadUrl(currentScreenJson.getString("webURL"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isValidEmail(String email) {
		// Uses the platform's e-mail pattern; null counts as invalid.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** A password has at least six characters. */
	public boolean isValidPassword(String password) {
		return password != null && password.length() >= 6;
	}
}
