package com.pellatro.gumbysworld.interfaces;

import com.appmediation.sdk.listeners.AMInterstitialListener;
import com.appmediation.sdk.listeners.AMRewardedVideoListener;

/**
 * One listener for both ad kinds, so Ads can hand the same callbacks to each.
 */
public interface AdsListener extends AMInterstitialListener, AMRewardedVideoListener {
}
