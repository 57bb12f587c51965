/* Stand-in for the AppMediation ad SDK: what a rewarded video reports to its listener. */
package com.appmediation.sdk.listeners;

import com.appmediation.sdk.models.AMError;

public interface AMRewardedVideoListener {
    void onLoaded(String placementId, String provider);

    void onShowed();

    void onCompleted(String placement, String provider);

    void onClicked();

    void onClosed();

    void onFailed(AMError error);
}
