/*
 * Stand-in for the Cocos2d-x engine's activity, which no registry serves. It renders nothing and
 * runs no scripts; it only keeps the engine's GL thread, as a thread of its own that runs what
 * runOnGLThread queues.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private static HandlerThread glThread;

    /** The looper of the thread that stands for the GL thread. */
    public static synchronized Looper getGLLooper() {
        if (glThread == null || !glThread.isAlive()) {
            glThread = new HandlerThread("GLThread");
            glThread.start();
        }
        return glThread.getLooper();
    }

    /** Queues the runnable on the GL thread; it never runs inline. */
    public void runOnGLThread(Runnable runnable) {
        new Handler(getGLLooper()).post(runnable);
    }
}
