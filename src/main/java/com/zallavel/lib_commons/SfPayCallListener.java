/*
 * Receives a purchase's product, order, price, currency and token, or a failure message.
 */
package com.zallavel.lib_commons;

public interface SfPayCallListener {
    void onSucceed(String productId, String orderId, float price, String currencyCode, String purchaseToken);

    void onFailed(String msg);

    void onClose();
}
