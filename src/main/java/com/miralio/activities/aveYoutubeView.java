/*
 * Lists videos from the tableItems array of a screen JSON passed as the jObj extra. onResume
 * rebuilds everything each time the activity returns: the title and background, the videoUrls
 * array indexed like the list rows, one map per item for VideoListAdapter, and the item click
 * listener. Without a connection it shows a toast and finishes. A parse failure is logged, and the
 * list shows the items read before it.
 */
package com.miralio.activities;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.adapters.VideoListAdapter;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.mobi6277490940.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class aveYoutubeView extends AveActivity {

    /**
     * Static, so it holds the JSON of the most recent onResume across all instances.
     */
    public static JSONObject feedData = null;
    private RelativeLayout overlayLayout;

    private ListView videoList;
    private VideoListAdapter videoAdapter;
    public String[] videoUrls;
    /**
     * A helper created with this activity at construction; it alone decides connectivity here.
     */
    private NetworkHelper localNetworkHelper = new NetworkHelper(this);
    public FileDownloader fileDownloader = new FileDownloader();
    public JSONArray tableItems;
    public int pageSize = 10;
    public Drawable defaultThumb = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_list);



        overlayLayout = (RelativeLayout) findViewById(R.id.video_relative_overlay);
        if(MiraLioApplication.stageMode) {
            setRelativeLayoutRefreshButton(this.context, overlayLayout, getIntent(), this);
        }

    }

    @Override
    protected void onResume() {


        super.onResume();
        ArrayList youtubeList = new ArrayList();

        if(localNetworkHelper.isConnected()) {
            try {

                feedData = new JSONObject(getIntent().getStringExtra("jObj"));

                if (getActionBar() != null) {
                    String title = null;
                    getActionBar().setDisplayShowHomeEnabled(false);
                    title = feedData.getString("title");
                    getActionBar().setTitle(getLocalizedTitle(this, title));
                    getActionBar().setBackgroundDrawable(new ColorDrawable(MiraLioApplication.getActionBarColor()));
                    centerActionBarTitle(this);
                }

                setLinearListBackground(this, (LinearLayout) findViewById(R.id.video_layout), feedData);

                tableItems = feedData.getJSONArray("tableItems");

                // Sized to the whole array, so index i matches row i even if a later item fails to
                // parse.
                videoUrls = new String[tableItems.length()];

                for (int i = 0; i < tableItems.length(); i++) {
                    JSONObject feedItem = tableItems.getJSONObject(i);
                    // Every item needs youtubeURL, title, duration, subtitle and thumb; a missing
                    // key throws and ends the loop, so only the earlier items get maps.
                    videoUrls[i] = feedItem.getString("youtubeURL");

                    String videoUrl = feedItem.getString("youtubeURL");
                    String title = feedItem.getString("title");
                    String duration = feedItem.getString("duration");
                    String subtitle = feedItem.getString("subtitle");
                    String thumbUrl = feedItem.getString("thumb");

                    // These keys are the ones VideoListAdapter is given for each row.
                    HashMap videoMap = new HashMap();
                    videoMap.put("video_url", videoUrl);
                    videoMap.put("title", title);
                    videoMap.put("subtitle", subtitle);
                    videoMap.put("duration", duration);
                    videoMap.put("thumb_url", thumbUrl);
                    youtubeList.add(videoMap);
                }

            } catch (Exception e) {
                Log.d("aveYoutubeView", e.getLocalizedMessage());
            }

            this.videoList = (ListView) findViewById(R.id.video_list);
            // Built even after a parse failure, then with the maps collected so far and whatever
            // feedData holds.
            this.videoAdapter = new VideoListAdapter(this, youtubeList, feedData, this);
            this.videoList.setAdapter(videoAdapter);
            this.videoList.setOnItemClickListener(new YoutubeItemClickListener(this));



        } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
            finish();
        }

    }

}
