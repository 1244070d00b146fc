/*
 * Runs the app from its splash screen as a scripted walk with no assertions. It follows every
 * in-app activity start, performs the taps from the tap property one at a time, and after each
 * step prints what the screen shows and saves a numbered PNG. The fields carry the walk's state
 * between these methods. current is the screen acted on and shown holds the screens in opening
 * order, so Back can return to the last one still open. step is the next screenshot number, and
 * toasts is the toast count already reported.
 */
package com.miralio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.miralio.activities.SplashActivity;
import com.miralio.host.HostLocalActivityManager;
import com.miralio.host.HostTabActivity;
import com.miralio.host.HostTabHost;
import com.miralio.host.HostTabSpec;
import com.miralio.layouts.CoverFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: launches the app as its host does, follows the screens it opens, and after
 * the launch and each step of -Dtap="A,B,name=value" prints what the screen shows and writes a
 * screenshot ("back" presses Back, "swipe" swipes left, "@N" taps item N of a list, grid or cover flow). -Ddata names the server's data folders, -Dseed a folder copied into the app's files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {HostTabActivity.class, HostTabHost.class, HostTabSpec.class, HostLocalActivityManager.class})
public class Start {
    private Activity current;
    private int step;
    private int toasts;
    private final java.util.List<Activity> shown = new java.util.ArrayList<>();

