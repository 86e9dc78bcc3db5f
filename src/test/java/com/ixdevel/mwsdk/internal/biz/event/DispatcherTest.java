/*
 * Checks how the dispatcher hands Listener calls to many listeners. Calls made on any thread are
 * queued through Scheduler onto the main looper and reach listeners only when that looper runs, in
 * call order. time follows progress at once and returns to 0 on finish or clear, and clear
 * discards events still queued.
 */
package com.ixdevel.mwsdk.internal.biz.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixdevel.mwsdk.internal.biz.callback.Listener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    /**
     * Records each event it gets, and that it gets it on the main thread.
     */
    static class Recorder implements Listener {
        final List<String> events = new ArrayList<>();

        void record(String event) {
            // Fails the test if any event is delivered off the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            events.add(event);
        }

        @Override public void onFinished(long p) { record("finished " + p); }
        @Override public void onProgress(long p) { record("progress " + p); }
        @Override public void onMessage(String p) { record("message " + p); }
        @Override public void onFailed(String p) { record("failed " + p); }
    }

    @Test
    public void deliversEachEventToEveryListenerOnTheMainThread() throws Exception {
        final Dispatcher dispatcher = new Dispatcher(new Scheduler());
        Recorder first = new Recorder();
        // Removes itself while handling its first event, to show that a removal during delivery
        // skips no other listener.
        Recorder leaving = new Recorder() {
            @Override
            void record(String event) {
                super.record(event);
                dispatcher.removeListener(this);
            }
        };
        Recorder last = new Recorder();
        dispatcher.addListener(first);
        dispatcher.addListener(leaving);
        dispatcher.addListener(last);

        // Made on a worker thread; join makes sure it has run before the checks below.
        Thread worker = new Thread(() -> dispatcher.onProgress(40));
        worker.start();
        worker.join();
        // time is set on the calling thread right away, before any delivery.
        assertEquals(40, dispatcher.time);
        assertTrue(first.events.isEmpty());
        dispatcher.onMessage("half");
        dispatcher.onFailed("disk full");
        dispatcher.onFinished(100);
        assertEquals(0, dispatcher.time);

        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = Arrays.asList("progress 40", "message half", "failed disk full", "finished 100");
        assertEquals(all, first.events);
        assertEquals(all, last.events);
        // leaving saw only the first event, while last, added after it, still saw all four.
        assertEquals(Arrays.asList("progress 40"), leaving.events);

        dispatcher.onProgress(7);
        // clear drops the queued "progress 7", so after idling, first still holds only the earlier
        // four events.
        dispatcher.clear();
        assertEquals(0, dispatcher.time);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(all, first.events);
    }
}
