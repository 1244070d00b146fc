/*
 * Checks the form screen built for screen 114 against the local content server. It covers sending
 * a filled form, refusing a blank mandatory field, showing translated texts and keeping label
 * links. It also checks that an image named by the text null is hidden and that a row opens the
 * map screen.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.miralio.activities.aveFormView;
import com.miralio.activities.aveMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormTest {
    private aveFormView form;

    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
        // Each test gets a fresh form activity, with app statics cleared, on the same server.
        form = AppRun.start(aveFormView.class, ListScreenTest.screen(aveFormView.class, 114));
    }

    @Test
    public void filledFormIsPostedToTheServer() throws Exception {
        ((EditText) form.findViewById(1)).setText("Ayşe Öztürk");
        ((RatingBar) form.findViewById(3)).setRating(4);
        AppRun.tap(form.getWindow().getDecorView(), "Send");
        assertEquals(form.getString(com.miralio.mobi6277490940.R.string.entered_information_is_sent_successfully), ShadowToast.getTextOfLatestToast());
        String posted = AppRun.serverActions().get(AppRun.serverActions().size() - 1);
        // The server's last action is the posted form; id_6 is sent as NO although the test never
        // touches that field.
        assertTrue(posted, posted.startsWith("form {id_1=Ayşe Öztürk") && posted.contains("id_3=4") && posted.contains("id_6=NO"));
    }

    @Test
    public void blankMandatoryFieldIsRefused() {
        int before = AppRun.serverActions().size();
        AppRun.tap(form.getWindow().getDecorView(), "Send");
        assertEquals(form.getString(com.miralio.mobi6277490940.R.string.please_fill_the_fields), ShadowToast.getTextOfLatestToast());
        // The count taken before the tap shows that no post reached the server.
        assertEquals(before, AppRun.serverActions().size());
    }

    @Test
    public void taggedTextsShowTheTranslationOfTheAppLanguage() {
        java.util.List<String> texts = AppRun.texts(form.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Write to us") && texts.contains("Open 9-18"));
    }

    @Test
    public void labelKeepsItsOwnLinksAndATextNullImageIsHidden() throws Exception {
        // The document is copied from the stored screen intent and edited before a new activity is
        // started on it.
        org.json.JSONObject document = new org.json.JSONObject(ListScreenTest.screen(aveFormView.class, 114).getStringExtra("jObj")).put("mainImageName", "null");
        // Row 6 gets an HTML link, a bare web address and a language tag. The label must show its
        // text without the tag and keep both links.
        document.getJSONArray("tableItems").getJSONObject(6).put("value", "<a href=\"tel:+905551234567\">Call the desk</a> or www.example.org<EN>");
        aveFormView linked = AppRun.start(aveFormView.class, new Intent(form, aveFormView.class).putExtra("screenId", 114).putExtra("jObj", document.toString()));
        android.widget.TextView label = (android.widget.TextView) AppRun.viewWithText(linked.getWindow().getDecorView(), "Call the desk or www.example.org");
        java.util.List<String> links = new java.util.ArrayList<>();
        for (android.text.style.URLSpan link : label.getUrls())
            links.add(link.getURL());
        assertTrue(links.toString(), links.containsAll(java.util.Arrays.asList("tel:+905551234567", "http://www.example.org")));
        assertTrue(label.getMovementMethod() instanceof android.text.method.LinkMovementMethod);
        // The form image is expected to be INVISIBLE, not GONE, when its name is the text null.
        assertEquals(android.view.View.INVISIBLE, linked.findViewById(com.miralio.mobi6277490940.R.id.form_img).getVisibility());
    }

    @Test
    public void mapRowOpensTheMapScreenWithItsDocument() throws Exception {
        AppRun.tap(form.getWindow().getDecorView(), "Office");
        // The map intent carries its screen's document as a JSON string in jObj.
        Intent map = AppRun.nextStarted(form, 5000);
        assertEquals(aveMapView.class.getName(), map.getComponent().getClassName());
        assertEquals(115, map.getIntExtra("screenId", 0));
        assertTrue(map.getStringExtra("jObj").contains("Shop"));
    }
}
