/*
 * Checks purchases as scripts start them: onPay opens the pay activity, and its result reaches the
 * scripts as a PayCall script. BillingService's paying switch decides whether the store accepts.
 * The switch outlives a test, so it is reset after each one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import billing.BillingService;

public class PayTest extends AppTestBase {

    @After
    public void storeUnpaid() {
        BillingService.setPaying(false);
    }

    private GooglePayMainManager pay(String payId, String type) {
        SdkManager.onPay(payId, type, "0.99");
        // onPay only starts an intent, so the pay activity is built here from that intent.
        GooglePayMainManager payActivity = Robolectric.buildActivity(GooglePayMainManager.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        return payActivity;
    }

    @Test
    public void anUnpaidPurchaseOrAnUnknownProductFails() {
        GooglePayMainManager payActivity = pay("gem", "1");
        assertTrue(payActivity.findViewById(com.zallavel.ggMax.R.id.textView) instanceof TextView);
        // An unpaid purchase reports false and closes the pay activity.
        assertEquals("window.javaToTs.PayCall(false)", scripts().get(0));
        assertTrue(payActivity.isFinishing());

        // An empty product id fails too, but leaves the pay activity open.
        assertFalse(pay("", "1").isFinishing());
        assertEquals("window.javaToTs.PayCall(false)", scripts().get(1));
    }

    @Test
    public void aPaidPurchaseIsReportedAndOnlyAKeptOneRestores() {
        BillingService.setPaying(true);
        pay("gem", "1");
        String paid = scripts().get(0);
        assertTrue(paid, paid.matches("window\\.javaToTs\\.PayCall\\(true,\"gem\",\"order-\\d+\",\"0\\.99\",\"USD\",\"[-0-9a-f]{36}\"\\)"));
        // Type 1 is consumed on purchase and type 2 is kept, so only noads restores below.
        pay("noads", "2");

        SdkManager.ResumePayData("gem", "onRestore");
        SdkManager.ResumePayData("noads", "onRestore");
        settle();
        assertEquals("onRestore(false)", scripts().get(2));
        assertTrue(scripts().get(3), scripts().get(3).matches("onRestore\\(\\{\"productId\":\"noads\",\"orderId\":\"order-\\d+\",.*\\}\\)"));
    }

    @Test
    public void adjustPurse2SendsThePurchaseEventWithItsRevenue() throws InterruptedException {
        startAdjust();
        SdkManager.AdjustPurse2("gem", 0.99f, "USD", "token");
        // The revenue comes through as 0.99 exactly, without the float's widening error.
        waitFor(() -> adjustEvents.contains("gnnpgw 0.99000 USD gem"));
        assertTrue(adjustEvents.toString(), adjustEvents.contains("gnnpgw 0.99000 USD gem"));
    }
}
