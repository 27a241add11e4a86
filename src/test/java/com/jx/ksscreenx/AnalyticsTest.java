/*
 * Checks, by reading Robolectric's captured log, that the app's start configured analytics in the
 * right order and that page mode and events reach the agent. The logs helper turns the entries
 * logged under one tag into a list of messages, so a whole sequence of calls can be compared in
 * one assert.
 */
package com.jx.ksscreenx;

import static org.junit.Assert.assertEquals;

import com.jx.ksscreenx.sdk.umeng.UMClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 16: the start sets up analytics through UMClass; page mode and events go to the agent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Collects the message text of every entry logged under the tag, in logging order, so
     * assertEquals checks both the calls made and their order; a tag with no entries gives an
     * empty list.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void startSetsUpAnalyticsWithManifestChannel() {
        // MyApplication.onCreate has run: pre-init, init with the same key and the manifest's channel, then the switches.
        assertEquals(List.of(
                "preInit: appKey=YOUR_UMENG_APPKEY channel=official",
                "init: appKey=YOUR_UMENG_APPKEY channel=official deviceType=1 pushSecret=none",
                "setLogEnabled: true (initialized=true)",
                "setProcessEvent: true (initialized=true)"), logs("UMConfigure"));

        // The page mode is set before the event, so the event's log line can show that it was
        // recorded under MANUAL page collection.
        UMClass.setPageCollectionMANUAL();
        UMClass.UMDataUpload(RuntimeEnvironment.getApplication(), "project_start",
                Collections.singletonMap("from", (Object) "wifi"));
        assertEquals(List.of(
                "setPageCollectionMode: MANUAL",
                "onEventObject: project_start {from=wifi} (page collection MANUAL)"), logs("MobclickAgent"));
    }
}
