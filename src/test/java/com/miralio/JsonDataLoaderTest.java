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
        assertEquals("Call us<EN>Bizi arayın<TR>", loader.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + "108", context).getString("title"));
        assertNull(loader.getJSONFromUrl(MiraLioApplication.jsonScreenUrl + "999", context));
        assertNull(loader.getJSONOfflineById(context, "999", new ByteArrayInputStream("not a document".getBytes("UTF-8"))));
    }
}
