/*
 * Sends each analytics call to AppsFlyer, Firebase Analytics and Mixpanel so the three services
 * record the same events and user data. Event parameters arrive as one JSON object string, which
 * trackEvent parses separately for each service into a map, a Bundle and a JSONObject. The
 * Firebase instance is fetched once in a static initializer and shared, while the Mixpanel
 * instance is looked up from the AppActivity context on every call.
 */
package com.pellatro.gumbysworld;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Analytics {

    private static FirebaseAnalytics mFirebaseAnalytics;

    static {
        // Runs on first use of the class, so AppActivity's context must already exist before any
        // method here is called.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity.getContext());
    }

    /**
     * Every value is stored as a string because getString coerces non-string values, e.g.
     * {"level":3} gives the entry level -> "3". A malformed string throws JSONException to the
     * caller.
     */
    private static Map<String, Object> jsonToMap(String str) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        JSONObject jObject = new JSONObject(str);
        Iterator<String> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = jObject.getString(key);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Same conversion as jsonToMap, but into string extras of a Bundle for Firebase, so numbers
     * reach Firebase as text.
     */
    private static Bundle jsonToBundle(String str) throws JSONException {
        Bundle bundle = new Bundle();
        JSONObject jObject = new JSONObject(str);
        Iterator<String> keys = jObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            String value = jObject.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }

    public static void trackEvent(String eventName, String eventValues) {
        // Track AppsFlyer Event
        Map<String, Object> eventValueObject = new HashMap<>();
        // On a parse failure each service falls back to its empty container, so the event is still
        // sent under its name with no parameters.
        try {
            eventValueObject = jsonToMap(eventValues);
        } catch (JSONException e) {
            System.out.println("Exception:" + e);
        }
        AppsFlyerLib.getInstance().trackEvent(AppActivity.getContext(), eventName, eventValueObject);

        // Track Firebase Event
        Bundle bundle = new Bundle();
        try {
            bundle = jsonToBundle(eventValues);
        } catch (JSONException e) {
            System.out.println("Exception:" + e);
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);

        // Track Mixpanel Event
        JSONObject props = new JSONObject();
        try {
            props = new JSONObject(eventValues);
        } catch (JSONException e) {
            System.out.println("Exception:" + e);
        }
        System.out.println(eventValues);

        // The instance is looked up per event rather than cached; the token string selects which
        // Mixpanel project receives the data.
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(AppActivity.getContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.track(eventName, props);
    }

    /**
     * Reports one purchase to all three services with each one's own field names: AppsFlyer's af_
     * keys with the product name as content type, Firebase's item and price fields under the event
     * name IN_APP_PURCHASE, and a Mixpanel People charge of price with no extra properties.
     */
    public static void trackInAppPurchase(String productId, String productName, float price, String currency) {
        // Track with AppsFlyer
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", price);
        eventValue.put("af_content_type", productName);
        eventValue.put("af_content_id", productId);
        eventValue.put("af_currency", currency);
        AppsFlyerLib.getInstance().trackEvent(AppActivity.getContext(), "af_purchase", eventValue);

        // Track with Firebase
        Bundle bundle = new Bundle();
        bundle.putString("item_id", productId);
        bundle.putString("item_name", productName);
        bundle.putString("currency", currency);
        bundle.putFloat("price", price);
        mFirebaseAnalytics.logEvent("IN_APP_PURCHASE", bundle);

        // Track with Mixpanel
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(AppActivity.getContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.getPeople().trackCharge(price, null);
    }

    /**
     * Sets the same username as AppsFlyer's customer id and Firebase's user id, and registers it
     * as a Mixpanel super property so it is attached to later Mixpanel events.
     */
    public static void setUsername(String username) {
        // Track with AppsFlyer
        AppsFlyerLib.getInstance().setCustomerUserId(username);

        // Track with Firebase
        mFirebaseAnalytics.setUserId(username);

        // Track with Mixpanel
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(AppActivity.getContext(), "YOUR_MIXPANEL_TOKEN");
        try {
            JSONObject props = new JSONObject();
            props.put("username", username);
            mixpanel.registerSuperProperties(props);
        } catch (JSONException e) {
            System.out.println("Exception:" + e);
        }
    }

    /**
     * Applies the identity to both the Mixpanel event stream and the People profile, so later set
     * and increment calls update that user's profile.
     */
    public static void setMixpanelIdentity(String identity) {
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(AppActivity.getContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.identify(identity);
        mixpanel.getPeople().identify(identity);
    }

    public static void setUserProperty(String propertyName, String value) {
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(AppActivity.getContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.getPeople().set(propertyName, value);
    }

    public static void incrementUserProperty(String propertyName, float value) {
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(AppActivity.getContext(), "YOUR_MIXPANEL_TOKEN");
        mixpanel.getPeople().increment(propertyName, value);
    }
}
