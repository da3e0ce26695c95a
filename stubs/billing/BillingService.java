/*
 * Stand-in for the store's billing service beneath GooglePayManager: no store can be reached
 * here. It answers unpaid: every purchase is declined, unless a test's own call to setPaying(true)
 * lets purchases through. It keeps what was bought, for restore, until it is consumed. Purchase
 * results come on the main thread.
 */
package billing;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class BillingService {
    public interface PurchaseListener {
        void onPurchased(Purchase purchase);

        void onDeclined(String reason);
    }

    public static final class Purchase {
        public final String productId;
        public final String orderId;
        public final String purchaseToken;
        /** The currency of the user's country. */
        public final String currency;
        /** The store's record of the purchase, as a JSON object. */
        public final String originalJson;

        Purchase(String productId, String orderId) {
            this.productId = productId;
            this.orderId = orderId;
            purchaseToken = UUID.randomUUID().toString();
            currency = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("productId", productId);
            record.put("orderId", orderId);
            record.put("purchaseToken", purchaseToken);
            record.put("purchaseTime", System.currentTimeMillis());
            originalJson = new JSONObject(record).toString();
        }
    }

    private static final Map<String, Purchase> owned = new HashMap<>();
    private static boolean paying;
    private static boolean connected;
    private static int orders;

    /** For tests only: whether the store takes payments from now on. */
    public static void setPaying(boolean takesPayments) {
        paying = takesPayments;
    }

    public static void connect() {
        connected = true;
    }

    public static void endConnection() {
        connected = false;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void launchPurchase(String productId, PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!paying) {
                listener.onDeclined("payment declined");
                return;
            }
            Purchase purchase = new Purchase(productId, "order-" + (++orders));
            owned.put(productId, purchase);
            listener.onPurchased(purchase);
        });
    }

    public static void consume(Purchase purchase) {
        owned.remove(purchase.productId);
    }

    /** The purchase of the product that the user owns, or null. */
    public static Purchase queryOwned(String productId) {
        return owned.get(productId);
    }
}
