package org.cocos2dx.javascript;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the engine's activity, which also starts AppsFlyer so that it takes events.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, getApplicationContext());
        // Started with the Application, so AppsFlyer follows every activity rather than only this
        // one.
        AppsFlyerLib.getInstance().startTracking(getApplication());
    }
}
