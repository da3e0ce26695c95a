/*
 * Screen that shows a loading view while a Google Play purchase runs. onCreate reads the extras,
 * payId, type and Price, and registers a result callback with GooglePayManager.initsdk. onStart
 * then starts the purchase with GooglePayManager.pay. Each result is sent to JavaScript through
 * window.javaToTs.PayCall on the Cocos GL thread of the static appActivity. onDestroy releases the
 * manager.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfPayCallListener;
import com.sleep.sfgame.R;

import java.util.Objects;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GooglePayMainManager extends AppCompatActivity {

    private String payId;
    private int type;

    private Double Price;

    /**
     * Must be assigned elsewhere before any result arrives, because every callback posts its
     * JavaScript call through this activity's GL thread.
     */
    public static AppActivity appActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        TextView tv = findViewById(com.zallavel.ggMax.R.id.textView);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);


        payId = getIntent().getStringExtra("payId");
        // The extras arrive as strings. A missing one throws NullPointerException, and a malformed
        // one throws NumberFormatException. For example, "2" becomes 2 and "0.99" becomes 0.99.
        type = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("type")));

        Price = Double.parseDouble(Objects.requireNonNull(getIntent().getStringExtra("Price")));
        // Registering here ensures the callback exists before onStart calls pay.
        GooglePayManager.initsdk(this, type,Price, new SfPayCallListener() {
            @Override
            public void onSucceed(String ProductId,String orderId, float price, String currencyCode, String purchaseToken) {
                System.out.println("log " + "paystep" + "----" + "onSucceed" + "-------------------------------" + ProductId + "<==>" + orderId + "<==>" + price + "<==>" + currencyCode);
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("log sfSevrer==========check==-1==========(" +
                                true + "," +
                                ProductId + "," +
                                orderId + "," +
                                price + "," +
                                currencyCode +
                                ")");
                        // Builds a call such as PayCall(true,"id","ord","0.99","USD","tok"). Every
                        // argument after the boolean is passed as a quoted string, the price
                        // included.
                        Cocos2dxJavascriptJavaBridge.evalString("window.javaToTs.PayCall(" +
                                true + ",\"" +
                                ProductId + "\",\"" +
                                orderId + "\",\"" +
                                price + "\",\"" +
                                currencyCode + "\",\"" +
                                purchaseToken + "\"" +
                                ")");
                    }
                });
                // Closes the screen right after queuing. The queued runnable still runs, because
                // it belongs to appActivity and not to this activity.
                finish();
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("log " + "paystep" + "----" + "1onfailed" + "-------------------------------" + msg);
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, JavaScript receives only the false flag, with no product or
                        // order details.
                        Cocos2dxJavascriptJavaBridge.evalString("window.javaToTs.PayCall(" + false + ")");
                    }
                });
                finish();
            }

            @Override
            public void onClose() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate, so payId and type are already set.
        GooglePayManager.pay(payId, type, this, new SfAdInitListener() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onFailed(String msg) {
                // Unlike the initsdk failure path, this one reports to JavaScript but does not
                // finish the activity.
                System.out.println("paystep" + "----" + "onfailed" + "-------------------------------" + msg);
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.javaToTs.PayCall(" + false + ")");
                    }
                });
            }

            @Override
            public void onClose() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the manager before the activity's own teardown.
        GooglePayManager.Destroy();
        super.onDestroy();
    }
}
