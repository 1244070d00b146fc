/*
 * Builds a vertically scrolling form from a JSON array of field definitions plus a JSON object of
 * table styling, and posts entered values with sendForm. generateForm first loads the styling into
 * static fields, then calls getWidget for each definition; getWidget picks a field view by the
 * definition's type and hands it that styling and the shared postParams and formParams lists. Each
 * kept view gets its definition's index as priority, an optional Send button is appended last, and
 * the sorted views are stacked inside a ScrollView. sendForm is static and depends on the context
 * and lists set by the constructor and generateForm, so both must run first.
 */
package com.miralio.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;
import com.miralio.views.CheckBoxWidget;
import com.miralio.views.DatePickerWidget;
import com.miralio.views.EditTextView;
import com.miralio.views.LabelView;
import com.miralio.views.ListFormView;
import com.miralio.views.RatingView;
import com.miralio.views.SendButtonWidget;
import com.miralio.views.SpinnerView;
import com.miralio.views.TimeView;
import com.miralio.widget.FormFieldView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a form layout from JSON field definitions
 * and posts the entered values.
 */

public class Forms extends LinearLayout {

    /**
     * Keys read from each field definition; typeKey and typeAttrKey are both the "type" key.
     */
    public static String typeKey = "type";
	public static String booleanType = "boolean";
	public static String integerType = "integer";
	public static String stringType = "string";
	public static String priorityKey = "priority";
	public static String togglesKey = "toggles";
	public static String defaultKey = "default";
	public static String modifiersKey = "modifiers";
	public static String optionsKey = "options";
	public static String metaKey = "meta";
	public static String hintKey = "hint";
	public static String submitAvailableKey = "submitAvailable";
	public static String typeAttrKey = "type";
	public static String valueKey = "value";
	public static String mandatoryKey = "mandatory";
	public static String itemsKey = "items";
	public static String titleKey = "title";
	public static String ratingLevelKey = "ratingLevel";
	public static String alignKey = "align";
	public static String accountScreenIdKey = "accountScreenID";
	public static String lineCountKey = "lineCount";
	public static String textAreaType = "textArea";
	public static String checkType = "check";
	public static String selectionType = "selection";
	public static String starRatingType = "starRating";
	public static String labelType = "label";
	public static String emailType = "email";
	public static String phoneType = "phone";
	public static String mapType = "map";
	public static String dateType = "date";
	public static String timeType = "time";
	
	/**
	 * Built once when the class loads, from the application's server URL.
	 */
	private static String formPostUrl = MiraLioApplication.serverUrl + "FormPost/aveFormViewPost";

	protected ArrayList widgets;
	protected Map widgetsByTitle;
    protected LinearLayout rootLayout;
    protected LinearLayout contentLayout;
    protected ScrollView scrollView;
    public static Typeface typeface;
	public static int tableFontSize;
	public static int tableRowHeight;
	public static Drawable cellBackground;
	public static int textColor;
	/**
	 * Created anew by generateForm and passed to field views; sendForm sends this list as the
	 * request body.
	 */
	public static List postParams;
	/**
	 * sendForm only checks these values for blanks and does not send them.
	 */
	public static List formParams;
	/**
	 * Static, so each new Forms replaces the context that sendForm uses.
	 */
	public static Context context;
    public static String cellBackgroundName;
	public static String mandatoryValue;
	public static String submitAvailableValue;
	public JsonDataLoader imageHelper =new JsonDataLoader();
	public FileDownloader fileDownloader = new FileDownloader();
	public ScreenHelper screenHelper;
    public AveActivity activity;
	/**
	 * One shared params object is set on both the root and the content layout.
	 */
	public final static LinearLayout.LayoutParams FILL_WIDTH_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


	/**
	 * Public constructor.
     * @param con the context
     * @param main the hosting activity
	 */
	public Forms(Context con,final AveActivity main) {
		super(con);
		
		context = con;
        this.activity = main;
        this.screenHelper = new ScreenHelper(activity);
	}

