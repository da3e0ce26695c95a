/*
 * Runs the app under Robolectric for a list of script calls and prints a transcript. Each line of
 * the calls file becomes a reflective SdkManager call. After each call, runFor moves time along
 * and opens or closes any activity that was started or finished. show then prints what changed
 * since the last look: new scripts, the latest toast, a new dialog, and ads added or removed. The
 * SDK is not set up in advance, so the calls file must do that too.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command, not a test of the suite: starts the app as Android does, then makes the
 * scripts' calls listed in the file named by -Dcalls, one a line ("method arg arg..."; "offline"
 * and "online" switch the device's network), and prints what a person would see and what the
 * scripts receive.
 */
public class StartApp extends AppTestBase {
    /**
     * scriptsShown, toastsShown, dialogShown and adsShown remember what show has already printed,
     * so each change is printed once.
     */
    private int scriptsShown;
    private int toastsShown;
    private AlertDialog dialogShown;
    private List<View> adsShown = new ArrayList<>();
    private ActivityController<? extends Activity> opened;

    /**
     * Left empty so that nothing, not even the SDK setup, happens before the calls file.
     */
    @Override
    public void startApp() {
    }

    @Test
    public void run() throws Exception {
        launch();
        say("started " + activity.getClass().getSimpleName() + " in " + activity.getApplication().getClass().getSimpleName());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that "online" can restore the network that "offline" removed.
        NetworkInfo network = manager.getActiveNetworkInfo();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            String[] words = line.trim().split("\\s+");
            // A blank line splits into one empty word, so this skips blank lines as well as #
            // comments.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            say("> " + line.trim());
            if (words[0].equals("offline") || words[0].equals("online")) {
                shadowOf(manager).setActiveNetworkInfo(words[0].equals("online") ? network : null);
                continue;
            }
            try {
                Object result = call(words);
                if (result != null) {
                    say("returned " + result);
                }
            } catch (InvocationTargetException e) {
                // The called method itself threw, and its cause is printed; a bad name, argument
                // count or argument text lands in the next catch.
                say("threw " + e.getCause());
            } catch (Exception e) {
                say("cannot call: " + e.getMessage());
            }
            // Fifteen steps of two seconds each move the clock by 30 seconds after every call,
            // enough for a 15-second video.
            runFor(15);
        }
    }

    /** Calls the SdkManager method of that name, converting the words as the engine's reflection does. */
    private static Object call(String[] words) throws Exception {
        for (Method method : SdkManager.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The first public method with that name and argument count is used, even when
            // overloads differ only in types.
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // Integer and Float parsing throw on bad text; Boolean.valueOf never does, and
                    // gives false for anything but true in any case.
                    args[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == float.class ? Float.valueOf(word)
                            : types[i] == double.class ? Double.valueOf(word)
                            : types[i] == boolean.class ? Boolean.valueOf(word)
                            : types[i] == String.class ? word
                            : null;
                    if (args[i] == null) {
                        throw new IllegalArgumentException(types[i].getSimpleName() + " cannot come from a script");
                    }
                }
                // Invoked with no target, so only static methods can work.
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }

    /** Lets the loopers, the GL thread and timers run for a while, showing what happens. */
    private void runFor(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                // The main activity is paused while another is open, as Android would do.
                controller.pause();
                opened = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                say("opened " + opened.get().getClass().getSimpleName());
            } else if (opened != null && opened.get().isFinishing()) {
                // A finished activity is taken through its teardown before the main one resumes.
                opened.pause().stop().destroy();
                controller.resume();
                say("closed " + opened.get().getClass().getSimpleName());
                opened = null;
            }
            show();
        }
    }

    private void show() {
        List<String> scripts = scripts();
        for (; scriptsShown < scripts.size(); scriptsShown++) {
            say("script: " + scripts.get(scriptsShown));
        }
        // Only a change in the toast count prints, and only the latest toast, so two toasts in one
        // step print once.
        if (ShadowToast.shownToastCount() != toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity, so a dialog prints once while it stays the latest.
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            say("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage().toString().trim());
        }
        List<View> ads = adViews();
        for (View ad : ads) {
            if (!adsShown.contains(ad)) {
                say("ad shown: " + ad.getContentDescription());
            }
        }
        for (View ad : adsShown) {
            if (!ads.contains(ad)) {
                say("ad removed: " + ad.getContentDescription());
            }
        }
        // Replacing the list makes this step's ads the baseline for the next.
        adsShown = ads;
    }

    private static void say(String text) {
        System.out.println("[app] " + text);
    }
}
