package com.pellatro.gumbysworld;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, before each test, with the script's events cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppActivity activity;

    @Before
    public void startApp() {
        // The bridge's event list is static and survives between tests, so it is emptied before
        // each launch.
        Cocos2dxJavascriptJavaBridge.events.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }
}
