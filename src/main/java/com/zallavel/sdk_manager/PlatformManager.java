/*
 * Loads ads from the ad network and stores each under a key made of its kind plus its slot or
 * unit. Each ad is shown as a view in a given parent, or else in the content of the activity in
 * front. initDanJiSDK registers lifecycle callbacks that track that activity, and initSDK sets up
 * the network with the key from sfAdConfig. Each show reports back through a callback built from
 * the caller's listener.
 */
package com.zallavel.sdk_manager;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfInsertAdListener;
import com.zallavel.lib_commons.SfRewardVideoListener;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import adnet.AdNetwork;

/**
 * 广告管理: loads ads through the ad network, keeps them by slot, and shows them in the activity
 * that is in front. Rewarded videos and interstitials are used up by a show; the banner, native,
 * inter-native and icon ads stay loaded, so a hidden one can be shown again.
 */
public class PlatformManager {
    /**
     * Has no initializer here, so it is null until assigned; initSDK, initBanner and loadBanner
     * all read it.
     */
    public static SfAdConfig sfAdConfig;
    /**
     * Handed to the video's show as its seconds argument; every other kind passes 0.
     */
    private static final int VIDEO_SECONDS = 15;
    /**
     * Keys are "video" or "insert" plus a slot name, "icon" plus a unit id, or a fixed name. A
     * newer load under the same key replaces the older ad.
     */
    private static final Map<String, AdNetwork.Ad> loaded = new HashMap<>();
    /**
     * The activity last resumed. It is cleared when that activity is destroyed, so show returns
     * false rather than using a dead activity.
     */
    private static Activity currentActivity;
    /**
     * bannerListener through bannerMargin are set by initBanner and read by every later banner
     * call, so initBanner comes first.
     */
    private static SfBannerListener bannerListener;
    private static ViewGroup bannerParent;
    private static int bannerGravity;
    private static int bannerMargin;

