/*
 * success gets a JSONObject typed as Object, so implementations must cast it.
 */
package com.ixdevel.mwsdk.internal.biz.http;

/**
 * Receives the outcome of one HttpClient request on the main thread.
 */
public interface IRequestListener {

    void success(Object result);

    void failed(int errorCode, String message);

}
