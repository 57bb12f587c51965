/* Stand-in for the AppMediation ad SDK: what an interstitial reports to its listener. */
package com.appmediation.sdk.listeners;

import com.appmediation.sdk.models.AMError;

public interface AMInterstitialListener {
    void onLoaded();

    void onShowed();

    void onClicked();

    void onClosed();

    void onFailed(AMError error);
}
