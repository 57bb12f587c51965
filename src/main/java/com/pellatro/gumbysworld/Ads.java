/*
 * Shows interstitial or rewarded-video ads on request and passes every ad lifecycle callback back
 * to the game's JavaScript layer. showAdvertisement goes through the lazily created singleton to
 * showAds, which shows the matching ad on the current AppActivity and attaches one shared
 * listener. Each listener callback queues a Runnable on the Cocos2d GL thread, where a named event
 * is dispatched through the JavaScript bridge, so scripts never get events on the ad SDK's thread.
 */
package com.pellatro.gumbysworld;

import android.util.Log;

import com.appmediation.sdk.AMInterstitial;
import com.appmediation.sdk.AMRewardedVideo;
import com.appmediation.sdk.models.AMError;
import com.pellatro.gumbysworld.interfaces.AdsListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Ads {
    private static Ads ourInstance;

    private Ads() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * same object.
     */
    public static synchronized Ads getInstance() {
        if (ourInstance == null) {
            ourInstance = new Ads();
        }

        return ourInstance;
    }

    public static void showAdvertisement(String adType) {
        getInstance().showAds(adType);
    }

    /**
     * Only "REWARDS" selects a rewarded video; "INTERSTITIAL" and every other value fall through
     * to an interstitial. A null adType makes the string switch throw NullPointerException, and
     * the context must be an AppActivity or the cast fails.
     */
    private void showAds(String adType) {

        switch (adType) {
            case "INTERSTITIAL":
                AMInterstitial.show((AppActivity) AppActivity.getContext());
                // The listener is attached after show, and the same static listener serves both ad
                // kinds, so the events scripts receive do not say which kind they came from.
                AMInterstitial.setListener(amListener);
                break;
            case "REWARDS":
                AMRewardedVideo.show((AppActivity) AppActivity.getContext());
                AMRewardedVideo.setListener(amListener);
                break;
            default:
                AMInterstitial.show((AppActivity) AppActivity.getContext());
                AMInterstitial.setListener(amListener);
                break;
        }

    }

    /**
     * Set during class initialization, which finishes before the first showAdvertisement call can
     * run, so the field is never null when showAds uses it. The event names dispatched below are
     * the strings scripts listen for.
     */
    private static AdsListener amListener = new AdsListener() {
        @Override
        public void onLoaded(String placementId, String provider) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.dispatchEvent("onAdLoaded");
                        }
                    }
            );
        }

        @Override
        public void onCompleted(String placement, String provider) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.dispatchEvent("onAdRewardCompleted");
                        }
                    }
            );
        }

        @Override
        public void onClicked() {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.dispatchEvent("onAdClicked");
                        }
                    }
            );
        }

        @Override
        public void onClosed() {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.dispatchEvent("onAdClosed");
                        }
                    }
            );
        }

        // Logs the error's name, then sends only a generic "onAdLoadFailed" event, so the error
        // detail does not reach scripts.
        @Override
        public void onFailed(AMError amError) {
            Log.e("ADS", "Failed Ad Load: " + amError.name());

            Cocos2dxGLSurfaceView.getInstance().queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.dispatchEvent("onAdLoadFailed");
                        }
                    }
            );

        }

        // Both onLoaded overloads dispatch the same "onAdLoaded" event, so scripts cannot tell
        // them apart.
        @Override
        public void onLoaded() {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.dispatchEvent("onAdLoaded");
                        }
                    }
            );
        }

        @Override
        public void onShowed() {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.dispatchEvent("onAdShowed");
                        }
                    }
            );
        }
    };
}
