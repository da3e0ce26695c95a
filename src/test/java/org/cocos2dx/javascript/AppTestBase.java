/*
 * Base for the Robolectric tests and the start command. Each test builds the main activity through
 * its controller, runs SdkManager.initSdk, and then reads results from shared places. Script calls
 * come from the engine bridge's global list, counted from what was there before launch, and ad
 * views are found in the activity's content. Adjust is started once per process with a recording
 * package handler. settle and waitFor move queued work forward between calls.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IActivityHandler;
import com.adjust.sdk.IPackageHandler;
import com.adjust.sdk.network.IActivityPackageSender;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does, then lets each test play the scripts' part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** What Adjust has queued since startAdjust, as "token revenue currency product". */
    protected static final List<String> adjustEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * Adjust's setup is process-wide, so it runs once for all tests; later calls only clear the
     * recorded events.
     */
    private static boolean adjustStarted;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;
    /**
     * The bridge's list of evaluated scripts is kept across tests, so scripts() counts from this
     * index.
     */
    private int scriptsBefore;

    @Before
    public void startApp() {
        launch();
        // Every test starts with SdkManager initialised, as the scripts do at start.
        SdkManager.initSdk(false);
        settle();
    }

    /** Creates the application and the main activity from the manifest. */
    protected void launch() {
        scriptsBefore = Cocos2dxJavascriptJavaBridge.getEvaluated().size();
        // setup runs create, start and resume, so the activity is in front and the lifecycle
        // callbacks see it.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Runs what the main looper and the GL thread have queued, without moving the clock. */
    protected static void settle() {
        // Three rounds, because work run on one looper can post to the other.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Cocos2dxActivity.getGLLooper()).idle();
        }
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 100 rounds of 50 ms, about five seconds of real time, and returns without
        // failing, so the caller asserts afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle();
        }
    }

    /** The script strings that the engine was given since the app started. */
    protected List<String> scripts() {
        List<String> all = Cocos2dxJavascriptJavaBridge.getEvaluated();
        return all.subList(scriptsBefore, all.size());
    }

    /** The ad placeholders in the activity's content. */
    protected List<View> adViews() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> ads = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            CharSequence description = content.getChildAt(i).getContentDescription();
            // Placeholders are recognised by a content description that begins with AD.
            if (description != null && description.toString().startsWith("AD")) {
                ads.add(content.getChildAt(i));
            }
        }
        return ads;
    }

    /**
     * The app's Adjust token is a placeholder that Adjust refuses, so Adjust is started here with
     * a token of the right form, and what it queues is recorded instead of sent.
     */
    protected void startAdjust() {
        if (!adjustStarted) {
            adjustStarted = true;
            // The handler must be in place before initSdk, so that Adjust builds its handlers with
            // this one.
            AdjustFactory.setPackageHandler(new IPackageHandler() {
                public void init(IActivityHandler handler, Context context, boolean paused, IActivityPackageSender sender) {}
                public void addPackage(ActivityPackage activityPackage) {
                    java.util.Map<String, String> p = activityPackage.getParameters();
                    // Absent parameters appear as null, so an event without revenue reads as
                    // "token null null null".
                    adjustEvents.add(p.get("event_token") + " " + p.get("revenue") + " " + p.get("currency") + " " + p.get("product_id"));
                }
                public void sendFirstPackage() {}
                public void pauseSending() {}
                public void resumeSending() {}
                public void flush() {}
                public void teardown() {}
            });
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
            Adjust.initSdk(new AdjustConfig(activity.getApplication(), "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX));
            Adjust.onResume();
        }
        // Cleared on every call, so a test sees only its own events.
        adjustEvents.clear();
    }
}