	public View generateForm(JSONArray screens, JSONObject tableProps) {
		/* Build the form widgets from the field definitions
		 * and lay them out in priority order.
		 */

		widgets = new ArrayList();
		widgetsByTitle = new HashMap();
		// Both lists start with room for one entry per definition.
		postParams = new ArrayList(screens.length());
		formParams = new ArrayList(screens.length());
		try {
			// Sizes arrive as strings, and a non-numeric one throws NumberFormatException, which
			// the JSONException handler does not catch.
			tableFontSize = Integer.parseInt(tableProps.getString("tableFontSize"));
			tableRowHeight = activity.getHeightForDevice(Integer.parseInt(tableProps.getString("tableRowHeight")));
			// Loads assets/fonts/<tableFontName>.ttf.
			typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/"+tableProps.getString("tableFontName")+".ttf");
			cellBackground = imageHelper.getImg(tableProps, "tableCellBackground");
			// Must be set before any getWidget call, which reads it.
			cellBackgroundName = tableProps.getJSONObject("tableCellBackground").getString("name");
			textColor = screenHelper.setColorUnselected(tableProps.getJSONObject("tableTextColor"));
			submitAvailableValue = tableProps.getString(submitAvailableKey);
			for (int i=0;i<screens.length();i++) {
				JSONObject oj = screens.getJSONObject(i);
				// Overwritten on each pass, so after the loop it holds the last definition's
				// value.
				mandatoryValue = oj.getString(mandatoryKey);
				String title = oj.getString(titleKey);
				// A null result (unknown type or bad definition) skips the field, leaving a gap in
				// priorities; example: if definition 1 of 3 fails, the kept views have priorities
				// 0 and 2.
				FormFieldView fw = getWidget(title, oj);
				if (fw != null) {
					String key = oj.getString(valueKey);
					fw.setPriority(i);
					fw.setValue(key);
					widgets.add(fw);
					// Both views of a duplicate title stay in widgets, but the map keeps only the
					// later one.
					widgetsByTitle.put(title, fw);
				}
			}
			// Only the exact, case-sensitive string "YES" adds a Send button.
			if(submitAvailableValue.equals("YES")){
				// An empty JSONObject is how getWidget knows to build the Send button.
				FormFieldView fw = getWidget("Send", new JSONObject());
				if (fw != null) {
					// Priority equal to the definition count sorts it after every field.
					fw.setPriority(screens.length());
					fw.setValue(null);
					widgets.add(fw);
					widgetsByTitle.put("Send", fw);
				}
			}
		} catch (JSONException e) {
			// The first JSONException stops the loop; views added before it are still laid out.
			Log.i("MakeMachine", e.getMessage());
		}
		// Priorities are definition indexes, so sorting keeps the JSON order.
		Collections.sort(widgets, new WidgetPriorityComparator(this));

		LinearLayout.LayoutParams fillWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		fillWidth.setMargins(0, 0, 0, 0);
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(FILL_WIDTH_PARAMS);
		scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(FILL_WIDTH_PARAMS);
		for (int i=0;i<widgets.size();i++) {
			FormFieldView fw = (FormFieldView) widgets.get(i);
            contentLayout.addView(fw.getView());
		}
        // The ScrollView holds the single content layout, and the root wraps the ScrollView.
        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView);
		return rootLayout;
	}

	protected FormFieldView getWidget(String title, JSONObject o) {
		/* Return the form field view matching the
		 * 'type' key, or null for unknown types.
		 */
		FormFieldView out = null;
		String key = null;
		String mandatory = null;
		try {
			String backgroundPath = context.getFilesDir().getPath().toString()+"/"+cellBackgroundName+".png";
			// An empty object means Send; any other definition must have both "type" and
			// "mandatory", or the JSONException makes the result null, even for labels.
			if (o.length() == 0) {
				key = "Send";
			}
			else {
				key = o.getString(typeAttrKey);
				mandatory = o.getString(mandatoryKey);
			}
			// Types are matched by exact, case-sensitive equality, and an unmatched type returns
			// null.
			if (key.equals((String) textAreaType)) {
				out = new EditTextView(context, activity.getLocalizedTitle(context, title), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, mandatory, postParams, o, formParams, activity);
			}
			else if (key.equals((String) checkType)) {
				out = new CheckBoxWidget(context, activity.getLocalizedTitle(context, title), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, postParams, o, activity);
 			}
			else if (key.equals((String) selectionType)) {
				String items = o.getString(itemsKey);
				// The whole items string is localized before splitting; example: "Red,Green,Blue"
				// gives three entries.
				items = activity.getLocalizedTitle(context, items);
				String[] itemsArray = items.split(",");
				out = new SpinnerView(context, activity.getLocalizedTitle(context, title), itemsArray, cellBackground, typeface, textColor, tableFontSize, tableRowHeight, mandatory, postParams, o,formParams, activity);
 			}
			else if (key.equals((String) starRatingType)) {
				// A non-numeric ratingLevel throws NumberFormatException, which escapes this
				// method.
				int ratingLevel = Integer.parseInt(o.getString(ratingLevelKey));
				out = new RatingView(context, activity.getLocalizedTitle(context, title), ratingLevel, cellBackground, typeface, textColor, tableFontSize, tableRowHeight, mandatory, postParams, o, formParams, activity);
			}
			else if (key.equals((String) labelType) || key.equals("-1")) {
				String value = o.getString(valueKey);
				out = new LabelView(context, activity.getLocalizedTitle(context, title), activity.getLocalizedTitle(context, value), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, activity);
			}
			else if (key.equals((String) dateType)) {
				out = new DatePickerWidget(context, activity.getLocalizedTitle(context, title), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, mandatory, postParams, o, formParams, activity);
			}
			else if (key.equals((String) timeType)) {
				out = new TimeView(context, activity.getLocalizedTitle(context, title), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, mandatory, postParams, o, formParams, activity);
			}
			else if (key.equals((String) phoneType)) {
				String value = o.getString(valueKey);
				// Phone and email pass 0 as the last argument, where map passes its parsed
				// accountScreenID.
				out = new ListFormView(context,activity.getLocalizedTitle(context, title), key, activity.getLocalizedTitle(context, value), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, 0, activity);
			}
			else if (key.equals((String) emailType)) {
				String value = o.getString(valueKey);
				out = new ListFormView(context,activity.getLocalizedTitle(context, title), key, activity.getLocalizedTitle(context, value), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, 0, activity);
			}
			else if (key.equals((String) mapType)) {
				String value = o.getString(valueKey);
				int accountScreenID = Integer.parseInt(o.getString(accountScreenIdKey));
				out = new ListFormView(context, activity.getLocalizedTitle(context, title), key, activity.getLocalizedTitle(context, value), cellBackground, typeface, textColor, tableFontSize, tableRowHeight, accountScreenID, activity);
			}
			else if(key.equals("Send")){
				// The Send button gets an empty title and a null background.
				out = new SendButtonWidget(context, "", null, typeface, textColor, tableFontSize, tableRowHeight, activity);
			}
		}
		catch (JSONException e) {
			// an invalid field definition yields no widget
		}
		return out;
		
	}

		/**
		 * Returns true only after the POST succeeds and its response is fully read; returns false
		 * when offline, when any formParams value is blank, or on any exception.
		 */
		public static boolean sendForm(){
			NetworkHelper connection = new NetworkHelper(context);
			if(!connection.isConnected()){
				Toast.makeText(context, context.getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
				return false;
			}
			// Stays true while no blank value has been found and becomes false on the first blank
			// one.
			boolean emptyFields = true;
			String[] emptyFieldsValue;
			if(formParams.size()>0){
				emptyFieldsValue = new String[formParams.size()];
				int count = 0;
				for(int i=0; i<formParams.size(); i++){
					// Trimming makes a whitespace-only value count as blank.
					if(((NameValuePair) formParams.get(i)).getValue().trim().equals("")){
						emptyFieldsValue[count] = ((NameValuePair) formParams.get(i)).getName();
						emptyFields = false;
						count++;
					} 
				}
				if(!emptyFields){
					Toast.makeText(context, context.getResources().getString(R.string.please_fill_the_fields), Toast.LENGTH_LONG).show();
					return false;
				}
			}
			// Reached with true only when formParams is empty or has no blank value.
			if(emptyFields){
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(formPostUrl);
				try {
					// postParams is what gets sent; formParams only gates the blank check.
					// UTF-8, so that letters outside ISO-8859-1 (Turkish ones, say) arrive intact.
					httpPost.setEntity(new UrlEncodedFormEntity(postParams, MiraLioApplication.utf8Charset));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream is = httpEntity.getContent();
					// The response is closed even when reading it fails.
					try {
						BufferedReader reader = new BufferedReader(new InputStreamReader(is));
						StringBuilder sb = new StringBuilder();
						String line = null;
						// The response is read line by line to the end before returning true.
						while ((line = reader.readLine()) != null)
						{
							sb.append(line + "\n");
						}
					} finally {
						is.close();
					}
					return true;
				}
				catch (Exception e) { }
			}
			// Reached after the catch swallows any exception from building, sending or reading the
			// request.
			return false;
		}
}
