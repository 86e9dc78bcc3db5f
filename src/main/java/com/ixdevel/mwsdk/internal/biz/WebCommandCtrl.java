/*
 * Runs JSON commands whose function_name is open_chmw_browser: execute throttles calls, and
 * requestCustomWap posts the params with user and role details to sdk/customWap. RequestCallback
 * then passes the returned url to openChannelPage, which adds game, channel and user ids and opens
 * a browser. It does so either directly or, for three channel ids, once ResultOpener receives a
 * chsdk_wdata result. Listeners get results as JSON from buildResult, and extraData and
 * lastCommandTime are static state shared by every call.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ISpecialListener;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.stats.StatsReporter;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCommandCtrl {

    /**
     * Set by setExtraData; when null the request is sent without server and role fields.
     */
    private static UserExtraData extraData;

    private static String cachedUrl;

    /**
     * Time in milliseconds of the last accepted execute call; 0 means none yet, which disables the
     * throttle.
     */
    private static long lastCommandTime;

    public static void setCachedUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            cachedUrl = url;
        }
    }

    public static void setExtraData(UserExtraData data) {
        extraData = data;
    }

    public static boolean isSupported(String command) {
        LogUtil.d("WebCommandCtrl", "isSupport", command);
        try {
            JSONObject root = new JSONObject(command);
            String functionName = root.optString("function_name");
            if ("open_chmw_browser".equals(functionName)) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e, "WebCommandCtrl");
        }
        return false;
    }

    public static void execute(String command, ISpecialListener listener) {
        LogUtil.d("WebCommandCtrl", "executeCommand", command, listener);
        long now = System.currentTimeMillis();
        // Rejects calls under two seconds after the last accepted one: last 10000 ms and now 11500
        // ms gives 1500 < 2000 and error(1000); a clock that moved backwards is not rejected.
        if (0 != lastCommandTime && now > lastCommandTime && (now - lastCommandTime) < (2 * 1000)) {
            LogUtil.e("WebCommandCtrl", "executeCommand 频繁调用");
            if (null != listener) {
                listener.onResult(buildResult(false, "error(1000)"));
            }
            return;
        }
        // Only accepted calls move the timestamp, so repeated rejected calls do not extend the
        // wait.
        lastCommandTime = now;

        String ret = buildResult(false, "error(1001)");
        try {
            JSONObject root = new JSONObject(command);
            String functionName = root.optString("function_name");
            if ("open_chmw_browser".equals(functionName)) {
                // The listener is answered later by RequestCallback or by the error branch inside
                // requestCustomWap, so this path returns without sending ret.
                requestCustomWap(root, listener);
                return;
            }
        } catch (Exception e) {
            LogUtil.e(e, "WebCommandCtrl");
        }
        if (null != listener) {
            listener.onResult(ret);
        }
    }

    private static void requestCustomWap(JSONObject root, ISpecialListener listener)
            throws JSONException {
        String params = root.optString("params");
        // A missing or empty params field fails with error(1002) before any network call.
        if (TextUtils.isEmpty(params)) {
            String ret = buildResult(false, "error(1002)");
            if (null != listener) {
                listener.onResult(ret);
            }
            return;
        }

        Params httpParams = new Params();
        httpParams.setUrl("sdk/customWap");
        httpParams.setKV("scode", params);
        httpParams.setKV("pfuid", InternalConfig.getInstance().getUserId());
        httpParams.setChUserInfo();
        if (null != extraData) {
            httpParams.setKV("cpsid", extraData.getServerID());
            httpParams.setKV("cpsn", extraData.getServerName());
            httpParams.setKV("cprid", extraData.getRoleID());
            httpParams.setKV("rn", extraData.getRoleName());
            httpParams.setKV("rl", extraData.getRoleLevel());
        }

        HttpClient.postGetJson(httpParams, new RequestCallback(listener));
    }

    static void openChannelPage(String url) {
        String userId = InternalConfig.getInstance().getChannelUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        int channelId = 0;
        int gameId = 0;
        if (null != InternalConfig.getInstance().getChannelInfo()) {
            gameId = InternalConfig.getInstance().getChannelInfo().getAppId();
            channelId = InternalConfig.getInstance().getChannelInfo().getChannelId();
        }

        LogUtil.d("WebCommandCtrl", "channelId", channelId, "gameId", gameId, "userId", userId);

        // Example: gameId 5, channelId 7 and userId u1 give
        // chmw_gameId=5&chmw_channelId=7&chmw_userId=u1; with no channel info both ids stay 0.
        String query = "chmw_gameId=" + gameId + "&chmw_channelId=" + channelId
                + "&chmw_userId=" + userId;

        // These channels first fetch extra data through the channel SDK
        if (channelId == 1016 || channelId == 1017 || 1101 == channelId) {
            sendWebData(url, query);
        } else {
            url = appendQuery(url, query, "");
            openInBrowser(CHPlatform.getInstance().getBaseContext(), url);
        }
    }

    private static void sendWebData(final String baseUrl, final String query) {
        JSONObject root = new JSONObject();
        try {
            root.put("function_name", "chsdk_wdata");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ResultOpener opens the browser when this command's result is delivered to it, so no page
        // is opened here directly.
        StatsReporter.getInstance().executeCommand(root.toString(), new ResultOpener(baseUrl, query));
    }

    /**
     * Returns false when the URL cannot be started, for example with no activity to handle it;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as the base context start it.
     */
    static boolean openInBrowser(Context context, String url) {
        boolean opened = true;
        LogUtil.d("WebCommandCtrl", "openByBrowser", url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e, "WebCommandCtrl");
            opened = false;
        }
        return opened;
    }

    /**
     * Produces e.g. {"code":"201","msg":"error(1002)"}, where 200 marks success and 201 any
     * failure.
     */
    static String buildResult(boolean success, String msg) {
        JSONObject root = new JSONObject();
        try {
            root.put("code", success ? "200" : "201");
            root.put("msg", msg);
        } catch (Exception e) {
            // ignore
        }
        return root.toString();
    }

    static String appendQuery(String baseUrl, String query, String result) {
        String url;
        // Examples with query q: "a" gives "a?q", "a?x=1" gives "a?x=1&q", "a?x=1&" gives
        // "a?x=1&q", and a base ending in "?" gives "a?&q".
        if (baseUrl.contains("?")) {
            if (baseUrl.endsWith("&")) {
                url = baseUrl + query;
            } else {
                url = baseUrl + "&" + query;
            }
        } else {
            url = baseUrl + "?" + query;
        }
        // The result is URL-encoded so its JSON characters survive as one data parameter; an empty
        // or null result adds nothing.
        if (!TextUtils.isEmpty(result)) {
            url = url + "&data=" + Uri.encode(result);
        }
        return url;
    }

}
