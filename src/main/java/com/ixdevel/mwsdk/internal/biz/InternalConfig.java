/*
 * Process-wide settings and sign-in state. load builds a fresh object from the settings JSON with
 * Gson and swaps it into the static field, and CHPlatform then writes the signed-in ids through
 * setUser. Callers should ask getInstance each time rather than keep the object, because a later
 * load replaces it.
 */
package com.ixdevel.mwsdk.internal.biz;

import com.google.gson.Gson;
import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.SourceInfo;

import java.io.Reader;

/**
 * The SDK's settings (channel info, source info, the game server's base URL) and the ids of the
 * signed-in user.
 */
public class InternalConfig {

    private static InternalConfig instance = new InternalConfig();

    /**
     * HttpClient joins this value and each Params path as plain strings, so one of them must carry
     * the slash between them.
     */
    private String serverUrl;
    private ChannelInfo channelInfo;
    private SourceInfo sourceInfo;
    private String userId;
    private String channelUserId;

    public static InternalConfig getInstance() {
        return instance;
    }

    /**
     * Replaces the settings with those of the settings file's JSON; nobody is signed in after it.
     */
    public static void load(Reader settings) {
        instance = new Gson().fromJson(settings, InternalConfig.class);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    /**
     * @return the signed-in user's platform id, null when nobody is signed in
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @return the signed-in user's id at the channel, null when nobody is signed in
     */
    public String getChannelUserId() {
        return channelUserId;
    }

    /**
     * Both ids change in one call, so they always come from the same sign-in; logout passes two
     * nulls.
     */
    public void setUser(String userId, String channelUserId) {
        this.userId = userId;
        this.channelUserId = channelUserId;
    }
}
