/*
 * Plain holder of ad and payment settings: public string identifiers, the current Platform and a
 * debug flag, with no logic of its own beyond a short text form for logging.
 */
package com.zallavel.lib_commons;

/**
 * 广告相关配置
 */
public class SfAdConfig {
    public String InsertId;

    public String VideoCountNum;


    public String desc;
    public String appId;

    public String VideoCountIM;

    public String videoNum;
    public String appKey;
    public String appSecret;
    public String bannerId;

    public Platform currentPlatform;

    public String splashId;
    public String appName;
    public boolean isDebug;

    public String RewardId;

    public String LimitAD;

    public String init;

    public String purchase;

    @Override
    public String toString() {
        // Only appId, appKey, bannerId, currentPlatform, appName and isDebug are printed, so ids
        // such as splashId, RewardId or appSecret never appear in this text.
        return "SfAdConfig{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", bannerId='" + bannerId + '\'' +
                ", currentPlatform=" + currentPlatform +
                ", appName='" + appName + '\'' +
                ", isDebug=" + isDebug +
                '}';
    }
}
