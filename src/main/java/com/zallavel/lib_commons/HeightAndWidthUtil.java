package com.zallavel.lib_commons;

/**
 * 屏幕尺寸, set by the main activity at start.
 */
public class HeightAndWidthUtil {
    /** Width of the screen in pixels. */
    public static int screenWidth;
}