    @Test
    public void run() throws Exception {
        AppRun.begin(System.getProperty("data", AppRun.DATA));
        // Screenshots from an earlier run are deleted first, so the folder holds only this run's
        // files numbered from 0. listFiles gives null when the folder does not exist yet.
        File[] old = new File("target/shots").listFiles();
        for (File file : old == null ? new File[0] : old)
            file.delete();
        String seed = System.getProperty("seed", "");
        // Seed files are copied into the app's files folder before the splash starts, so the app
        // finds them on its first read. Files.copy throws if a file of that name is already there.
        if (!seed.isEmpty())
            for (File file : new File(seed).listFiles())
                Files.copy(file.toPath(), new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), file.getName()).toPath());
        // Every media address plays as a three-minute track.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
        current = AppRun.start(SplashActivity.class, null);
        shown.add(current);
        // The splash gets fifteen seconds to start its next screen.
        follow(15000);
        show("start");
        String taps = System.getProperty("tap", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            // While a dialog is showing, text and item taps are tried on the dialog's window
            // first; otherwise they go to the current screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            if (tap.equals("swipe")) {
                AppRun.swipeLeft(current.findViewById(android.R.id.content));
            } else if (tap.equals("back")) {
                // After Back, the screen is dropped from the stack along with any that finished,
                // and the newest one left becomes current. If none is left, current stays as it
                // was, so show still has a window to read.
                current.onBackPressed();
                shown.remove(current);
                shown.removeIf(Activity::isFinishing);
                current = shown.isEmpty() ? current : shown.get(shown.size() - 1);
            } else if (tap.startsWith("@")) {
                int item = Integer.parseInt(tap.substring(1));
                // If the dialog holds no list, the item is tried on the screen's own window before
                // the miss is printed.
                if (!tapItem(root, item) && !tapItem(current.getWindow().getDecorView(), item))
                    System.out.println("No list shows item " + item);
            } else if (tap.contains("=")) {
                String[] pair = tap.split("=", 2);
                // The name is first looked up as a resource id. getIdentifier gives 0 when there
                // is none, and then the text after the first three characters is the view id. So
                // email=x fills R.id.email, and id_7=x fills view 7.
                int id = current.getResources().getIdentifier(pair[0], "id", current.getPackageName());
                // A form's fields have the ids id_<N>: view id N.
                EditText field = (EditText) current.findViewById(id != 0 ? id : Integer.parseInt(pair[0].substring(3)));
                field.setText(pair[1]);
            } else if (!AppRun.tap(root, tap) && !AppRun.tap(current.getWindow().getDecorView(), tap)) {
                System.out.println("No view shows \"" + tap + "\"");
            }
            // After each tap, the walk waits up to three seconds for a started screen.
            follow(3000);
            show("tap " + tap);
        }
    }

    /** Taps item n (from 0) of the list, grid or cover flow showing; a cover as a finger does. */
    private static boolean tapItem(View root, int n) {
        View found = AppRun.find(root, v -> v instanceof AdapterView || v instanceof CoverFlow);
        if (found instanceof CoverFlow) {
            CoverFlow flow = (CoverFlow) found;
            // Covers are children counted from the flow's first shown position, so item 5 with
            // firstPosition 3 is child 2. A null child means the item is not on screen.
            View cover = flow.getChildAt(n - flow.firstPosition);
            if (cover == null)
                return false;
            long t = SystemClock.uptimeMillis();
            int x = cover.getLeft() + cover.getWidth() / 2;
            // A down event and an up event 50 ms later, both at the cover's horizontal centre and
            // half the flow's height, make the tap. The up event's dispatch result is returned.
            flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, flow.getHeight() / 2, 0));
            return flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, flow.getHeight() / 2, 0));
        }
        // If no list was found, the cast gives null and the method returns false. An index at or
        // past the count also gives false, and the child is found from the first visible position,
        // as with covers.
        AdapterView<?> list = (AdapterView<?>) found;
        return list != null && n < list.getCount()
                && list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
    }

    /** Shows the activities the current one starts; prints the intents meant for other apps. */
    private void follow(long millis) throws Exception {
        Intent next;
        // Started intents are taken in turn until none arrives within millis. An intent with no
        // component or another package is only printed, never launched.
        while ((next = AppRun.nextStarted(current, millis)) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(current.getPackageName())) {
                System.out.println("Intent for another app: " + next.getAction() + " " + next.getData() + " " + next.getExtras());
                continue;
            }
            current = AppRun.launch(next);
            shown.add(current);
            // A splash screen gets fifteen seconds to start its successor, any other screen 1.5
            // seconds, so a chain of splash screens is followed to its end.
            millis = current.getClass().getSimpleName().contains("Splash") ? 15000 : 1500;
        }
        AppRun.settle(500);
    }

    // Prints the current screen's class, title, texts, web views, any showing dialog and any toast
    // shown since the last call. It then saves the window as target/shots/<step>.png and advances
    // step. For a tab activity with a hosted tab, it prints the tab's texts too and searches the
    // tab's window for web views instead of the outer one.
    private void show(String what) throws Exception {
        System.out.println("== " + what + ": " + current.getClass().getSimpleName());
        View decor = current.getWindow().getDecorView();
        System.out.println("Title: " + (current.getActionBar() != null ? current.getActionBar().getTitle() : current.getTitle()));
        System.out.println("Texts: " + AppRun.texts(decor));
        if (current instanceof android.app.TabActivity && HostLocalActivityManager.current != null) {
            decor = HostLocalActivityManager.current.getWindow().getDecorView();
            System.out.println("Tab: " + HostLocalActivityManager.current.getClass().getSimpleName() + " " + AppRun.texts(decor));
        }
        printWebViews(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("Dialog: " + AppRun.texts(dialog.getWindow().getDecorView()));
        if (ShadowToast.shownToastCount() > toasts)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        // decor is reset to the outer window, because the tab branch may have replaced it.
        decor = current.getWindow().getDecorView();
        File shot = new File("target/shots/" + (step++) + ".png");
        shot.getParentFile().mkdirs();
        // A window not yet laid out has zero size, and createBitmap rejects zero, so each side is
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }

    // Walks the view tree depth first. It prints each WebView's last loaded URL and any HTML it
    // was given through loadData or loadDataWithBaseURL.
    private static void printWebViews(View view) {
        if (view instanceof WebView) {
            System.out.println("WebView URL: " + shadowOf((WebView) view).getLastLoadedUrl());
            if (shadowOf((WebView) view).getLastLoadData() != null)
                System.out.println("WebView HTML: " + shadowOf((WebView) view).getLastLoadData().data);
            if (shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null)
                System.out.println("WebView HTML: " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printWebViews(((ViewGroup) view).getChildAt(i));
    }
}
