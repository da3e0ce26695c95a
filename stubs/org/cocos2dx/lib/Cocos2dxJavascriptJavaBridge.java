/*
 * Stand-in for the Cocos2d-x engine's script bridge, which no registry serves. The engine would
 * run each script string; this one logs it and keeps it, in order, for the start command and the
 * tests to read.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = new ArrayList<>();

    public static synchronized int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        evaluated.add(value);
        return 0;
    }

    /** Every script string evaluated so far, oldest first. */
    public static synchronized List<String> getEvaluated() {
        return new ArrayList<>(evaluated);
    }
}
