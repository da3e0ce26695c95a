/*
 * Fills the shared ad configuration when the process starts, then starts the single-player SDK and
 * Adjust. The config must be filled first, because initDanJiSDK and, later, SdkManager.initSdk and
 * the ad methods read its ids. attachBaseContext installs MultiDex before onCreate runs.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.zallavel.lib_commons.Platform;
import com.zallavel.lib_commons.SfAdConfig;
import com.zallavel.sdk_manager.PlatformManager;

public class SfApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The Application, not an Activity, is stored, so it outlives any screen.
        SdkManager.context = this;

        // A new SfAdConfig replaces any earlier one, and every id below is set on it before an SDK
        // starts.
        PlatformManager.sfAdConfig = new SfAdConfig();
        PlatformManager.sfAdConfig.currentPlatform = Platform.GOOGLE_Max;//当前平台
        PlatformManager.sfAdConfig.appId = "YOUR_APP_ID";//APPID
        PlatformManager.sfAdConfig.bannerId = "958380055";//BannerID
        PlatformManager.sfAdConfig.isDebug = false;

        PlatformManager.sfAdConfig.splashId = "951915935";//开屏ID

        PlatformManager.sfAdConfig.appName = "人类超级进化";//应用名称
        PlatformManager.sfAdConfig.appKey = "YOUR_APP_KEY";//appKey

         PlatformManager.sfAdConfig.RewardId= "6af566373ae3170f";//视频广告ID
        PlatformManager.sfAdConfig.InsertId= "";//插屏广告ID

        PlatformManager.sfAdConfig.init= "gk20w1";//初始化ID
        PlatformManager.sfAdConfig.videoNum= "8erdw7";//第二次观看视频ID
        PlatformManager.sfAdConfig.purchase= "gnnpgw";//购买 ID
        PlatformManager.sfAdConfig.LimitAD= "j0hnmm";//限制广告
        // Key under which DataCache stores the rewarded-video count that SdkManager reads and
        // updates.
        PlatformManager.sfAdConfig.VideoCountNum= "SFhuman";//视频看了几次
        PlatformManager.sfAdConfig.VideoCountIM= "SFhuman_IM";
        // The single-player SDK needs the Application, so it starts here, once per process.
        SdkManager.initDanJiSDK(this);
        //正式
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        // change the log level
        config.setLogLevel(LogLevel.VERBOSE);
        // Adjust is started after initDanJiSDK, and before any activity can call
        // SdkManager.initSdk, which sends the init event.
        Adjust.initSdk(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so that classes in secondary dex files can
        // be loaded by the SDK set-up above.
        MultiDex.install(this);
    }
}
