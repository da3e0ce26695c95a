/*
 * Main activity of the game engine. On creation it records itself on SdkManager and
 * GooglePayMainManager, stores the screen width and starts crash reporting, and it passes pause
 * and resume on to SdkManager.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;
import com.zallavel.lib_commons.HeightAndWidthUtil;
import com.zallavel.sdk_manager.PlatformManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The main activity. It joins SdkManager and GooglePayMainManager to itself and starts Bugly,
 * which a script cannot.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.appActivity = this;
        GooglePayMainManager.appActivity = this;
        HeightAndWidthUtil.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // sfAdConfig is read here, so it must already be set when the activity is created.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", PlatformManager.sfAdConfig.isDebug);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.onResume();
    }
}
