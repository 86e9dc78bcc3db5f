/*
 * Each request runs on its own new thread. post builds the full URL from InternalConfig's base and
 * the Params path, sends the form and reads the whole reply as text; postGetJson then turns that
 * text into a JSONObject. Every outcome is handed back through a main-looper Handler, so listeners
 * may touch views.
 */
package com.ixdevel.mwsdk.internal.biz.http;

import android.os.Handler;
import android.os.Looper;

import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.utils.LogUtil;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Talks to the game server at the base URL from the settings, off the main thread.
 */
public class HttpClient {

    /**
     * The code for a request that got no usable reply: no connection, an HTTP error or no JSON.
     */
    public static final int REQUEST_FAILED = 1003;

    /**
     * Applied to connecting and to reading separately, so a stalled server can hold a request for
     * about 20 s before it fails.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    /**
     * POSTs the params as a form. A JSON reply reaches success(JSONObject), any failure
     * failed(REQUEST_FAILED, message), both on the main thread.
     */
    public static void postGetJson(final Params params, final IRequestListener listener) {
        // Built from the main looper, not the caller's looper, so postGetJson can be called from
        // any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty or non-object reply makes the JSONObject constructor throw, and
                    // that lands in the catch just like a network error.
                    final JSONObject reply = new JSONObject(post(params));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.success(reply);
                        }
                    });
                } catch (final Exception e) {
                    LogUtil.e(e, "HttpClient");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // valueOf turns a null exception message into "null", so the listener
                            // never gets a null string.
                            listener.failed(REQUEST_FAILED, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(Params params) throws Exception {
        URL url = new URL(InternalConfig.getInstance().getServerUrl() + params.getUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            // Needed before getOutputStream so that the connection will send a request body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toForm().getBytes("UTF-8"));
            }
            // getInputStream throws on an HTTP error status
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The "\\A" delimiter matches only the start of input, so next() returns the whole
                // body as one token; an empty body gives "".
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } finally {
            // Runs even when writing or reading throws.
            connection.disconnect();
        }
    }
}
