/*
 * Robolectric tests that start the app's activity and call SdkManager's static entry points, then
 * check what each call leaves behind: script strings evaluated by the engine bridge, Adjust and
 * Firebase events, alert dialogs, log lines and rows in Bugly's crash table. The activity,
 * settle(), waitFor(), scripts(), startAdjust() and the adjustEvents list come from AppTestBase.
 * Work that is posted or runs on another thread is awaited before its effect is read, by settle()
 * or by polling with waitFor(). Each polled condition is then asserted again, so a timeout fails
 * with a message instead of passing silently.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;

public class StartTest extends AppTestBase {

    @Test
    public void startJoinsTheActivityAndItsPostsReachTheEngine() {
        assertTrue(activity.getApplication() instanceof SfApplication);
        // Both managers keep the activity in a static field, so starting the app must set that
        // field in each of them.
        assertSame(activity, SdkManager.appActivity);
        assertSame(activity, GooglePayMainManager.appActivity);

        SdkManager.AdjustPurse("id", 0.99f, "USD", "token");
        // The script is only read after settle(), because AdjustPurse posts its work instead of
        // running it inline.
        settle();
        // The float 0.99f reaches the script as the quoted string "0.99", next to the other three
        // arguments, in the same order as they were passed.
        assertEquals(List.of("window.javaToTs.check(\"id\",\"0.99\",\"USD\",\"token\")"), scripts());
    }

    @Test
    public void initSdkSendsTheInitEvent() throws InterruptedException {
        startAdjust();
        SdkManager.initSdk(false);
        waitFor(() -> adjustEvents.contains("gk20w1 null null null"));
        // The list is passed as the message, so a failing run prints every Adjust event that was
        // seen.
        assertTrue(adjustEvents.toString(), adjustEvents.contains("gk20w1 null null null"));
    }

    @Test
    public void setLanguageGivesTheCountryCode() {
        Locale.setDefault(Locale.JAPAN);
        // With Locale.JAPAN as the default locale, the expected result is the country part "JP",
        // not the language part "ja".
        assertEquals("JP", SdkManager.setLanguage());
    }

    @Test
    public void onEventObjectLogsTheValueAsTheEventName() {
        SdkManager.onEventObject("level", "x", "win");
        // The recorded list is static and is never cleared, so events from earlier calls may still
        // be in it and only the last entry is checked.
        List<String> events = FirebaseAnalytics.getEvents();
        // Calling onEventObject("level", "x", "win") is expected to log an event named "win" with
        // the single parameter level=win; the middle argument appears nowhere in the logged text.
        assertEquals("win {level=win}", events.get(events.size() - 1));
    }

    @Test
    public void keFuAndUserProxyShowTheirAssetTexts() {
        SdkManager.showKeFu();
        settle();
        // getLatestAlertDialog returns only the most recently shown dialog, so each dialog needs
        // its own settle() and must be checked before the next one opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("客服邮箱", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("YOUR_SUPPORT_EMAIL"));

        SdkManager.showUserProxy();
        settle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("隐私政策", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("YOUR_PRIVACY_POLICY_URL"));
    }

    @Test
    public void scoreEndsInItsFailureBranchWithoutAPlayStore() throws InterruptedException {
        SdkManager.score();
        // No Play Store is available under Robolectric, so score() is expected to take its failure
        // branch and log that message under the tag "score".
        waitFor(() -> loggedByScore("score:unSuccessful "));
        assertTrue(loggedByScore("score:unSuccessful "));
    }

    private static boolean loggedByScore(String message) {
        // The match uses equals, not contains, so the trailing space in "score:unSuccessful " has
        // to be there.
        return ShadowLog.getLogsForTag("score").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void onErrorKeepsAReportInBugly() throws InterruptedException {
        SdkManager.onError("TypeError", "x is undefined");
        waitFor(() -> buglyReports() > 0);
        // Exactly one row is expected, so a single onError call must add exactly one crash record
        // to the table.
        assertEquals(1, buglyReports());
    }

    private int buglyReports() {
        // Bugly's own database file is opened read-only, and try-with-resources closes the cursor
        // and then the database even when an assertion fails.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("bugly_db_").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM t_cr", null)) {
            cursor.moveToFirst();
            // COUNT(*) always returns a single row, so moveToFirst() always lands on it.
            return cursor.getInt(0);
        }
    }
}
