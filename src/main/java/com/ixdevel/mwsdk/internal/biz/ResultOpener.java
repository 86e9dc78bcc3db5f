/*
 * Receives a result string, appends it URL-encoded as the data parameter after the query, and
 * opens the combined URL in a browser.
 */
package com.ixdevel.mwsdk.internal.biz;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ISpecialListener;

final class ResultOpener implements ISpecialListener {

    final String baseUrl;

    final String query;

    ResultOpener(String baseUrl, String query) {
        this.baseUrl = baseUrl;
        this.query = query;
    }

    @Override
    public void onResult(String data) {
        String url = WebCommandCtrl.appendQuery(baseUrl, query, data);
        WebCommandCtrl.openInBrowser(CHPlatform.getInstance().getBaseContext(), url);
    }

}
