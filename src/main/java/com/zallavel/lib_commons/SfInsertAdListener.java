/*
 * Hears an interstitial's outcome: onSucceed once it is closed, or onFailed with a message.
 */
package com.zallavel.lib_commons;

public interface SfInsertAdListener {
    void onSucceed();

    void onFailed(String errorMsg);
}
