/*
 * A read-only holder that Gson fills by reflection when InternalConfig.load parses the settings.
 * The keys under channelInfo must match these field names, and a missing key leaves 0 or null.
 */
package com.ixdevel.mwsdk;

/**
 * The channel this build is for, as the settings file gives it.
 */
public class ChannelInfo {

    private int appId;
    private int channelId;
    private String version;
    private String sdkVersion;
    private String channelName;
    private String channelApplyId;

    public int getAppId() {
        return appId;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getVersion() {
        return version;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelApplyId() {
        return channelApplyId;
    }
}
