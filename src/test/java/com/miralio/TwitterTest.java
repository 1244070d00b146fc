/*
 * Tests the tweet screen for screen 106: its timeline, retweeting after sign-in, and following the
 * account. Each action is confirmed in a dialog and ends in a toast. AppRun.serverActions lists
 * what the server received, so tests check both the toast and the server. signIn expects the
 * screen to have started AuthorizationActivity and waits for that activity to finish on its own.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.miralio.activities.AuthorizationActivity;
import com.miralio.activities.aveTweetView;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private aveTweetView tweets;

    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
        tweets = AppRun.start(aveTweetView.class, ListScreenTest.screen(aveTweetView.class, 106));
    }

    private void signIn() throws Exception {
        Intent auth = AppRun.nextStarted(tweets, 1000);
        assertEquals(AuthorizationActivity.class.getName(), auth.getComponent().getClassName());
        AuthorizationActivity authorization = (AuthorizationActivity) AppRun.launch(auth);
        assertTrue(AppRun.waitFor(authorization::isFinishing, 5000));
    }

    private static void answerYes() throws Exception {
        // Counting toasts before the click lets the wait spot a new toast even when its text
        // repeats an earlier one.
        int toasts = ShadowToast.shownToastCount();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000));
    }

    @Test
    public void timelineListsTheLatestTweets() {
        assertTrue(AppRun.texts(tweets.findViewById(R.id.twitter_list)).containsAll(
                java.util.Arrays.asList("Our demo app is live! http://127.0.0.1:8765/pages/welcome.html", "New radio and TV screens")));
        // The list shows exactly two texts, one per tweet.
        assertEquals(2, AppRun.texts(tweets.findViewById(R.id.twitter_list)).size());
    }

    @Test
    public void retweetSignsInThenRetweetsTheTappedTweet() throws Exception {
        // The first tap, with no stored token, leads to sign-in. Only the second tap after it asks
        // to retweet tweet 1002.
        AppRun.tap(tweets.getWindow().getDecorView(), "New radio and TV screens");
        signIn();
        AppRun.tap(tweets.getWindow().getDecorView(), "New radio and TV screens");
        answerYes();
        assertTrue(AppRun.serverActions().contains("retweet 1002"));
        assertEquals(tweets.getString(R.string.retweet_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followItemFollowsTheAccount() throws Exception {
        // A stored user token means no sign-in is started, so the follow item goes straight to the
        // dialog.
        new MiraLioApplication().setUserToken("token", "secret");
        RoboMenu menu = new RoboMenu(tweets);
        // The options menu is built into a RoboMenu by hand, so its follow item can be clicked.
        tweets.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.findItem(R.id.twitter_follow_action)).click();
        answerYes();
        assertTrue(AppRun.serverActions().contains("follow demoapp"));
        assertEquals(tweets.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());

        // With a user name the server data does not know, the follow ends in common_error and the
        // server records no follow of it.
        tweets.userName = "nobody";
        ((RoboMenuItem) menu.findItem(R.id.twitter_follow_action)).click();
        answerYes();
        assertEquals(tweets.getString(R.string.common_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.serverActions().contains("follow nobody"));
    }
}
