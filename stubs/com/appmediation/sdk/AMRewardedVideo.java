/* Stand-in for the AppMediation ad SDK's rewarded video: show() plays one video to its end and reports it to the listener after it returns. */
package com.appmediation.sdk;

import android.app.Activity;
import android.os.Handler;

import com.appmediation.sdk.listeners.AMRewardedVideoListener;

public final class AMRewardedVideo {
    private static AMRewardedVideoListener sListener;

    public static void setListener(AMRewardedVideoListener listener) {
        sListener = listener;
    }

    public static void show(Activity activity) {
        new Handler(activity.getMainLooper()).post(() -> {
            sListener.onLoaded("rewarded", "AppMediation");
            sListener.onShowed();
            sListener.onCompleted("rewarded", "AppMediation");
            sListener.onClosed();
        });
    }
}
