/*
 * Hands each broadcast it receives first to Mixpanel's referrer receiver and then to the AppsFlyer
 * superclass, so both services record the same install source from one registered receiver.
 */
package com.pellatro.gumbysworld;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.MultipleInstallBroadcastReceiver;
import com.mixpanel.android.mpmetrics.InstallReferrerReceiver;

public class MixpanelInstallReceiver extends MultipleInstallBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        InstallReferrerReceiver mixpanelReferrerTracking = new InstallReferrerReceiver();
        mixpanelReferrerTracking.onReceive(context, intent);

        super.onReceive(context, intent);
    }
}
