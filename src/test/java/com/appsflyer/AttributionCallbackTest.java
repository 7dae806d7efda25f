/*
 * Robolectric tests that call AppsFlyerLib$3 directly, as the SDK would, and check what it does
 * with an attribution result or a failure. Each test builds a callback over the two-entry map
 * {a=1, b=2} and a weak reference to the application. It then reads back the default
 * SharedPreferences key deeplinkAttribution and what the conversion listener heard. listen
 * installs that listener in the static AppsFlyerLib.ˏॱ, and forgetListener clears it after every
 * test so that no listener carries into the next one.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the AppsFlyer SDK's part: it builds AppsFlyerLib$3 and answers through it. */
@RunWith(RobolectricTestRunner.class)
public class AttributionCallbackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * This is a mutable copy because the tests expect the callback to merge results into this same
     * map.
     */
    private final Map<String, String> attribution = new HashMap<String, String>(Map.of("a", "1", "b", "2"));
    /**
     * Clearing this reference in a test makes the context look collected.
     */
    private final WeakReference<Context> contextRef = new WeakReference<Context>(app);
    private final AppsFlyerLib$3 callback = new AppsFlyerLib$3(new AppsFlyerLib(), attribution, contextRef);
    private final List<Object> heard = new ArrayList<Object>();

    private void listen() {
        AppsFlyerLib.ˏॱ = new AppsFlyerConversionListener() {
            @Override
            public void onAttributionFailure(String error) {
                heard.add(error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                heard.add(map);
            }
        };
    }

    @After
    public void forgetListener() {
        AppsFlyerLib.ˏॱ = null;
    }

    @Test
    public void resultIsMergedStoredAndHandedOn() throws Exception {
        listen();
        callback.ˋ(Map.of("b", "3", "c", "4"));
        Map<String, String> merged = Map.of("a", "1", "b", "3", "c", "4");
        // b is overwritten by the result and c is added, giving {a=1, b=3, c=4}.
        assertEquals(merged, attribution);
        // The map is saved as a JSON object, one key per entry, so 3 keys here.
        JSONObject saved = new JSONObject(prefs.getString("deeplinkAttribution", null));
        assertEquals(3, saved.length());
        assertEquals("3", saved.getString("b"));
        assertEquals(List.of(merged), heard);
    }

    @Test
    public void failureIsStoredAndReportedOnlyToAListener() throws Exception {
        // With no listener set, a failure stores nothing.
        callback.ˊ("timeout");
        assertNull(prefs.getString("deeplinkAttribution", null));

        listen();
        callback.ˊ("timeout");
        // Once a listener exists, a failure stores the unchanged map, so b is still 2.
        assertEquals("2", new JSONObject(prefs.getString("deeplinkAttribution", null)).getString("b"));
        assertEquals(List.of("timeout"), heard);
    }

    @Test
    public void nothingIsStoredOnceTheContextIsGone() {
        contextRef.clear();
        // With the context gone, even a result with a listener-free path leaves the preferences
        // untouched.
        callback.ˋ(Map.of("c", "4"));
        assertNull(prefs.getString("deeplinkAttribution", null));
    }
}
