/*
 * Connects the Cocos2d-x JavaScript game to Android ad, analytics, payment, review and
 * crash-report SDKs through static methods that JS calls by name. Most methods post SDK work to
 * the UI thread with appActivity.runOnUiThread. They then return results to JS on the GL thread,
 * through Cocos2dxJavascriptJavaBridge.evalString, by calling a JS function whose name was passed
 * in. Static state ties the calls together: appActivity, the slot maps, funNameShowVideo,
 * VideoCount and the timer. For this reason appActivity must be set and initSdk run before
 * analytics or ad calls. Rewarded-video outcomes feed a persisted watch counter that sends an
 * Adjust event when the second reward arrives.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zallavel.googlePlay.GooglePayManager;
import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.HeightAndWidthUtil;
import com.zallavel.lib_commons.NetStateReceiver;
import com.zallavel.lib_commons.PayResumeListener;
import com.zallavel.lib_commons.SfAdInitListener;
import com.zallavel.lib_commons.SfBannerListener;
import com.zallavel.lib_commons.SfInsertAdListener;
import com.zallavel.lib_commons.SfRewardVideoListener;
import com.zallavel.lib_commons.UserUtils;
import com.zallavel.sdk_manager.PlatformManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkManager {
    /**
     * Assigned outside this class, and dereferenced by nearly every method here to reach the UI or
     * GL thread, so it must be non-null before JS calls in.
     */
    public static AppActivity appActivity;
    private static Application application;
    public static Context context;
    /**
     * Maps a slot key to an ad unit id; preLoadVideoAd writes key "1", the same key showVideoAd
     * passes to PlatformManager.showVideoAd.
     */
    public static Map<String, String> videoMap = new HashMap<>();
    /**
     * Slot map for interstitials; preloadInsertAd fills key "1", which showInsertAd then shows.
     */
    public static Map<String, String> insertMap = new HashMap<>();
    private static boolean isInitSuccess = false;
    private static boolean isLoadBannerSuccess = false;
    /**
     * Starts true so that the first showBanner loads a banner; it is cleared there, and later
     * calls only re-show the existing one.
     */
    private static boolean loadFirst = true;
    private static int count = 0;
    /**
     * JS callback name from the most recent showVideoAd, also used by the listener in initVideoAd;
     * while it is null those callbacks do nothing.
     */
    private static String funNameShowVideo = null;
    /**
     * Count of rewarded videos. It is restored from DataCache in initSdk and written back by the
     * reward callbacks, which also decide from it when to send the Adjust event.
     */
    public static int VideoCount = 0;//视频数量
    /**
     * Replaced on each preLoadVideoAd because a cancelled java.util.Timer refuses new tasks with
     * IllegalStateException.
     */
    private static Timer timer = new Timer();
    //谷歌分析
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Returns the default locale's country code (for example "US"), not a language code, and sets
     * nothing.
     */
    public static String setLanguage() {
        String countryCode =Locale.getDefault().getCountry();
        System.out.println("lang========="+countryCode);
        return countryCode;
    }
    /**
     * Run from SfApplication.onCreate with the Application instance; the result is only logged, so
     * a failure does not stop start-up.
     */
    public static void initDanJiSDK(Application app) {

        String countryCode =Locale.getDefault().getCountry();
        System.out.println("lang========="+countryCode);
        PlatformManager.initDanJiSDK(app, new SfAdInitListener() {
            @Override
            public void onSucceed() {
                Log.d("---", "---------init DanJiSDK success----- ");
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.d("---", "----------init DanJiSDK failed----------- " + errorMsg);
            }

            @Override
            public void onClose() {

            }
        });

    }
    /**
     * The Adjust init event is sent on every call. FirebaseAnalytics and DataCache both take
     * appActivity, and DataCache must be initialised before the stored count below is read.
     */
    public static void initSdk(boolean isDebug) {
        System.out.println("log " + "initSdk " + isDebug);
        //adjust
        Adjust.trackEvent(new AdjustEvent(PlatformManager.sfAdConfig.init));
        //谷歌分析
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(appActivity);
        //缓存初始化
        DataCache.getInstance().initSdk(appActivity);
        //刚进入是判断本地 获取一次视频次数
        VideoCount = Integer.parseInt(DataCache.getInstance().getString(PlatformManager.sfAdConfig.VideoCountNum, "0"));
        // The platform SDK outcome is only logged; nothing here waits for onSucceed before ads are
        // requested.
        PlatformManager.initSDK(new SfAdInitListener() {
            @Override
            public void onSucceed() {
                System.out.println("log " + "------------init SDK success------------ ");
            }

            @Override
            public void onFailed(String errorMsg) {
                System.out.println("log " + "------------init SDK failed------------ " + errorMsg);
            }

            @Override
            public void onClose() {
                System.out.println("log " + "------------init SDK onClose------------ ");

            }
        }, isDebug);
    }
    /**
     * The Firebase event is named by value, and its one parameter uses eventId as key and value as
     * value. For example ("level", x, "win") logs event "win" with level=win. mFirebaseAnalytics
     * is set only in initSdk, so calling this earlier throws NullPointerException.
     */
    public static void onEventObject(String eventId,String label, String value) {
        System.out.println( "log " + "eventId : " + eventId + " value : " + value);
        Log.d("---", "------------onEventObject------------ " + eventId +"-----------"+ value);
        //谷歌分析的事件要需要传递的参数 key 和 值
        Bundle bundle = new Bundle();
        bundle.putString(eventId,value);
        //第一个参数是事件名称，第二个参数是需要传的key和值
        mFirebaseAnalytics.logEvent(value,bundle);

    }

    /**
     * Only logs; unlike onEventObject it sends nothing to analytics and needs no initSdk.
     */
    public static void onEventObject2(String eventId,String label, String value) {
        Log.d("---", "------------onEventObject2------------ " + eventId +"-----------"+ value);
    }
    /**
     * Cancels the previous timer, replaces it with a new Timer and loads a rewarded video 1000 ms
     * later on that timer's thread. Every reward, skip and failure callback calls this again, so a
     * new ad is requested after each outcome.
     */
    public static void preLoadVideoAd() {

         // Cancelling first drops a load that is still pending, so several calls within a second
         // lead to one load, 1000 ms after the last call.
         timer.cancel();
         timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("---", "preLoadVideoAd");
                videoMap.put("1", PlatformManager.sfAdConfig.RewardId);
                // The load goes through initVideoAd, whose own listener registered with
                // PlatformManager handles the show, reward, skip and failure outcomes for
                // preloaded videos.
                initVideoAd(videoMap, false, new SfRewardVideoListener() {
                    @Override
                    public void onVideoAdShow() {

                    }

                    @Override
                    public void onVideoAdReward() {
                        VideoCount +=1;
                        System.out.println("------------------3-----------------"+VideoCount);
                        preLoadVideoAd();
                        if (VideoCount<=1){
                            DataCache.getInstance().setString(PlatformManager.sfAdConfig.VideoCountNum, VideoCount+"");
                        }else if (VideoCount==2){
                            //计算一次视频(Adjust)
                            VideoCount+=1;
                            DataCache.getInstance().setString(PlatformManager.sfAdConfig.VideoCountNum, VideoCount+"");
                            //adjust代码
                            Adjust.trackEvent(new AdjustEvent(PlatformManager.sfAdConfig.videoNum));
                        }else {
                            Log.d("Adjust", "已经传过了");
                        }
                        //在GL线程执行js回调
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if(funNameShowVideo != null){
                                    Cocos2dxJavascriptJavaBridge.evalString(funNameShowVideo+"("+true+")");
                                }
                            }
                        });


                    }

                    @Override
                    public void onVideoAdSkip() {
                        System.out.println("------------------4-----------------");
                        preLoadVideoAd();
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if(funNameShowVideo !=null){
                                    Cocos2dxJavascriptJavaBridge.evalString(funNameShowVideo+"()");
                                }
                            }
                        });

                    }

                    @Override
                    public void onVideoAdFailed(String errorMsg) {
                        System.out.println("------------------5-----------------"+errorMsg);
                        preLoadVideoAd();
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if(funNameShowVideo!= null){
                                    Cocos2dxJavascriptJavaBridge.evalString(funNameShowVideo+"()");
                                }
                            }
                        });

                    }

                    @Override
                    public void onVideoAdLoaded() {
                    }
                });
            }
        }, 1000);

    }

    /**
     * Registers the interstitial unit from the config under slot "1"; the load result is not
     * reported back to JS.
     */
    public static void preloadInsertAd() {
        insertMap.put("1", PlatformManager.sfAdConfig.InsertId);
        initInsertAd(insertMap,300,400);
    }

    public static void preloadNativeAd() {
        // Uses a fixed native unit id rather than one from sfAdConfig.
        initNative("947155800");
    }

    public static void preloadBanner() {
        initBanner();
    }

    /**
     * Records the outcome of the banner load in isLoadBannerSuccess; no JS callback is made.
     */
    public static void initBanner() {
        PlatformManager.initBanner(false, false, null, 0, new SfBannerListener() {
            @Override
            public void onBannerLoaded() {
                isLoadBannerSuccess = true;
            }

            @Override
            public void onBannerFailed(String errorMsg) {
                isLoadBannerSuccess = false;
            }

            @Override
            public void onBannerClosed() {

            }
        });
    }

    /**
     * The listener bodies are empty, so interstitial load success or failure is not passed on.
     */
    public static void initInsertAd(Map<String, String> insertMap,float px1,float px2) {
        PlatformManager.initInsertAd(insertMap, new SfAdInitListener() {
            @Override
            public void onSucceed() {
            }

            @Override
            public void onFailed(String errorMsg) {
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * Registers a listener with PlatformManager that reports to funNameShowVideo on the GL thread:
     * false when the video shows, true on reward, and no argument on skip or failure. Reward, skip
     * and failure each schedule the next preload.
     */
    public static void initVideoAd(Map<String, String> videoMap, boolean isVerticalAd, SfRewardVideoListener videoAdListener) {
        PlatformManager.initVideoAd(videoMap, isVerticalAd, new SfRewardVideoListener() {
            @Override
            public void onVideoAdShow() {
                // Passing false here lets JS tell the start of a video (false) from a completed
                // reward (true).
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(funNameShowVideo != null){
                            Cocos2dxJavascriptJavaBridge.evalString(funNameShowVideo+"("+false+")");
                        }
                    }
                });
            }

            @Override
            public void onVideoAdReward() {
                VideoCount +=1;
                System.out.println("------------------3-----------------"+VideoCount);
                // Asks for the next video before updating the counter, so a new ad is queued
                // whatever the count is.
                preLoadVideoAd();
                // Trace from 0: the first reward gives 1 and stores "1". The second gives 2, is
                // bumped to 3, stores "3" and sends the Adjust videoNum event. Later rewards (4,
                // 5, …) only log, so after a restart the stored "3" keeps the event from being
                // sent again.
                if (VideoCount<=1){
                    DataCache.getInstance().setString(PlatformManager.sfAdConfig.VideoCountNum, VideoCount+"");
                }else if (VideoCount==2){
                    //计算一次视频(Adjust)
                    VideoCount+=1;
                    DataCache.getInstance().setString(PlatformManager.sfAdConfig.VideoCountNum, VideoCount+"");
                    //adjust代码
                    Adjust.trackEvent(new AdjustEvent(PlatformManager.sfAdConfig.videoNum));
                }else {
                    Log.d("Adjust", "已经传过了");
                }
                //在GL线程执行js回调
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(funNameShowVideo != null){
                            Cocos2dxJavascriptJavaBridge.evalString(funNameShowVideo+"("+true+")");
                        }
                    }
                });
            }

            @Override
            public void onVideoAdSkip() {
                System.out.println("------------------4-----------------");
                // A skipped video calls the JS function with no argument, which JS reads as no
                // reward.
                preLoadVideoAd();
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(funNameShowVideo !=null){
                            Cocos2dxJavascriptJavaBridge.evalString(funNameShowVideo+"()");
                        }
                    }
                });

            }

            @Override
            public void onVideoAdFailed(String code) {
                System.out.println("------------------5-----------------"+code);
                // A failed video also triggers a new preload, 1000 ms later, so a retry happens
                // without JS asking for one.
                preLoadVideoAd();
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if(funNameShowVideo!= null){
                            Cocos2dxJavascriptJavaBridge.evalString(funNameShowVideo+"()");
                        }
                    }
                });

            }

            @Override
            public void onVideoAdLoaded() {

            }
        });
    }

    /**
     * Stores funName so that the initVideoAd listener can reach the same JS callback later.
     * Without a network it shows a toast and calls funName() with no argument. Otherwise it asks
     * PlatformManager to show slot "1" on the UI thread.
     */
    public static void showVideoAd(String funName, String videoAdStub) {
        funNameShowVideo = funName;

        System.out.println("log " + "showVideoAd ddd");
        System.out.println("log " + "videoAdStub " + videoAdStub);
        System.out.println("log " + "------------------1-----------------");
        // Checked before showing so that an offline player gets a prompt straight away instead of
        // waiting for the SDK to fail.
        if (!NetStateReceiver.isNetworkAvailable(appActivity)) {
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // The toast text means that the network is unavailable; JS is then called on
                    // the UI thread here, not the GL thread.
                    Toast.makeText(appActivity, "当前网络异常", Toast.LENGTH_SHORT).show();
                    if (funName != null) {
                        Cocos2dxJavascriptJavaBridge.evalString(funName + "()");
                    }
                }
            });
        } else {
            System.out.println("log " + "------------------2-----------------");
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PlatformManager.showVideoAd("1", new SfRewardVideoListener() {
                        @Override
                        public void onVideoAdShow() {
                        }

                        @Override
                        public void onVideoAdReward() {
                            // Trace from 0: the first reward stores "1". The second stores "2" and
                            // sends the Adjust event without bumping to 3. A third reward gives 3
                            // and takes the log-only branch, as on the initVideoAd path.
                            VideoCount +=1;
                            System.out.println("log " + "------------------3-----------------"+VideoCount);
                            preLoadVideoAd();
                            if (VideoCount<=1){
                                DataCache.getInstance().setString(PlatformManager.sfAdConfig.VideoCountNum, VideoCount+"");
                            }else if (VideoCount==2){
                                //adjust代码
                                DataCache.getInstance().setString(PlatformManager.sfAdConfig.VideoCountNum, VideoCount+"");
                                Adjust.trackEvent(new AdjustEvent(PlatformManager.sfAdConfig.videoNum));
                            }else {
                                Log.d("Adjust", "已经传过了");
                            }
                            // Uses the funName captured by this call rather than the shared
                            // funNameShowVideo, so a later showVideoAd cannot redirect this
                            // callback.
                            appActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("log " + "广告回调 " + funName);
                                    if (funName != null) {
                                        Cocos2dxJavascriptJavaBridge.evalString(funName + "(" + true + ")");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onVideoAdSkip() {
                            System.out.println("log " + "------------------4-----------------");
                            preLoadVideoAd();
                            appActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (funName != null) {
                                        Cocos2dxJavascriptJavaBridge.evalString(funName + "()");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onVideoAdFailed(String errMsg) {
                            System.out.println("log " + "------------------5-----------------"+errMsg);
                            preLoadVideoAd();
                            // "onFrequency" (requests too frequent) and "noNet" (network
                            // unavailable) get their own messages. Anything else, including null,
                            // since equals is called on the literal, gets "no ad right now, try
                            // later".
                            String tips = "";
                          //广告频繁
                                if ("onFrequency".equals(errMsg)) {
                                    tips = "请求广告频繁，请稍后再试";
                                } else if ("noNet".equals(errMsg)) {
                                    tips = "当前网络异常";
                                } else {
                                    tips = "当前暂无广告，请稍后再试";
                                }

                            System.out.println("log " + "tips " + tips);
                            Toast.makeText(appActivity, tips, Toast.LENGTH_SHORT).show();
                            appActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("log " + "runOnGLThread");
                                    if (funName != null) {
                                        System.out.println("log " + "funName " + funName);
                                        // Failure is reported as a call with no argument, the same
                                        // as a skip, so JS cannot tell the two apart.
                                        Cocos2dxJavascriptJavaBridge.evalString(funName + "()");
                                    }
                                }
                            });


                        }

                        @Override
                        public void onVideoAdLoaded() {

                        }
                    });
                }
            });

        }
    }

    public static void initNative(String nativeUnitId) {
        PlatformManager.initNative(nativeUnitId);
    }

    /**
     * Shows the native ad on the UI thread; this method gives JS no result callback.
     */
    public static void showNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showNative(new SfAdInitListener() {
                    @Override
                    public void onSucceed() {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {

                    }

                    @Override
                    public void onClose() {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Posted to the UI thread because the SDK changes views.
     */
    public static void hideNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.hideNative();
            }
        });
    }

    /**
     * Shows the native interstitial on the UI thread; JS gets no result from it.
     */
    public static void showInterNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showInterNative(new SfAdInitListener() {
                    @Override
                    public void onSucceed() {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {

                    }

                    @Override
                    public void onClose() {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });
            }
        });
    }

    public static void hideInterNative() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.hideInterNative();
            }
        });
    }

    public static void initIconAd(String iconId) {
        PlatformManager.initIconAd(iconId);
    }

    /**
     * The px1 and px2 arguments are not used. The icon is placed at x = screen width − 100 and y =
     * 0; for example, a 1080 px wide screen gives x = 980.
     */
    public static void showIconAd(String iconId, int px1, int px2) {
        PlatformManager.showIconAd(iconId, HeightAndWidthUtil.screenWidth-100, 0);
    }

    public static void hideIconAd(String iconId) {
        PlatformManager.hideIconAd(iconId);
    }

    /**
     * Forwards the activity pause to the platform SDK; the caller supplies the lifecycle timing.
     */
    public static void onPause() {
        PlatformManager.onPause();
    }

    public static void onResume() {
        PlatformManager.onResume();
    }

    /**
     * The first call loads a banner; every later call re-shows the one already loaded, for example
     * load, show, show.
     */
    public static void showBanner() {
        System.out.println("展示Banner");
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

               // loadFirst is read and cleared only on the UI thread, so two quick calls cannot
               // both reach loadBanner.
               if(loadFirst){
                   loadFirst = false;
                   PlatformManager.loadBanner();
               }else{
                   showExistBanner();
               }

            }
        });
    }
    public static void showExistBanner() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showExistBanner();
            }
        });
    }

    /**
     * Shows interstitial slot "1", the same key preloadInsertAd registers. It calls funName(1) on
     * both success and failure, so JS resumes either way. A new interstitial is requested as soon
     * as the show request returns.
     */
    public static void showInsertAd(String funName, String tag) {
        System.out.println("-------showIn--------");
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.showInsertAd("1", new SfInsertAdListener() {
                    @Override
                    public void onSucceed() {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if(funName != null){
                                    // Both outcomes pass 1, so JS resumes the game in the same way
                                    // whether or not the interstitial appeared.
                                    Cocos2dxJavascriptJavaBridge.evalString(funName+"("+1+")");
                                }

                            }
                        });
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                if(funName != null){
                                    Cocos2dxJavascriptJavaBridge.evalString(funName+"("+1+")");
                                }

                            }
                        });
                    }

                });
                preloadInsertAd();
            }
        });
    }

    public static void hideBanner() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformManager.hideBanner();
            }
        });
    }

    /**
     * Prepares the kefu.txt asset with UserUtils.initAssets before showUserPrivate shows it under
     * the title "customer service email".
     */
    public static void showKeFu() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String TxtName = "kefu.txt";
                UserUtils.initAssets(appActivity, TxtName);
                UserUtils.showUserPrivate(appActivity, TxtName, "客服邮箱");
            }
        });
    }

    /**
     * Same flow as showKeFu, but with yszc.txt under the title "privacy policy".
     */
    public static void showUserProxy() {

        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String TxtName = "yszc.txt";
                UserUtils.initAssets(appActivity, TxtName);
                UserUtils.showUserPrivate(appActivity, TxtName, "隐私政策");
            }
        });
    }

    /**
     * Hands the purchase to the GooglePayMainManager activity through extras; the receiver must
     * read the exact keys, including the capitalised "Price".
     */
    public static void onPay(String payId, String type, String price) {
        Intent intent = new Intent(appActivity, GooglePayMainManager.class);
        intent.putExtra("payId", payId);
        intent.putExtra("type", type);
        intent.putExtra("Price", price);
        System.out.println("log " + "onPay payId : " + payId + " type : " + type + " price : " + price);
        appActivity.startActivity(intent);
    }

    /**
     * On success the data string is inserted into JS source as it stands, so it must be a valid JS
     * expression such as JSON; on failure JS gets false. funName must be non-null because it is
     * not checked here.
     */
    public static void ResumePayData(String payId, String funName) {
        Log.d("ResumePayData", "ResumePayData: ");
        System.out.println("log " + "ResumePayData payId : " + payId + " funName : " + funName);
        GooglePayManager.ResumePayData(appActivity, payId, new PayResumeListener() {
            @Override
            public void onSucceed(String data) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("log " + "ResumePayData onSucceed : " + data);
                        Cocos2dxJavascriptJavaBridge.evalString(funName + "(" + data + ")");
                    }
                });

            }

            @Override
            public void onFailed(String data) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("log " + "ResumePayData onFailed : " + data);
                        Cocos2dxJavascriptJavaBridge.evalString(funName + "(" + false + ")");
                    }

                });


            }

            @Override
            public void onClose() {

            }
        });
    }

