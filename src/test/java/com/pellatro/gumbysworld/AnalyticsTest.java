/*
 * Calls each Analytics entry point and reads back what AppsFlyer, Firebase Analytics and Mixpanel
 * recorded. AppsFlyer and Mixpanel write from their own threads, so their helpers wait first: one
 * polls AppsFlyer's preferences, the other runs every looper and then reads Mixpanel's SQLite
 * database.
 */
package com.pellatro.gumbysworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import com.appsflyer.AppsFlyerProperties;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AnalyticsTest extends AppTest {
    /**
     * The values of AppsFlyer's last event, once its executor has stored it under that name.
     */
    private JSONObject appsFlyer(String event) throws Exception {
        SharedPreferences prefs = activity.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        // Polls at most 100 times, 50 ms apart, so about five seconds pass before the assertion
        // below fails.
        for (int i = 0; i < 100 && !event.equals(prefs.getString("prev_event_name", null)); i++) {
            Thread.sleep(50);
        }
        assertEquals(event, prefs.getString("prev_event_name", null));
        return new JSONObject(prefs.getString("prev_event_value", null));
    }

    private Bundle firebase(String event) {
        // logEvent keeps only the latest Bundle under each name, so this is the last such event.
        return FirebaseAnalytics.getInstance(activity).events.get(event);
    }

    private MixpanelAPI mixpanel() {
        // Mixpanel keeps one instance per token, so this is the instance the app itself logs
        // through.
        return MixpanelAPI.getInstance(activity, "YOUR_MIXPANEL_TOKEN");
    }

    /**
     * The last row that Mixpanel's worker stored in the table, once every looper has run.
     */
    private JSONObject mixpanelRow(String table) throws Exception {
        // Idling every looper, not only the main one, lets Mixpanel's worker write its queued
        // messages before the query.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("mixpanel").getPath(), null, 0);
             Cursor cursor = db.rawQuery("SELECT data FROM " + table + " ORDER BY _id DESC LIMIT 1", null)) {
            assertTrue(cursor.moveToFirst());
            return new JSONObject(cursor.getString(0));
        }
    }

    @Test
    public void eventReachesEveryProviderWithItsProperties() throws Exception {
        Analytics.trackEvent("level_up", "{\"level\":3,\"world\":\"forest\"}");

        JSONObject values = appsFlyer("level_up");
        assertEquals("3", values.getString("level"));
        assertEquals("forest", values.getString("world"));
        assertEquals("3", firebase("level_up").getString("level"));
        assertEquals("forest", firebase("level_up").getString("world"));
        JSONObject event = mixpanelRow("events");
        assertEquals("level_up", event.getString("event"));
        // Mixpanel keeps the JSON number 3 as an int, while AppsFlyer and Firebase above received
        // the string "3".
        assertEquals(3, event.getJSONObject("properties").getInt("level"));
        assertEquals("forest", event.getJSONObject("properties").getString("world"));
    }

    @Test
    public void eventWhosePropertiesAreNotJsonStillReachesEveryProvider() throws Exception {
        Analytics.trackEvent("opened", "not json");

        // Unparsable properties arrive as an empty object and an empty Bundle; the text "not json"
        // is not kept under any key.
        assertEquals(0, appsFlyer("opened").length());
        assertTrue(firebase("opened").isEmpty());
        JSONObject event = mixpanelRow("events");
        assertEquals("opened", event.getString("event"));
        // Mixpanel adds properties of its own, so only the absence of parsed ones is checked.
        assertFalse(event.getJSONObject("properties").has("world"));
    }

    @Test
    public void purchaseReachesEveryProvider() throws Exception {
        Analytics.trackInAppPurchase("gems_100", "100 Gems", 1.99f, "USD");

        // AppsFlyer gets the purchase as af_purchase with af_-prefixed keys; Firebase gets it as
        // IN_APP_PURCHASE.
        JSONObject purchase = appsFlyer("af_purchase");
        assertEquals("gems_100", purchase.getString("af_content_id"));
        assertEquals("USD", purchase.getString("af_currency"));
        Bundle bundle = firebase("IN_APP_PURCHASE");
        assertEquals("gems_100", bundle.getString("item_id"));
        assertEquals("100 Gems", bundle.getString("item_name"));
        assertEquals("USD", bundle.getString("currency"));
        assertEquals(1.99f, bundle.getFloat("price"), 0);
        // The charge is a people update appended to $transactions, stored in anonymous_people
        // while no identity is set.
        JSONObject charge = mixpanelRow("anonymous_people").getJSONObject("$append").getJSONObject("$transactions");
        // 1.99f widens to about 1.9900000095 as a double, hence the tolerance.
        assertEquals(1.99, charge.getDouble("$amount"), 1e-6);
    }

    @Test
    public void playerIsIdentifiedToEveryProvider() throws Exception {
        Analytics.setUsername("player1");
        Analytics.setMixpanelIdentity("id-42");

        // The username goes to AppsFlyer's and Firebase's user ids and to a Mixpanel super
        // property; the Mixpanel identity sets only the two distinct ids.
        assertEquals("player1", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
        assertEquals("player1", FirebaseAnalytics.getInstance(activity).userId);
        assertEquals("player1", mixpanel().getSuperProperties().getString("username"));
        assertEquals("id-42", mixpanel().getDistinctId());
        assertEquals("id-42", mixpanel().getPeople().getDistinctId());
    }

    @Test
    public void playerPropertiesAreSetAndIncremented() throws Exception {
        Analytics.setUserProperty("coins", "5");
        assertEquals("5", mixpanelRow("anonymous_people").getJSONObject("$set").getString("coins"));

        Analytics.incrementUserProperty("coins", 2);
        // $add carries the increment 2, not a running total of 7.
        assertEquals(2, mixpanelRow("anonymous_people").getJSONObject("$add").getDouble("coins"), 0);
    }
}
