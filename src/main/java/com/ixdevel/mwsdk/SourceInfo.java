/*
 * Gson fills both ids from the settings' sourceInfo object; a missing key leaves 0.
 */
package com.ixdevel.mwsdk;

/**
 * Where this build was distributed from, as the settings file gives it.
 */
public class SourceInfo {

    private int userId;
    private int sourceId;

    public int getUserId() {
        return userId;
    }

    public int getSourceId() {
        return sourceId;
    }
}
