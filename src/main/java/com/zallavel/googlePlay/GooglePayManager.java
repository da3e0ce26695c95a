/*
 * Sells one-time store products. initsdk keeps the result listener and the price, then connects
 * billing. pay checks the connection and the product id, then launches the purchase, and the
 * outcome goes to the kept listener. Because that listener and price are static, initsdk must run
 * before pay, and each call to initsdk replaces them for every later result. ResumePayData looks
 * up an owned purchase, and sendPurchaseEvent2 reports a purchase's revenue to Adjust.
 */
package com.zallavel.googlePlay;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zallavel.lib_commons.PayResumeListener;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfPayCallListener;
import com.zallavel.sdk_manager.PlatformManager;

import billing.BillingService;

/**
 * 谷歌支付: buys one-time products through the store's billing service. A purchase of type 1 is
 * consumed at once, so that it can be bought again; one of any other type is kept, so that
 * ResumePayData can restore it.
 */
public class GooglePayManager {
    private static SfPayCallListener payCallListener;
    private static Double payPrice;

    /** Connects to billing and keeps the listener and the price for the purchase that follows. */
    public static void initsdk(Activity activity, int type, Double price, SfPayCallListener listener) {
        payPrice = price;
        payCallListener = listener;
        BillingService.connect();
    }

    public static void pay(String payId, int type, Activity activity, SfAdInitListener listener) {
        if (!BillingService.isConnected()) {
            listener.onFailed("billing is not connected");
            return;
        }
        if (payId == null || payId.isEmpty()) {
            listener.onFailed("unknown product");
            return;
        }
        // onSucceed here only means the purchase was launched; the purchase's own result comes
        // later through payCallListener.
        listener.onSucceed();
        BillingService.launchPurchase(payId, new BillingService.PurchaseListener() {
            @Override
            public void onPurchased(BillingService.Purchase purchase) {
                // Consuming before the success report frees a type-1 product for another purchase,
                // so ResumePayData finds it no longer owned.
                if (type == 1) {
                    BillingService.consume(purchase);
                }
                // The price reported is the one kept by initsdk, not one given by the store.
                payCallListener.onSucceed(purchase.productId, purchase.orderId, payPrice.floatValue(), purchase.currency, purchase.purchaseToken);
            }

            @Override
            public void onDeclined(String reason) {
                payCallListener.onFailed(reason);
            }
        });
    }

    public static void Destroy() {
        BillingService.endConnection();
    }

    /** data is the owned purchase's record, a JSON object. */
    public static void ResumePayData(Activity activity, String payId, PayResumeListener listener) {
        BillingService.connect();
        BillingService.Purchase purchase = BillingService.queryOwned(payId);
        if (purchase != null) {
            listener.onSucceed(purchase.originalJson);
        } else {
            listener.onFailed(payId + " is not owned");
        }
    }

    /** The Adjust purchase event, with its revenue. */
    public static void sendPurchaseEvent2(String productId, float price, String currency, String purchaseToken) {
        AdjustEvent event = new AdjustEvent(PlatformManager.sfAdConfig.purchase);
        // Going through the float's decimal text avoids widening error: 0.99f widened directly is
        // 0.9900000095367432, while "0.99" parses to 0.99.
        event.setRevenue(Double.parseDouble(Float.toString(price)), currency);
        event.setProductId(productId);
        event.setPurchaseToken(purchaseToken);
        Adjust.trackEvent(event);
    }
}
