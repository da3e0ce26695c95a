/*
 * Hears a rewarded video's show, reward, skip and failure, and each slot's load.
 */
package com.zallavel.lib_commons;

public interface SfRewardVideoListener {
    void onVideoAdShow();

    void onVideoAdReward();

    void onVideoAdSkip();

    void onVideoAdFailed(String errorMsg);

    void onVideoAdLoaded();
}
