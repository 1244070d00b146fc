/*
 * Checks that JsonDataLoader gives null, not a stale document, when a screen is missing or
 * unreadable on its network, offline, staged and local paths. It also checks that a document with
 * an unparseable date still loads from a data directory listed ahead of the default one.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.miralio.helpers.JsonDataLoader;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonDataLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final JsonDataLoader loader = new JsonDataLoader();

    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
    }

    @Test
    public void failedLoadsGiveNoDocumentRatherThanTheLastOne() throws Exception {
        // Screen 108 loads with its title kept as the raw language-tagged string; the next call,
        // for the missing 999, must then give null rather than this document.
        assertEquals("Call us<EN>Bizi arayın<TR>", loader.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + "108", context).getString("title"));
        assertNull(loader.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + "999", context));
        assertNull(loader.getJSONOfflineById(context, "999", new ByteArrayInputStream("not a document".getBytes("UTF-8"))));
        // stageMode is static, so it is set back to false at the end to keep it out of later
        // tests.
        MiraLioApplication.stageMode = true;
        assertNull(loader.getJSONFromLocalByID(context, "999", true, true));
        MiraLioApplication.stageMode = false;
    }

    @Test
    public void missingPlainAndOddlyDatedScreensLoadOnceWithoutEndlessRetries() throws Exception {
        assertNull(loader.getJSONFromLight(context, "999", true, true));
        assertNull(loader.getJSONFromLocalByID(context, "999", true, true));
        assertEquals("Web<EN>Web<TR>", loader.getJSONFromLight(context, "102", true, true).getString("title"));

        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("dates");
        // A 102.json whose updateDate is the non-date text soon; listed first in begin, this copy
        // must be the one loaded, with its untagged title.
        java.nio.file.Files.write(data.resolve("102.json"), "{\"title\":\"Web\",\"updateDate\":\"soon\"}".getBytes("UTF-8"));
        AppRun.begin(data + ":" + AppRun.DATA);
        assertEquals("Web", loader.getJSONFromLocalByID(context, "102", true, true).getString("title"));
        assertNull(loader.getOfflineImg(new org.json.JSONObject("{\"icon\":{\"name\":\"no_such_art\"}}"), "icon", context));
    }
}
