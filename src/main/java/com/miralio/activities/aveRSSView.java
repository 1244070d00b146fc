/*
 * Shows an RSS feed screen as a pull-to-refresh list, with an optional header image. Its settings
 * (title, rssLink, mainImageName) come from the screen JSON returned by getJSON.
 * RefreshableListView calls back into startFresh and startLoadMore. Each starts an RssFeedLoadTask
 * on rssLink, load-more adding a "?paged=" page number, and the loading flag stops a second
 * request while one is running. RssListAdapter is built over the feedItems list. storeKnownItems
 * saves knownTitles and knownDescriptions as JSON arrays in shared preferences, under keys
 * suffixed with the screen id.
 */
package com.miralio.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miralio.MiraLioApplication;
import com.miralio.adapters.RssListAdapter;
import com.miralio.mobi6277490940.R;
import com.miralio.views.RefreshableListListener;
import com.miralio.views.RefreshableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * aveRSSView - Shows an RSS screen consisting of menu items(title, date, icon)
 */
public class aveRSSView extends AveActivity implements
        RefreshableListListener {
    RssListAdapter adapter;
    RefreshableListView listView;

    /**
     * The adapter is built over this list instance, so it must be changed in place rather than
     * replaced for the list to reflect new items.
     */
    ArrayList feedItems;

    ArrayList knownTitles, knownDescriptions;
    /** The items of the last download, and their texts by key. */
    ArrayList downloadedItems;
    ArrayList links = new ArrayList();

    int screenId;
    /**
     * Starts at 1, so the first load-more requests page 2.
     */
    private int pageNumber = 1;
    private String rssLink;

    /**
     * startFresh sets this true and startLoadMore sets it false before each request.
     */
    boolean hasMore = true;

    /**
     * Set true when a request starts. While it is true, further refresh or load-more calls only
     * end the list's spinner.
     */
    boolean loading = false;

    public ArrayList dataList = new ArrayList();
    public ArrayList extraList = new ArrayList();

    /**
     * Created at construction and handed this activity; attached to the list at the end of
     * onCreate.
     */
    private AdapterView.OnItemClickListener itemClickListener = new RssItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postlist);

        screenId = getIntent().getExtras().getInt("screenId");
        currentScreenJson = getJSON(this);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rss_layout);
        RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.rss_layout_overlay);

        // In stage mode, the refresh button goes on the overlay layout rather than the main one.
        if (MiraLioApplication.stageMode)
            setRelativeLayoutRefreshButton(context, imageLayout, getIntent(),
                    this);

        // The background is applied from the screen JSON before the action bar and image setup
        // below.
        setRelativeBackground(this, layout, currentScreenJson);

        try {
            if (getActionBar() != null) {
                getActionBar().setDisplayShowHomeEnabled(false);
                getActionBar().setTitle(
                        getLocalizedTitle(this, currentScreenJson
                                .getString("title")));
                getActionBar().setBackgroundDrawable(
                        new ColorDrawable(MiraLioApplication
                                .getActionBarColor()));
                centerActionBarTitle(this);
            }
            // Trimmed because load-more appends "?paged=N" directly; trailing spaces in the JSON
            // would otherwise end up inside the URL.
            rssLink = currentScreenJson.getString("rssLink").trim();

            /* Bind main image */
            ImageView mainImg = (ImageView) findViewById(R.id.rss_main_img);
            // The image name is the string "null" when there is no header image, and the image
            // view is then removed from the layout.
            if (!currentScreenJson.getString("mainImageName").equals("null")) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        mainImg.getLayoutParams());
                // Side margins reuse the view's own padding, and the top margin is 5 units scaled
                // by getHeightForDevice.
                params.setMargins(mainImg.getPaddingLeft(),
                        getHeightForDevice(5), mainImg.getPaddingRight(), 0);

                mainImg.setLayoutParams(params);

                setMainImage(this, mainImg, currentScreenJson);
                mainImg.setScaleType(ImageView.ScaleType.FIT_XY);
                mainImg.setVisibility(View.VISIBLE);

            } else {
                mainImg.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        knownTitles = new ArrayList();
        knownDescriptions = new ArrayList();

        feedItems = new ArrayList();
        listView = (RefreshableListView) findViewById(R.id.postListView);
        // The adapter receives feedItems, the screen JSON and this activity twice, once as context
        // and once as a further argument.
        adapter = new RssListAdapter(this, feedItems, currentScreenJson, this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

        listView.setOnRefresh(this);
        listView.onRefreshStart();

        final android.widget.LinearLayout.LayoutParams listViewParams = new android.widget.LinearLayout.LayoutParams(
                listView.getLayoutParams());

        // Left, top and right margins all use height-based scaling, even the horizontal ones.
        listViewParams.setMargins(getHeightForDevice(10),
                getHeightForDevice(10), getHeightForDevice(10), 0);

        listView.setLayoutParams(listViewParams);

        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = listView.getMeasuredHeight();

        height = adapter.getCount() * height + adapter.getCount() * listView.getDividerHeight() + 5;

        listView.setOnItemClickListener(itemClickListener);
    }

    /** Keeps the titles and descriptions of the screen's known items. */
    void storeKnownItems() {
        // Keys carry the screen id, e.g. "rssTitles_12" for screen 12, so each feed screen keeps
        // its own lists. commit() writes synchronously.
        getSharedPreferences("MiraLio_Preferences", MODE_PRIVATE).edit()
                .putString("rssTitles_" + screenId, new JSONArray(knownTitles).toString())
                .putString("rssDescriptions_" + screenId, new JSONArray(knownDescriptions).toString()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void startFresh() {
        // A refresh resets hasMore but leaves pageNumber as it is: after two load-mores it is 3,
        // so the next load-more after a refresh asks for page 4.
        if (!loading) {
            hasMore = true;
            loading = true;
            new RssFeedLoadTask(this).execute(rssLink);
        } else {
            // A refresh arriving during a load only stops the refresh indicator; no new request is
            // made.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void startLoadMore() {
        if (!loading) {
            hasMore = false;
            loading = true;

            // request url
            pageNumber++;
            // The first call requests rssLink + "?paged=2", then "?paged=3", and so on.
            new RssFeedLoadTask(this).execute(rssLink + "?paged=" + pageNumber);
        } else {
            // A load-more arriving during another request only ends the loading-more state.
            listView.onLoadingMoreComplete();
        }
    }
}
