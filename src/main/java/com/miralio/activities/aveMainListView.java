/*
 * Builds a menu screen from a JSON description passed in the launching intent: an optional header
 * image, optional text, and a list whose rows name other screens. The connected and offline
 * branches parse the same fields into parallel arrays of screen ids, screen types and login flags,
 * plus one map per row for ContentListAdapter. Online, stage mode fetches the JSON images through
 * fileDownloader and adds a refresh button, and rows use ListItemClickListener. Offline, stage
 * mode downloads each row image that is missing from the files folder, and rows use
 * ListItemLaunchHandler. In both branches the list gets a move listener only when its estimated
 * height fits on screen.
 */
package com.miralio.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.adapters.ContentListAdapter;
import com.miralio.mobi6277490940.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class aveMainListView extends AveActivity {


    /**
     * Static, so each new instance replaces the JSON that any other reader of this field sees.
     */
    public static JSONObject contentJson = null;
    public JSONArray tableItems;
    /**
     * Parallel arrays indexed like tableItems and the adapter rows: the id, screen type and login
     * flag for row i.
     */
    public int[] accountScreenIds;
    public String[] screenTypes;
    /**
     * The parse loop sets each slot it reaches to true or false.
     */
    public Boolean[] loginActiveFlags;
    private ListView contentList;
    private ContentListAdapter contentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_DARK);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        setContentView(R.layout.content);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
        // The two branches repeat the same item parsing, so a change to the item format has to be
        // made in both.
        if (networkHelper.isConnected()) {
            // Sum of the values returned by setMainImage and setMainTextView, added into the list
            // height estimate below.
            int contentHeight = 0;
            try {
                // A missing or malformed "jObj" extra throws into the catch, which leaves itemList
                // empty and builds the list with no rows.
                contentJson = new JSONObject(getIntent().getStringExtra("jObj"));

                // getActionBar returns null when the theme has no action bar; the title goes
                // through getLocalizedTitle first.
                if (getActionBar() != null) {
                    getActionBar().setDisplayShowHomeEnabled(false);
                    getActionBar().setTitle(getLocalizedTitle(this, contentJson.getString("title")));
                    getActionBar().setBackgroundDrawable(
                            new ColorDrawable(MiraLioApplication.getActionBarColor()));
                    centerActionBarTitle(this);
                }
                ScreenDisplayStats(aveMainListView.this);

                RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.content_layout);
                RelativeLayout overlayLayout = (RelativeLayout) findViewById(R.id.content_overlay);
                setRelativeBackground(aveMainListView.this, mainLayout, contentJson);
                ImageView titleImageView = (ImageView) findViewById(R.id.content_img);

                // The string "null" marks a missing image. The view is then made INVISIBLE, so
                // unlike GONE it keeps its space in the layout.
                if (!contentJson.getString("mainImageName").equals("null")) {
                    // Copies the current layout params so the size is kept; only the side margins
                    // change, and they are taken from the view's padding.
                    RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(titleImageView.getLayoutParams());


                    imgParams.setMargins(titleImageView.getPaddingLeft(), 0, titleImageView.getPaddingRight(), 0);
                    titleImageView.setLayoutParams(imgParams);

                    contentHeight = contentHeight + setMainImage(aveMainListView.this, titleImageView, contentJson);

                    titleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    titleImageView.setVisibility(View.VISIBLE);
                } else
                    titleImageView.setVisibility(View.INVISIBLE);
                TextView contentText;

                contentText = (TextView) findViewById(R.id.content_text);

                // A scrolling movement method lets long text scroll inside the view.
                contentText.setMovementMethod(new ScrollingMovementMethod());
                // Both an empty string and the literal "null" hide the text.
                if (contentJson.getString("contentText").isEmpty() || contentJson.getString("contentText").equals("null"))
                    contentText.setVisibility(View.INVISIBLE);
                else {
                    contentHeight = contentHeight + setMainTextView(aveMainListView.this, contentText, contentJson);

                    contentText.setVisibility(View.VISIBLE);
                }
                // Image fetching and the refresh button run only in stage
                // mode.
                if (MiraLioApplication.stageMode) {
                    fileDownloader.getJSONImages(contentJson);
                    setRelativeLayoutRefreshButton(context, overlayLayout, getIntent(), this);
                }

                // getJSONArray throws if tableItems is missing, which skips the rest of the parse
                // and leaves the arrays unset.
                this.tableItems = contentJson.getJSONArray("tableItems");
                this.accountScreenIds = new int[this.tableItems.length()];
                this.screenTypes = new String[this.tableItems.length()];
                this.loginActiveFlags = new Boolean[this.tableItems.length()];

                for (int i = 0; i < this.tableItems.length(); i++) {
                    JSONObject currentItem = this.tableItems.getJSONObject(i);
                    // accountScreenID is held as a string. parseInt throws NumberFormatException
                    // on a non-numeric value, which ends the loop at that item.
                    this.accountScreenIds[i] = Integer.parseInt(currentItem.getString("accountScreenID"));
                    this.screenTypes[i] = currentItem.getString("screenType");
                    // A missing isLoginActive means false; otherwise the value is compared
                    // ignoring case, so "TRUE" gives true and "yes" gives false.
                    if (currentItem.has("isLoginActive"))
                        this.loginActiveFlags[i] = currentItem.getString("isLoginActive").equalsIgnoreCase("true");
                    else
                        this.loginActiveFlags[i] = false;
                    String title = getLocalizedTitle(this, currentItem.getString("title"));
                    String imageUri = null;
                    // imageName is either the string "null" or an object that carries imageURL.
                    if (!currentItem.getString("imageName").equals("null")) {
                        JSONObject imageObject = currentItem.getJSONObject("imageName");
                        String fileUrl = imageObject.getString("imageURL");

                        // The local file name is the last URL segment. For example, "a/b/icon.png"
                        // maps to "<files folder>/icon.png".
                        String[] urlSplitArray = fileUrl.split("/");

                        // getFilesDir is the app-private files folder; the row stores this local
                        // path, not the URL.
                        imageUri = getFilesDir() + "/" + urlSplitArray[urlSplitArray.length - 1];

                    }
                    String screenType = currentItem.getString("screenType");
                    String accountScreenId = currentItem.getString("accountScreenID");
                    // These four keys are what each row map passes to ContentListAdapter; img_url
                    // stays null for rows without an image.
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("title", title);
                    map.put("img_url", imageUri);
                    map.put("screen_type", screenType);
                    map.put("screen_id", accountScreenId);

                    itemList.add(map);

                }

            } catch (Exception e) {
                // A failure is only logged; the list below still gets the rows parsed before it.
                Log.d("aveMainListView", e.getLocalizedMessage());
            }
            contentList = (ListView) findViewById(R.id.content_list);
            contentAdapter = new ContentListAdapter(aveMainListView.this, itemList, contentJson, this);
            contentList.setAdapter(contentAdapter);
            contentList.setVisibility(View.VISIBLE);
            // Copies the list's params and adds device-scaled margins for 10 on the left, top and
            // right.
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(contentList.getLayoutParams());
            listParams.setMargins(getHeightForDevice(10), getHeightForDevice(10), getHeightForDevice(10), 0);
            contentList.setLayoutParams(listParams);
            contentList.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Example: a row height of 60, 4 rows, a divider of 1 and contentHeight 250 give 60*4
            // + 4*1 + 250 = 494.
            int totalHeight = contentList.getMeasuredHeight() * contentAdapter.getCount() + contentAdapter.getCount() * contentList.getDividerHeight() + contentHeight;
            contentList.setOnItemClickListener(new ListItemClickListener(aveMainListView.this));
            // With tabs active their height counts too: a tab of 100 plus 494 is 594, which is
            // under a device height of 1280, so the move listener is attached; a total of 1400
            // would not attach it.
            if (MiraLioApplication.getTabActive()) {
                if ((MiraLioApplication.getTabHeight() + totalHeight) < getDeviceHeight())
                    contentList.setOnTouchListener(new ListMoveTouchListener(aveMainListView.this));
            } else {
                if (totalHeight < getDeviceHeight())
                    contentList.setOnTouchListener(new ListMoveTouchListener(aveMainListView.this));
            }
        } else {
            // Offline path: no refresh button and no ScreenDisplayStats, and a missing header
            // image or text is left as laid out instead of being hidden.
            int contentHeight = 0;
            try {
                contentJson = new JSONObject(getIntent().getStringExtra("jObj"));
                if (getActionBar() != null) {
                    getActionBar().setDisplayShowHomeEnabled(false);
                    getActionBar().setTitle(getLocalizedTitle(this, contentJson.getString("title")));
                    getActionBar().setBackgroundDrawable(
                            new ColorDrawable(MiraLioApplication.getActionBarColor()));
                    centerActionBarTitle(this);
                }
                RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.content_layout);
                setRelativeBackground(aveMainListView.this, mainLayout, contentJson);
                if (!contentJson.getString("mainImageName").equals("null")) {
                    ImageView titleImageView = (ImageView) findViewById(R.id.content_img);
                    RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(titleImageView.getLayoutParams());
                    // Fixed device-scaled margins with a top of 5, where the connected branch
                    // takes the sides from the view's padding.
                    imgParams.setMargins(getHeightForDevice(10), getHeightForDevice(5), getHeightForDevice(10), 0);
                    titleImageView.setLayoutParams(imgParams);
                    contentHeight = contentHeight + setMainImage(aveMainListView.this, titleImageView, contentJson);
                    titleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    titleImageView.setVisibility(View.VISIBLE);
                }
                // The text is set only when it is neither empty nor "null".
                if (!contentJson.getString("contentText").isEmpty() && !contentJson.getString("contentText").equals("null")) {
                    TextView contentText = (TextView) findViewById(R.id.content_text);
                    contentHeight = contentHeight + setMainTextView(aveMainListView.this, contentText, contentJson);
                    contentText.setVisibility(View.VISIBLE);


                }
                this.tableItems = contentJson.getJSONArray("tableItems");
                this.accountScreenIds = new int[this.tableItems.length()];
                this.screenTypes = new String[this.tableItems.length()];
                this.loginActiveFlags = new Boolean[this.tableItems.length()];

                for (int i = 0; i < this.tableItems.length(); i++) {
                    JSONObject currentItem = this.tableItems.getJSONObject(i);
                    this.accountScreenIds[i] = Integer.parseInt(currentItem.getString("accountScreenID"));
                    this.screenTypes[i] = currentItem.getString("screenType");
                    if (currentItem.has("isLoginActive"))
                        this.loginActiveFlags[i] = currentItem.getString("isLoginActive").equalsIgnoreCase("true");
                    else
                        this.loginActiveFlags[i] = false;
                    String title = getLocalizedTitle(this, currentItem.getString("title"));
                    String imageUri = null;
                    if (!currentItem.getString("imageName").equals("null")) {
                        JSONObject imageObject = currentItem.getJSONObject("imageName");
                        String fileUrl = imageObject.getString("imageURL");


                        String[] urlSplitArray = fileUrl.split("/");

                        imageUri = getFilesDir() + "/" + urlSplitArray[urlSplitArray.length - 1];

                        // A download starts only when the file is not already stored and in
                        // stage mode, so images already saved are not fetched
                        // again.
                        if (MiraLioApplication.stageMode) {
                            File targetFile = new File(imageUri);
                            if (!targetFile.exists()) {
                                fileDownloader.downloadImageFromUrl(fileUrl);
                            }
                        }

                    }
                    String screenType = currentItem.getString("screenType");
                    String accountScreenId = currentItem.getString("accountScreenID");
                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put("title", title);
                    map.put("img_url", imageUri);
                    map.put("screen_type", screenType);
                    map.put("screen_id", accountScreenId);

                    itemList.add(map);

                }

            } catch (Exception e) {
                Log.d("aveTweetView", e.getLocalizedMessage());
            }

            contentList = (ListView) findViewById(R.id.content_list);
            contentAdapter = new ContentListAdapter(aveMainListView.this, itemList, contentJson, this);
            contentList.setAdapter(contentAdapter);
            contentList.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(contentList.getLayoutParams());
            // Top margin of 5, where the connected branch uses 10.
            listParams.setMargins(getHeightForDevice(10), getHeightForDevice(5), getHeightForDevice(10), 0);
            contentList.setLayoutParams(listParams);
            contentList.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int totalHeight = contentList.getMeasuredHeight() * contentAdapter.getCount() + contentAdapter.getCount() * contentList.getDividerHeight() + contentHeight;
            // Rows here are handled by ListItemLaunchHandler, not the ListItemClickListener used
            // in the connected branch.
            contentList.setOnItemClickListener(new ListItemLaunchHandler(aveMainListView.this));
            if (MiraLioApplication.getTabActive()) {
                if ((MiraLioApplication.getTabHeight() + totalHeight) < getDeviceHeight())
                    contentList.setOnTouchListener(new ListMoveTouchListener(aveMainListView.this));
            } else {
                if (totalHeight < getDeviceHeight())
                    contentList.setOnTouchListener(new ListMoveTouchListener(aveMainListView.this));
            }
        }
    }


}
