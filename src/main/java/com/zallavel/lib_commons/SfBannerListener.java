/*
 * Hears the banner's load, a failed load with its message, and its close.
 */
package com.zallavel.lib_commons;

public interface SfBannerListener {
    void onBannerLoaded();

    void onBannerFailed(String errorMsg);

    void onBannerClosed();
}
