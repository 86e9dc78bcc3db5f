/*
 * The test's dispatcher accepts these calls from any thread and replays them to its listeners on
 * the main thread.
 */
package com.ixdevel.mwsdk.internal.biz.callback;

/**
 * Receives the events of a running task.
 */
public interface Listener {

    void onFinished(long p);

    void onProgress(long p);

    void onMessage(String p);

    void onFailed(String p);

}
