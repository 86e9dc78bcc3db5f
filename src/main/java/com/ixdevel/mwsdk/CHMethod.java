/*
 * CHPlatform.isSupportMethod hands one of these to the channel's SDK to ask whether that channel
 * has the call.
 */
package com.ixdevel.mwsdk;

/**
 * Optional calls that a channel may or may not support.
 */
public enum CHMethod {
    SwitchLogin,
    Logout
}
