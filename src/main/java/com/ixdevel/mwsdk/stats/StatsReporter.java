/*
 * A lazily made singleton that logs each command and forwards it, with the listener, to
 * ChannelSdk. When, and on which thread, the listener hears back is up to the channel's SDK.
 */
package com.ixdevel.mwsdk.stats;

import com.ixdevel.mwsdk.ISpecialListener;
import com.ixdevel.mwsdk.utils.LogUtil;

import channel.ChannelSdk;

/**
 * Hands special commands, such as "chsdk_wdata" (the channel's web data), to the channel's SDK,
 * whose answer comes back through the listener.
 */
public class StatsReporter {

    private static StatsReporter instance;

    public static StatsReporter getInstance() {
        if (instance == null) {
            instance = new StatsReporter();
        }
        return instance;
    }

    public void executeCommand(String command, ISpecialListener listener) {
        LogUtil.d("StatsReporter", "executeCommand", command);
        ChannelSdk.getInstance().executeCommand(command, listener);
    }
}
