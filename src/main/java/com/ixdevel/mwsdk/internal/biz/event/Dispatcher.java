/*
 * Fans out progress, finish, message and failure events to registered listeners by posting each
 * event to the Scheduler, so listeners run wherever that scheduler runs them. The time field
 * records the latest progress value and is reset to 0 on finish or clear.
 */
package com.ixdevel.mwsdk.internal.biz.event;

import com.ixdevel.mwsdk.internal.biz.callback.Listener;

import java.util.ArrayList;

class Dispatcher implements Listener {

    final Scheduler scheduler;

    ArrayList<Listener> listeners;

    long time;

    Dispatcher(Scheduler scheduler) {
        this.scheduler = scheduler;
        this.listeners = new ArrayList<>();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        time = 0;
        listeners.clear();
    }

    @Override
    public void onFinished(final long p) {
        // Cleared before posting, so a reader sees 0 even while the finish event is still queued.
        time = 0;
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                // Iterating over a snapshot lets a listener add or remove listeners during
                // delivery without a ConcurrentModificationException; the snapshot is taken when
                // the runnable runs, not when the event arrived.
                for (Listener listener : listeners.toArray(new Listener[0])) {
                    listener.onFinished(p);
                }
            }
        });
    }

    @Override
    public void onProgress(final long p) {
        time = p;
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners.toArray(new Listener[0])) {
                    listener.onProgress(p);
                }
            }
        });
    }

    @Override
    public void onMessage(final String p) {
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners.toArray(new Listener[0])) {
                    listener.onMessage(p);
                }
            }
        });
    }

    @Override
    public void onFailed(final String p) {
        scheduler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners.toArray(new Listener[0])) {
                    listener.onFailed(p);
                }
            }
        });
    }

}
