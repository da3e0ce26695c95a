/*
 * Static init entry point that takes a Context; its body is empty.
 */
package com.zenbevio.fp;

import android.content.Context;

public class FpUtil {
    public static void init(Context context) {
    }
}
