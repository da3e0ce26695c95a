/*
 * Enumerates the ad platforms, of which GOOGLE_Max is the only value.
 */
package com.zallavel.lib_commons;

/**
 * 广告平台
 */
public enum Platform {
    GOOGLE_Max
}
