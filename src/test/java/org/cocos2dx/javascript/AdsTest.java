/*
 * Drives the ad features through SdkManager, as the scripts do. It then checks the script calls
 * the engine receives, the ad views in the activity's content, toasts, the stored video count and
 * the Adjust events. Timed ad behaviour is stepped by moving the main looper's clock with play,
 * and ads are dismissed with close.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallavel.lib_commons.DataCache;
import com.zallavel.lib_commons.HeightAndWidthUtil;
import com.zallavel.sdk_manager.PlatformManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class AdsTest extends AppTestBase {

    private void preloadVideo() throws InterruptedException {
        SdkManager.preLoadVideoAd();
        // Waits in real time for the load, then runs the callbacks it queued.
        Thread.sleep(1200);
        settle();
    }

    private void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /**
     * Clicks the second child of an ad placeholder, its close control, then settles.
     */
    private static void close(View ad) {
        ((ViewGroup) ad).getChildAt(1).performClick();
        settle();
    }

    private String storedCount() {
        // The count is kept under the key named by sfAdConfig.VideoCountNum, and reads as "0" when
        // nothing is stored yet.
        return DataCache.getInstance().getString(PlatformManager.sfAdConfig.VideoCountNum, "0");
    }

    @Test
    public void rewardsAreCountedKeptAndReportedOnce() throws InterruptedException {
        startAdjust();
        // Over three full rewards the stored count goes 1, 2 and then stays at 2, while the
        // in-memory count reaches 3.
        for (String expected : new String[] {"1", "2", "2"}) {
            preloadVideo();
            SdkManager.showVideoAd("onVideo", "1");
            settle();
            assertEquals(1, adViews().size());
            play(20);
            // Twenty seconds is past VIDEO_SECONDS, so the reward has come and the script is
            // called with true before any close.
            assertEquals("onVideo(true)", scripts().get(scripts().size() - 1));
            assertEquals(expected, storedCount());
            close(adViews().get(0));
        }
        assertEquals(3, SdkManager.VideoCount);
        waitFor(() -> adjustEvents.contains("8erdw7 null null null"));
        // Three rewards give exactly one event with that token.
        assertEquals(1, adjustEvents.stream().filter(e -> e.startsWith("8erdw7")).count());

        SdkManager.VideoCount = 0;
        // initSdk reloads the count from the cache, giving the stored 2, not the 3 reached before.
        SdkManager.initSdk(false);
        assertEquals(2, SdkManager.VideoCount);
    }

    @Test
    public void aVideoClosedEarlyIsSkippedAndNextShowHasNoAd() throws InterruptedException {
        preloadVideo();
        SdkManager.showVideoAd("onVideo", "1");
        settle();
        // Five seconds is short of the video's 15, so the close counts as a skip and the script
        // gets no argument.
        play(5);
        close(adViews().get(0));
        assertEquals(List.of("onVideo()"), scripts());
        assertTrue(adViews().isEmpty());

        // The earlier show took the video out of the loaded ads and nothing has loaded since, so
        // this show finds no ad, shows a toast, and still calls the script.
        SdkManager.showVideoAd("onVideo", "1");
        settle();
        assertEquals("当前暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("onVideo()", "onVideo()"), scripts());
        assertEquals("0", storedCount());
    }

    @Test
    public void aVideoWithoutNetworkIsRefused() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the show stops at the network check, before any ad.
        shadowOf(manager).setActiveNetworkInfo(null);
        SdkManager.showVideoAd("onVideo", "1");
        settle();
        assertEquals("当前网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("onVideo()"), scripts());
    }

    @Test
    public void pauseHoldsAPlayingVideoUntilResume() throws InterruptedException {
        preloadVideo();
        SdkManager.showVideoAd("onVideo", "1");
        settle();
        controller.pause();
        // While the activity is paused, a minute of clock time does not finish the video.
        play(60);
        assertTrue(scripts().isEmpty());
        controller.resume();
        play(20);
        assertEquals(List.of("onVideo(true)"), scripts());
    }

    @Test
    public void interstitialCallsBackOnCloseAndOnAFailedLoad() {
        // The default insert unit does not load, yet the script still gets onInsert(1) with no ad
        // on screen.
        SdkManager.preloadInsertAd();
        settle();
        SdkManager.showInsertAd("onInsert", "tag");
        settle();
        assertTrue(adViews().isEmpty());
        assertEquals(List.of("onInsert(1)"), scripts());

        // With a unit that loads, the same call arrives only once the ad is closed.
        PlatformManager.sfAdConfig.InsertId = "insert-unit";
        SdkManager.preloadInsertAd();
        settle();
        SdkManager.showInsertAd("onInsert", "tag");
        settle();
        assertEquals(1, adViews().size());
        close(adViews().get(0));
        assertEquals(List.of("onInsert(1)", "onInsert(1)"), scripts());
    }

    @Test
    public void bannerLoadsOnFirstShowAndShowsAgainAfterHide() {
        SdkManager.preloadBanner();
        SdkManager.showBanner();
        settle();
        assertEquals("AD 958380055", adViews().get(0).getContentDescription());
        SdkManager.hideBanner();
        settle();
        assertTrue(adViews().isEmpty());
        // Hiding keeps the loaded banner, so it shows again without a new load.
        SdkManager.showBanner();
        settle();
        assertEquals(1, adViews().size());
    }

    @Test
    public void nativeAndInterNativeShowAndHide() {
        SdkManager.preloadNativeAd();
        settle();
        SdkManager.showNative();
        SdkManager.showInterNative();
        settle();
        assertEquals(2, adViews().size());
        SdkManager.hideNative();
        SdkManager.hideInterNative();
        settle();
        assertTrue(adViews().isEmpty());
    }

    @Test
    public void iconShowsAtTheRightEdgeAndHides() {
        SdkManager.initIconAd("icon-unit");
        settle();
        SdkManager.showIconAd("icon-unit", 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adViews().get(0).getLayoutParams();
        // With x 0, the icon's left margin is the screen width less its 100-pixel width, which
        // puts it against the right edge.
        assertEquals(HeightAndWidthUtil.screenWidth - 100, params.leftMargin);
        assertEquals(0, params.topMargin);
        SdkManager.hideIconAd("icon-unit");
        assertTrue(adViews().isEmpty());
    }
}
