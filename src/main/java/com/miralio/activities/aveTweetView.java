/*
 * Lists a Twitter user's recent tweets on a screen described by a JSON object passed as the jObj
 * extra. onCreate sets up the layout, a refresh button in stage mode, and a loading dialog.
 * onResume does the rest each time the activity returns. It reads title, userName and tweetCount
 * from that JSON, fetches the timeline through JsonDataLoader, and fills the parallel tweetTexts
 * and tweetIds arrays plus one map per tweet for TwitterListAdapter. It then cancels the dialog.
 * Item taps, the follow menu action and dialog cancels go to listener classes that receive this
 * activity.
 */
package com.miralio.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miralio.MiraLioApplication;
import com.miralio.adapters.TwitterListAdapter;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.mobi6277490940.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class aveTweetView extends AveActivity {


    /**
     * Static, so every instance sees the JSON of the most recent onResume.
     */
    public static JSONObject tweetData = null;
    private RelativeLayout overlayLayout;



    private ListView tweetList;
    Twitter twitter;
    AccessToken accessToken = null;
    /**
     * Parallel to tweetTexts and to the list rows: index i in each belongs to the same tweet.
     */
    public Long[] tweetIds;
    public String[] tweetTexts;
    private TwitterListAdapter tweetAdapter;
    public JsonDataLoader helper = new JsonDataLoader();
    public int pageSize = 10;
    public Drawable defaultAvatar = null;
    public String userName = null;
    protected ProgressDialog loadingDialog;


    /** The user's latest tweets from the Twitter REST base, or null when they cannot be had. */
    JSONArray getTwitterArray(String userName, String count) throws UnsupportedEncodingException {
        // The user name is URL-encoded before being appended; for example, user "a b" with count
        // "5" gives "...screen_name=a+b&count=5".
        return helper.getJSONArrayFromUrl(MiraLioApplication.twitterRestUrl + "statuses/user_timeline.json?screen_name="
                + URLEncoder.encode(userName, MiraLioApplication.utf8Charset) + "&count=" + count);
    }

    /**
     * Static so callers holding only a reference to this view can open the authorization screen
     * through it.
     */
    static void startAuthorization(aveTweetView view) {
        view.startActivity(new Intent(view, AuthorizationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.twitter_list);

        overlayLayout = (RelativeLayout) findViewById(R.id.twitter_relative_overlay);

        if(MiraLioApplication.stageMode) {
            setRelativeLayoutRefreshButton(this.context, overlayLayout, getIntent(), this);
        }
        twitter = new TwitterFactory().getInstance();

        loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getResources().getString(R.string.please_wait));
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Enabling cancel on outside touch also makes the dialog cancelable, overriding the false
        // set above, so a tap outside cancels it and runs TweetCancelListener.
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setOnCancelListener(new TweetCancelListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        MenuItem follow = menu.findItem(R.id.twitter_follow_action);
        follow.setOnMenuItemClickListener(new TweetMenuItemListener(this));
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true lets the menu built in onCreateOptionsMenu show every time.
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();

        JSONArray tableItems = new JSONArray();
        ArrayList tweetList = new ArrayList();

        if(networkHelper.isConnected()) {
            String title = null;
            try {
                String twitterUserName;
                // Parsed afresh on every resume, which also replaces the static tweetData.
                tweetData = new JSONObject(getIntent().getStringExtra("jObj"));

                if (getActionBar() != null) {
                    getActionBar().setDisplayShowHomeEnabled(false);
                    title = tweetData.getString("title");
                    getActionBar().setTitle(getLocalizedTitle(this, title));
                    getActionBar().setBackgroundDrawable(new ColorDrawable(MiraLioApplication.getActionBarColor()));
                    centerActionBarTitle(this);
                }


            tableItems = getTwitterArray(tweetData.getString("userName"),tweetData.getString("tweetCount"));
                twitterUserName = tweetData.getString("userName");
                userName = twitterUserName;


                setLinearListBackground(this, (LinearLayout) findViewById(R.id.twitter_layout), tweetData);


            // A null array means the timeline could not be fetched, and the user is told the
            // account is invalid or private.
            if (tableItems != null) {

                tweetTexts = new String[tableItems.length()];
                tweetIds = new Long[tableItems.length()];

                for (int i = 0; i < tableItems.length(); i++) {
                    JSONObject feedItem = tableItems.getJSONObject(i);
                    String tweetText = feedItem.getString("text");
                    // The id is read as text and parsed into a Long.
                    Long tweetId = Long.parseLong(feedItem.getString("id"));

                    tweetTexts[i] = tweetText;
                    tweetIds[i] = tweetId;

                    JSONObject userObject = feedItem.getJSONObject("user");
                    String avatarUrl = userObject.getString("profile_image_url");
                    //hash map
                    HashMap tweetMap = new HashMap();
                    tweetMap.put("title", tweetText);
                    tweetMap.put("avatar_url", avatarUrl);
                    tweetList.add(tweetMap);
                }

            } else
                Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.invalid_or_secret_twitter_account), Toast.LENGTH_LONG)
                        .show();


        } catch (Exception e) {
                // A failure stops the loop, but the list is still built from the maps added so
                // far; if item 3 fails, tweets 0 to 2 are shown.
                Log.d("aveTweetView", e.getLocalizedMessage());
            }

            // The explicit this is needed because the local ArrayList named tweetList hides this
            // field.
            this.tweetList = (ListView) findViewById(R.id.twitter_list);

            try {
                tweetAdapter = new TwitterListAdapter(this, tweetList, tweetData, this);
            } catch(JSONException e) {
                e.printStackTrace();
            }
            this.tweetList.setAdapter(tweetAdapter);

            this.tweetList.setOnItemClickListener(new TweetRetweetItemListener(this));



    } else {
            Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
            finish();
        }

        // Runs on both paths; cancel also fires the cancel listener set in onCreate.
        loadingDialog.cancel();
}




	
	}
