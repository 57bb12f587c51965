/*
 * Shows each ad type through Ads.showAdvertisement and checks the exact, ordered callbacks the
 * game's script receives; failure and click, which a plain show never produces, are fired straight
 * into the listener.
 */
package com.pellatro.gumbysworld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appmediation.sdk.models.AMError;
import com.pellatro.gumbysworld.interfaces.AdsListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends AppTest {
    private List<String> show(String adType) {
        Ads.showAdvertisement(adType);
        // The SDK posts its callbacks to the main looper, so the list fills only once it runs.
        shadowOf(Looper.getMainLooper()).idle();
        return Cocos2dxJavascriptJavaBridge.events;
    }

    @Test
    public void rewardedVideoTellsTheScriptEachStepAndTheReward() {
        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onAdRewardCompleted", "onAdClosed"), show("REWARDS"));
    }

    @Test
    public void interstitialAndAnyOtherTypeShowAnInterstitialWithoutReward() {
        List<String> interstitial = Arrays.asList("onAdLoaded", "onAdShowed", "onAdClosed");
        assertEquals(interstitial, show("INTERSTITIAL"));
        // The list is shared, so it is cleared to compare the second show alone.
        Cocos2dxJavascriptJavaBridge.events.clear();
        assertEquals(interstitial, show("BANNER"));
    }

    @Test
    public void failureAndClickReachTheScript() throws Exception {
        // The listener is a private static field, read by reflection.
        Field field = Ads.class.getDeclaredField("amListener");
        field.setAccessible(true);
        AdsListener listener = (AdsListener) field.get(null);
        listener.onFailed(AMError.NO_FILL);
        listener.onClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onAdLoadFailed", "onAdClicked"), Cocos2dxJavascriptJavaBridge.events);
    }
}