//评分
public static  void score() {
    Log.d("score", "score:init ");
    ReviewManager reviewManager = ReviewManagerFactory.create(appActivity);
    Task<ReviewInfo> managerInfoTask = reviewManager.requestReviewFlow();
    managerInfoTask.addOnCompleteListener(task -> {
        if (task.isSuccessful()) {
            Log.d("score", "score:isSuccessful ");
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            reviewManager.launchReviewFlow( appActivity ,reviewInfo);
        } else {
            Log.d("score", "score:unSuccessful ");
            // There was some problem, continue regardless of the result.
            ((ReviewException) task.getException()).getErrorCode();
        }
    });
}

/**
 * Passes a purchase to JS as window.javaToTs.check with all four values quoted as strings. A price
 * of 0.99 becomes "0.99". The values are not escaped, so none may contain a double quote or a
 * backslash.
 */
public static void AdjustPurse(String ProductId, float price, String currencyCode, String purchaseToken) {
    System.out.println("sfSevrer==========check==2"+ProductId+price+currencyCode+purchaseToken);
    appActivity.runOnGLThread(new Runnable() {
        @Override
        public void run() {
            System.out.println("sfSevrer==========check==3"+ProductId+price+currencyCode+purchaseToken);
            Cocos2dxJavascriptJavaBridge.evalString( "window.javaToTs.check(\""+ProductId+"\",\""+ price+"\",\""+ currencyCode+"\",\""+ purchaseToken+"\")");

        }
    });


}

    /**
     * Sends the purchase straight to GooglePayManager.sendPurchaseEvent2, without going through JS
     * as AdjustPurse does.
     */
    public static void AdjustPurse2(String productId, float price, String currencyCode, String purchaseToken) {
        System.out.println("sfSevrer==========check==5");
        GooglePayManager.sendPurchaseEvent2(productId,price,currencyCode,purchaseToken);
    }

    /**
     * Reports a non-crash error to Bugly with category 4 as given. errorInfo is used as the name,
     * errorDetail as both message and stack, and an extra map holds one entry keyed by errorInfo.
     */
    public static void onError(String errorInfo,String errorDetail) {
        System.out.println("====AndroidManager OnError========"+errorInfo+errorDetail);
// 创建一个Map，用于存储自定义属性（可选）
Map<String, String> extraData = new HashMap<>();
extraData.put(errorInfo,errorDetail);

// 将异常数据发送到Bugly
CrashReport.postException(4, errorInfo,errorDetail , errorDetail,extraData);
    }

    public static void initUMengSdk(Context context, String UMENG_APP_KEY, String UMENG_MESSAGE_SECRET, int UMENG_CHANNEL, String UMENG_EVENT) {
    }

}
