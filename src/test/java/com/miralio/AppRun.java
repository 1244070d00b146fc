/*
 * Test harness around Robolectric. begin starts or reuses a local content server and clears app
 * statics, and start and launch build activities. waitFor alternates idling the main looper with
 * real sleeps, so both posted work and background threads move on. The other helpers find visible
 * views by text or description, tap them the way a user would reach them, and synthesize a swipe.
 */
package com.miralio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.helpers.JsonDataLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import server.ContentServer;

/** Runs the app as its host does: the content server replacement, activities and their threads. */
public final class AppRun {
    /**
     * Two data folders, separated by a colon and handed as one string to the content server.
     */
    public static final String DATA = "stubs/server/data:src/main/assets/Files";
    private static ContentServer server;
    private static String serverData;

    private AppRun() {
    }

    /** Starts the content server replacement on the data folders, and clears the app's statics. */
    public static void begin(String data) throws Exception {
        // One server is kept across tests and restarted on port 8765 only when a different data
        // string is asked for.
        if (!data.equals(serverData)) {
            if (server != null)
                server.stop();
            server = new ContentServer(data);
            server.start(8765);
            serverData = data;
        }
        // Frames come only as the clock moves on, so a view animation that restarts itself when it
        // ends (the MP3 title) cannot keep idle() busy forever.
        ShadowChoreographer.setPaused(true);
        // Cleared so no screen reuses a document loaded by an earlier test.
        JsonDataLoader.cachedJson = null;
        AveActivity.currentScreenJson = null;
    }

    /** Takes the device off the network. */
    public static void offline() {
        shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The retweets and follows the content server replacement received. */
    public static java.util.List<String> serverActions() {
        return server.actions;
    }

    /** Idles the main looper until the condition holds (background threads go on meanwhile). */
    public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // The condition is checked at least once, even with zero millis. Each round runs 20 ms of
        // main looper time and then sleeps 25 ms of real time, and the deadline is measured in
        // real time.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(25);
        }
    }

    public static void settle(long millis) throws Exception {
        // The condition never holds, so this always runs the full time and lets all posted work
        // and threads go on.
        waitFor(() -> false, millis);
    }

    /** The next activity that the given one starts, waiting for it up to the given time. */
    public static Intent nextStarted(Activity activity, long millis) throws Exception {
        Intent[] found = new Intent[1];
        // A one-slot array lets the lambda keep the intent; the result is null if nothing started
        // in time.
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /** Builds and shows the activity an intent of this app names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // The intent must name its component, whose class is loaded here by name.
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Builds and shows an activity, and lets its first frames run. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        // setup takes the activity through create, start, resume and visible before 100 ms of
        // settling.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(100);
        return activity;
    }

    /** A swipe from right to left across the middle of the view. */
    public static void swipeLeft(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        // The finger goes down at 90% of the width, moves in five 20 ms steps of 15% each down to
        // 15%, and lifts at 10% after 120 ms.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, view.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 5; step++)
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, android.view.MotionEvent.ACTION_MOVE, view.getWidth() * (0.9f - step * 0.15f), y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
    }

    /** The texts of the visible text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree. Texts are gathered depth first, parents
        // before children, and empty texts are left out.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The visible view showing the text, or null. */
    public static View viewWithText(View view, String text) {
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The visible view with the content description, or null. */
    public static View viewWithDescription(View view, String description) {
        // String.valueOf turns a missing description into the text null, so such views match only
        // that text.
        return find(view, v -> description.contentEquals(String.valueOf(v.getContentDescription())));
    }

    static View find(View view, java.util.function.Predicate<View> wanted) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (wanted.test(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the view showing the text: the list row or clickable view holding it. */
    public static boolean tap(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null)
            view = viewWithDescription(root, text);
        // Walks up from the found view: the first view with a click listener is clicked.
        // Otherwise, on reaching a view held by an AdapterView, the list item at that position is
        // clicked. A null view skips the loop, and the method returns false.
        for (View child = view; child != null && child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            if (child.hasOnClickListeners())
                return child.performClick();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                return list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
        }
        // When there is no listener and no list above it, the view's own performClick is the
        // fallback.
        return view != null && view.performClick();
    }
}
