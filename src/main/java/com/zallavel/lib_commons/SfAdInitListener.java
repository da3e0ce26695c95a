/*
 * Reports an init, load or show outcome; onClose comes when a placed ad closes.
 */
package com.zallavel.lib_commons;

public interface SfAdInitListener {
    void onSucceed();

    void onFailed(String errorMsg);

    void onClose();
}
