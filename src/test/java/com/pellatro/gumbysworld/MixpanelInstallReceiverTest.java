/*
 * Sends the store's install-referrer broadcast to the app and checks that Mixpanel stores the
 * referrer split into its utm parameters while AppsFlyer stores the whole string.
 */
package com.pellatro.gumbysworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;

public class MixpanelInstallReceiverTest extends AppTest {
    @Test
    public void storeReferrerReachesMixpanelAndAppsFlyer() {
        String referrer = "utm_source=spring_promo&utm_campaign=launch";
        // setPackage limits the broadcast to this app; running the main looper then delivers it to
        // the receivers.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(activity.getPackageName())
                .putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences mixpanel = activity.getSharedPreferences("com.mixpanel.android.mpmetrics.ReferralInfo", Context.MODE_PRIVATE);
        assertEquals("spring_promo", mixpanel.getString("utm_source", null));
        assertEquals("launch", mixpanel.getString("utm_campaign", null));
        assertEquals(referrer, activity.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getString("referrer", null));
    }
}