    public static void initDanJiSDK(Application app, SfAdInitListener listener) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {}
            @Override
            public void onActivityStarted(Activity activity) {}
            @Override
            public void onActivityResumed(Activity activity) {
                // Resume, not create, marks the front activity, so an activity that comes back to
                // the front is used again.
                currentActivity = activity;
            }
            @Override
            public void onActivityPaused(Activity activity) {}
            @Override
            public void onActivityStopped(Activity activity) {}
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the tracked activity clears the field; destroying one behind it leaves the
                // front one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        listener.onSucceed();
    }

    public static void initSDK(SfAdInitListener listener, boolean isDebug) {
        if (AdNetwork.init(sfAdConfig.appKey, isDebug)) {
            listener.onSucceed();
        } else {
            listener.onFailed("appKey is empty");
        }
    }

    /** Loads a rewarded video for each slot of the map (slot -> unit id); the listener hears each load. */
    public static void initVideoAd(Map<String, String> slots, boolean isVerticalAd, SfRewardVideoListener listener) {
        for (Map.Entry<String, String> slot : slots.entrySet()) {
            // Every slot loads under its own key, and the listener hears each slot's load or
            // failure separately, with no slot named.
            load("video" + slot.getKey(), slot.getValue(), listener::onVideoAdLoaded, listener::onVideoAdFailed);
        }
    }

    /** Shows the slot's video; from then on its events go to this listener. */
    public static void showVideoAd(String slot, SfRewardVideoListener listener) {
        // Reward and skip exclude each other: onEnded brings the reward, and only a close before
        // the end brings the skip.
        AdNetwork.ShowCallback events = new AdNetwork.ShowCallback() {
            @Override
            public void onEnded() {
                listener.onVideoAdReward();
            }

            @Override
            public void onClosed(boolean ended) {
                if (!ended) {
                    listener.onVideoAdSkip();
                }
            }
        };
        // remove takes the ad out even when the show then fails for lack of an activity, so a
        // failed show also uses up the load; with no ad loaded the listener hears noAd.
        if (show(loaded.remove("video" + slot), null, full(), Color.rgb(20, 40, 120), VIDEO_SECONDS, events)) {
            listener.onVideoAdShow();
        } else {
            listener.onVideoAdFailed("noAd");
        }
    }

    public static void initInsertAd(Map<String, String> slots, SfAdInitListener listener) {
        for (Map.Entry<String, String> slot : slots.entrySet()) {
            load("insert" + slot.getKey(), slot.getValue(), listener::onSucceed, listener::onFailed);
        }
    }

    /** onSucceed comes when the shown interstitial is closed. */
    public static void showInsertAd(String slot, SfInsertAdListener listener) {
        // As with the video, the ad leaves the map before showing; onSucceed waits for the close,
        // and only a missing ad or activity gives onFailed.
        if (!show(loaded.remove("insert" + slot), null, full(), Color.rgb(20, 100, 40), 0, closed(listener::onSucceed))) {
            listener.onFailed("noAd");
        }
    }

    /**
     * Sets up the banner: at the top or bottom of parent (the activity in front when null),
     * margin pixels from that edge; preload loads it at once, without showing it.
     */
    public static void initBanner(boolean atTop, boolean preload, ViewGroup parent, int margin, SfBannerListener listener) {
        bannerGravity = atTop ? Gravity.TOP : Gravity.BOTTOM;
        bannerParent = parent;
        bannerMargin = margin;
        bannerListener = listener;
        if (preload) {
            load("banner", sfAdConfig.bannerId, listener::onBannerLoaded, listener::onBannerFailed);
        }
    }

    /** Loads the banner and shows it once it is loaded. */
    public static void loadBanner() {
        load("banner", sfAdConfig.bannerId, () -> {
            bannerListener.onBannerLoaded();
            showExistBanner();
        }, bannerListener::onBannerFailed);
    }

    public static void showExistBanner() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150, bannerGravity);
        // Gravity uses only the margin on the chosen edge, so setting both applies it there alone:
        // atTop with margin 20 puts the banner 20 pixels below the parent's top.
        params.topMargin = params.bottomMargin = bannerMargin;
        // The result is ignored: with no banner loaded, or no parent and no activity, nothing
        // shows and no listener hears of it. A banner already on screen is left as it is.
        show(loaded.get("banner"), bannerParent, params, Color.DKGRAY, 0, closed(bannerListener::onBannerClosed));
    }

    public static void hideBanner() {
        hide("banner");
    }

    /** Loads one ad of the unit for the native place and one for the inter-native place. */
    public static void initNative(String unitId) {
        // Two loads of the same unit give two separate ad objects, because one object shows in
        // only one place at a time; both load results are dropped.
        load("native", unitId, () -> {}, error -> {});
        load("interNative", unitId, () -> {}, error -> {});
    }

    public static void showNative(SfAdInitListener listener) {
        showPlaced("native", new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 400, Gravity.BOTTOM), Color.rgb(90, 30, 110), listener);
    }

    public static void hideNative() {
        hide("native");
    }

    public static void showInterNative(SfAdInitListener listener) {
        showPlaced("interNative", new FrameLayout.LayoutParams(800, 800, Gravity.CENTER), Color.rgb(120, 60, 20), listener);
    }

    public static void hideInterNative() {
        hide("interNative");
    }

    public static void initIconAd(String unitId) {
        load("icon" + unitId, unitId, () -> {}, error -> {});
    }

    public static void showIconAd(String unitId, int x, int y) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100, Gravity.TOP | Gravity.START);
        params.leftMargin = x;
        params.topMargin = y;
        // x and y are pixel offsets from the top-left corner of the front activity's content, for
        // a 100-pixel square.
        show(loaded.get("icon" + unitId), null, params, Color.rgb(160, 20, 20), 0, closed(() -> {}));
    }

    public static void hideIconAd(String unitId) {
        hide("icon" + unitId);
    }

    public static void onPause() {
        AdNetwork.setPaused(true);
    }

    public static void onResume() {
        AdNetwork.setPaused(false);
    }

    private static void load(String key, String unitId, Runnable onLoaded, Consumer<String> onFailed) {
        AdNetwork.load(unitId, new AdNetwork.LoadCallback() {
            @Override
            public void onLoaded(AdNetwork.Ad ad) {
                // The ad is stored before onLoaded runs, so a callback that shows it, as
                // loadBanner's does, finds it.
                loaded.put(key, ad);
                onLoaded.run();
            }

            @Override
            public void onFailed(String error) {
                onFailed.accept(error);
            }
        });
    }

    private static FrameLayout.LayoutParams full() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private static AdNetwork.ShowCallback closed(Runnable onClosed) {
        return new AdNetwork.ShowCallback() {
            @Override
            public void onEnded() {
            }

            @Override
            public void onClosed(boolean ended) {
                onClosed.run();
            }
        };
    }

    private static void showPlaced(String key, FrameLayout.LayoutParams params, int color, SfAdInitListener listener) {
        if (show(loaded.get(key), null, params, color, 0, closed(listener::onClose))) {
            listener.onSucceed();
        } else {
            listener.onFailed("noAd");
        }
    }

    /** Shows ad in parent, or in the activity in front when parent is null; false when there is no ad or no activity. */
    private static boolean show(AdNetwork.Ad ad, ViewGroup parent, FrameLayout.LayoutParams params, int color, int seconds, AdNetwork.ShowCallback callback) {
        if (ad == null || (parent == null && currentActivity == null)) {
            return false;
        }
        // An ad already on screen is not shown twice, yet still counts as shown.
        if (!ad.isShowing()) {
            ad.show(parent != null ? parent : currentActivity.findViewById(android.R.id.content), params, color, seconds, callback);
        }
        return true;
    }

    private static void hide(String key) {
        // Only the view goes; the ad stays in the map, so the same key can be shown again without
        // a new load.
        AdNetwork.Ad ad = loaded.get(key);
        if (ad != null) {
            ad.remove();
        }
    }
}
