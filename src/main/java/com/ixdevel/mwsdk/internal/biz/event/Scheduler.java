/*
 * The Handler is bound to the main looper at construction, so post works from any thread, but the
 * work waits for that looper's queue.
 */
package com.ixdevel.mwsdk.internal.biz.event;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted work on the main thread.
 */
class Scheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
