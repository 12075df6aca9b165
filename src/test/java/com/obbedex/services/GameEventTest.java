package com.obbedex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bilibili.snake.UnityAgent;
import com.netease.gpdd.fcount.FCount;
import com.netease.yofun.wrapper.MuMuAnalysis;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import standin.AnalyticsBackend;

/** A role level-up from the engine goes through the hub and MuMuApi to the analytics ingest. */
public class GameEventTest extends AccountScreens {
    @Test
    public void levelUpReachesTheIngestWithTheRole() throws Exception {
        FCount.Companion.setSENDER_MERGE_WINDOW_MILLIS(200);
        acceptPrivacy();
        loginWithCode("13800005555");
        UnityAgent.getInstance().notifyZone("4242", "Nagini", "7", 1);
        UnityAgent.getInstance().levelUp(12, "1700000000");
        await(() -> find() != null);
        JSONObject event = find();
        assertNotNull("no role_upgrade at the ingest: " + AnalyticsBackend.BATCHES, event);
        String text = event.toString();
        assertEquals(text, MuMuAnalysis.ROLE_UPGRADE, event.optString(MuMuAnalysis.Key.TYPE));
        assertEquals(text, "4242", event.optString(MuMuAnalysis.Key.ROLE_ID));
        assertEquals(text, "Nagini", event.optString(MuMuAnalysis.Key.ROLE_NAME));
        assertEquals(text, "12", event.optString(MuMuAnalysis.Key.ROLE_LEVEL));
    }

    /** The first event named role_upgrade in the batches the ingest kept. */
    private static JSONObject find() {
        try {
            for (String batch : AnalyticsBackend.BATCHES.toArray(new String[0])) {
                JSONArray list = new JSONArray(batch);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject event = list.getJSONObject(i);
                    if (MuMuAnalysis.ROLE_UPGRADE.equals(event.optString("event"))) return event;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return null;
    }
}
