package channel;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.EventBean;
import com.ixdevel.mwsdk.ISpecialListener;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the channel's own SDK (its sign-in and billing services), which is not rebuilt
 * here. It signs numbered users in and out, keeps the role data, events and orders it is handed,
 * bills nobody, and answers "chsdk_wdata" with the signed-in user's web data.
 */
public final class ChannelSdk {

    private static final ChannelSdk instance = new ChannelSdk();

    /**
     * The optional calls this channel supports; only a test changes it.
     */
    public final Set<CHMethod> supported = EnumSet.allOf(CHMethod.class);

    /**
     * What the game handed to the channel, oldest first: role data, events and orders.
     */
    public final List<Object> received = new ArrayList<>();

    private int users;

    private String channelUserId;

    private long signInTime;

    public static ChannelSdk getInstance() {
        return instance;
    }

    /**
     * Signs a user in, unless one already is.
     *
     * @return the user's platform id and its id at the channel
     */
    public String[] login(Activity activity) {
        return channelUserId == null ? switchLogin() : ids();
    }

    /**
     * Signs the next user in.
     */
    public String[] switchLogin() {
        users++;
        channelUserId = "ch" + users;
        signInTime = System.currentTimeMillis();
        return ids();
    }

    private String[] ids() {
        return new String[]{String.valueOf(10000 + users), channelUserId};
    }

    public void logout() {
        channelUserId = null;
    }

    public boolean isSupport(CHMethod method) {
        return supported.contains(method);
    }

    public void submitRole(UserExtraData data) {
        receive("role", data);
    }

    public void event(EventBean event, UserExtraData data) {
        receive("event", event, data);
    }

    /**
     * @return whether the order was paid: never, as this stand-in bills nobody
     */
    public boolean pay(PayParams params) {
        receive("pay", params);
        return false;
    }

    /**
     * Answers "chsdk_wdata" with the signed-in user's channel id and sign-in time, anything else
     * (or nobody signed in) with an empty answer.
     */
    public void executeCommand(String command, ISpecialListener listener) {
        String data = "";
        if (channelUserId != null && command.contains("\"chsdk_wdata\"")) {
            data = channelUserId + "-" + signInTime;
        }
        listener.onResult(data);
    }

    private void receive(String what, Object... parts) {
        for (Object part : parts) {
            received.add(part);
            LogUtil.d("ChannelSdk", what, new Gson().toJson(part));
        }
    }
}
