/*
 * Forwards the game's sign-in, role, billing and event calls to the ChannelSdk singleton. It
 * stores what comes back in the InternalConfig singleton, which Params and HttpClient read when
 * they build requests. init must run first, because it loads the asset settings. login and
 * switchLogin record the two ids the channel returns, and logout clears them.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;
import android.content.Context;

import com.ixdevel.mwsdk.internal.biz.InternalConfig;
import com.ixdevel.mwsdk.internal.biz.WebCommandCtrl;
import com.ixdevel.mwsdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import channel.ChannelSdk;

/**
 * The SDK's entry point: hands sign-in, role data, billing and events to the channel's SDK, and
 * keeps what the SDK's other parts read in InternalConfig.
 */
public class CHPlatform {

    /**
     * The settings file in the app's assets.
     */
    public static final String SETTINGS = "mwsdk_config.json";

    /**
     * Made by the first getInstance call and kept in this static field for the rest of the
     * process.
     */
    private static CHPlatform instance;

    private Context baseContext;

    public static CHPlatform getInstance() {
        if (instance == null) {
            instance = new CHPlatform();
        }
        return instance;
    }

    /**
     * Called once at the program's start: keeps the application context and loads the settings.
     */
    public void init(Context context) {
        // The application context outlives any activity, so keeping it here holds no screen in
        // memory. getBaseContext returns null until this line runs.
        baseContext = context.getApplicationContext();
        try (Reader settings = new InputStreamReader(context.getAssets().open(SETTINGS), "UTF-8")) {
            // load swaps in a new InternalConfig and drops any signed-in user, so init has to come
            // before login.
            InternalConfig.load(settings);
        } catch (IOException e) {
            // A missing or unreadable file is only logged. InternalConfig then keeps whatever
            // instance it had, so the server URL and channel info can stay null.
            LogUtil.e(e, "CHPlatform");
        }
    }

    public Context getBaseContext() {
        return baseContext;
    }

    public void login(Activity activity) {
        signedIn(ChannelSdk.getInstance().login(activity));
    }

    public void switchLogin() {
        signedIn(ChannelSdk.getInstance().switchLogin());
    }

    public void logout() {
        ChannelSdk.getInstance().logout();
        InternalConfig.getInstance().setUser(null, null);
    }

    /**
     * @param ids the platform user id and the channel user id that the channel answered
     */
    private void signedIn(String[] ids) {
        // Reads indexes 0 and 1, so the array the channel returns needs at least two entries.
        LogUtil.d("CHPlatform", "signed in", ids[0], ids[1]);
        InternalConfig.getInstance().setUser(ids[0], ids[1]);
    }

    public boolean isSupportMethod(CHMethod method) {
        return ChannelSdk.getInstance().isSupport(method);
    }

    public void setRoleInfo(UserExtraData data) {
        WebCommandCtrl.setExtraData(data);
        ChannelSdk.getInstance().submitRole(data);
    }

    public void pay(PayParams params) {
        // The channel's boolean result only reaches the log, and callers of pay learn nothing from
        // it.
        LogUtil.d("CHPlatform", "pay", ChannelSdk.getInstance().pay(params) ? "paid" : "unpaid");
    }

    public void event(EventBean event, UserExtraData data) {
        ChannelSdk.getInstance().event(event, data);
    }

    public ChannelInfo getChannelInfo() {
        return InternalConfig.getInstance().getChannelInfo();
    }

    public SourceInfo getSouceInfo() {
        return InternalConfig.getInstance().getSourceInfo();
    }
}
