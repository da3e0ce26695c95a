/*
 * Receives a restore's result: the purchase record, a failure message, or a close.
 */
package com.zallavel.lib_commons;

public interface PayResumeListener {
    void onSucceed(String data);

    void onFailed(String data);

    void onClose();
}
