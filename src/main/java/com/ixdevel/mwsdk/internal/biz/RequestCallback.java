/*
 * Adapts an HTTP response listener to an ISpecialListener. A JSON response with a non-empty "url"
 * reports success to the listener and then opens that url through WebCommandCtrl.openChannelPage.
 * A null response, a missing url or a failed request reports an error result instead.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.text.TextUtils;

import com.ixdevel.mwsdk.ISpecialListener;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;

import org.json.JSONObject;

class RequestCallback implements IRequestListener {

    final ISpecialListener listener;

    RequestCallback(ISpecialListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Object result) {
        // Assumes the HTTP layer delivers a JSONObject; any other type throws ClassCastException
        // here.
        handleResponse((JSONObject) result);
    }

    public void handleResponse(JSONObject jsonObject) {
        boolean hasResult = false;
        if (jsonObject != null) {
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                hasResult = true;
                String ret = WebCommandCtrl.buildResult(true, "success");
                if (null != listener) {
                    listener.onResult(ret);
                }
                WebCommandCtrl.openChannelPage(url);
            }
        }
        if (!hasResult) {
            failed(1003, "");
        }
    }

    @Override
    public void failed(int errorCode, String message) {
        String ret = WebCommandCtrl.buildResult(false, "error(" + errorCode + ")");
        if (null != listener) {
            listener.onResult(ret);
        }
    }

}
