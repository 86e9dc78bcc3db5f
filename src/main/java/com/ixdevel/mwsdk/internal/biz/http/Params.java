/*
 * Collects one request's path and form fields; HttpClient reads getUrl and calls toForm when it
 * sends.
 */
package com.ixdevel.mwsdk.internal.biz.http;

import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the game server: its path below the server's base URL and its form fields.
 */
public class Params {

    private String url;

    /**
     * Fields go out in insertion order, and the tests' exact form string relies on that. Setting a
     * key again changes its value but keeps its first place.
     */
    private final Map<String, String> kv = new LinkedHashMap<>();

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A null value is sent as an empty one.
     */
    public void setKV(String key, String value) {
        // Keeps toForm from passing null to URLEncoder.encode.
        kv.put(key, value == null ? "" : value);
    }

    /**
     * Adds the signed-in channel user's fields: its id at the channel (chuid) and the channel's id (chid).
     */
    public void setChUserInfo() {
        setKV("chuid", InternalConfig.getInstance().getChannelUserId());
        ChannelInfo channelInfo = InternalConfig.getInstance().getChannelInfo();
        // Before settings load there is no channel info, so chid goes out empty. Otherwise the int
        // is sent as text, for example 1001 becomes "1001".
        setKV("chid", channelInfo == null ? "" : String.valueOf(channelInfo.getChannelId()));
    }

    String toForm() throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : kv.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Both key and value are encoded, so a space becomes '+': a value "no page" goes out
            // as no+page.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString();
    }
}
