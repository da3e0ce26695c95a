/*
 * Stand-in for the ad network beneath PlatformManager: no ad service can run here. It fills a
 * load for any non-empty unit id once init has run and fails the others; a shown ad is a plain
 * placeholder, one solid shape with the word "AD" and a close control, that plays for a given
 * time before it ends. Results come on the main thread, as an ad SDK's do.
 */
package adnet;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdNetwork {
    public interface LoadCallback {
        void onLoaded(Ad ad);

        void onFailed(String error);
    }

    public interface ShowCallback {
        /** The ad played to its end. */
        void onEnded();

        /** The user closed the ad; ended tells whether it had played to its end. */
        void onClosed(boolean ended);
    }

    private static String appKey;
    private static boolean paused;

    /** Returns false, and stays uninitialised, for an empty app key. */
    public static boolean init(String key, boolean debug) {
        Log.d("AdNetwork", "init " + key + " debug=" + debug);
        if (key == null || key.isEmpty()) {
            return false;
        }
        appKey = key;
        return true;
    }

    /** While paused, a playing ad does not advance. */
    public static void setPaused(boolean isPaused) {
        paused = isPaused;
    }

    public static void load(String unitId, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null) {
                callback.onFailed("not initialised");
            } else if (unitId == null || unitId.isEmpty()) {
                callback.onFailed("no fill");
            } else {
                callback.onLoaded(new Ad(unitId));
            }
        });
    }

    public static final class Ad {
        public final String unitId;
        private View view;
        private boolean ended;

        Ad(String unitId) {
            this.unitId = unitId;
        }

        public boolean isShowing() {
            return view != null;
        }

        /**
         * Places the ad in parent. With playSeconds above 0 it plays that long, then ends; it can
         * be closed at any time.
         */
        public void show(ViewGroup parent, FrameLayout.LayoutParams params, int color, int playSeconds, ShowCallback callback) {
            Context context = parent.getContext();
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(color);
            frame.setContentDescription("AD " + unitId);
            TextView word = new TextView(context);
            word.setText("AD");
            word.setTextColor(Color.WHITE);
            word.setGravity(Gravity.CENTER);
            frame.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Button close = new Button(context);
            close.setText("关闭");
            close.setOnClickListener(v -> {
                remove();
                callback.onClosed(ended);
            });
            frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            parent.addView(frame, params);
            view = frame;
            ended = false;
            if (playSeconds > 0) {
                play(frame, playSeconds, callback);
            }
        }

        private void play(View shown, int secondsLeft, ShowCallback callback) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (view != shown) {
                    return;
                }
                int left = paused ? secondsLeft : secondsLeft - 1;
                if (left > 0) {
                    play(shown, left, callback);
                } else {
                    ended = true;
                    callback.onEnded();
                }
            }, 1000);
        }

        public void remove() {
            if (view != null) {
                ((ViewGroup) view.getParent()).removeView(view);
                view = null;
            }
        }
    }
}
