/* Stand-in for the AppMediation ad SDK's interstitial: show() plays one ad and reports it to the listener after it returns. */
package com.appmediation.sdk;

import android.app.Activity;
import android.os.Handler;

import com.appmediation.sdk.listeners.AMInterstitialListener;

public final class AMInterstitial {
    private static AMInterstitialListener sListener;

    public static void setListener(AMInterstitialListener listener) {
        sListener = listener;
    }

    public static void show(Activity activity) {
        new Handler(activity.getMainLooper()).post(() -> {
            sListener.onLoaded();
            sListener.onShowed();
            sListener.onClosed();
        });
    }
}
