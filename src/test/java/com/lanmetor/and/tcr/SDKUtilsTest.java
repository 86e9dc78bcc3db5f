/*
 * Drives SDKUtils against the ChannelSdk singleton and checks what reaches it. It covers the ids
 * kept in InternalConfig after login, the fallbacks when optional calls are unsupported, the typed
 * role data, the pay order and the event. Each test starts a SplashActivity first so that login
 * has an activity. What the channel received is read from the end of its list, which lives in a
 * static singleton together with the sign-in state. The @After step puts back every optional call
 * that a test removed.
 */
package com.lanmetor.and.tcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.internal.biz.InternalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import channel.ChannelSdk;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {

    private final SDKUtils sdk = SDKUtils.getInstance();

    /**
     * This is the very list the channel appends to, so entries handed over by SDKUtils calls show
     * up here.
     */
    private final List<Object> received = ChannelSdk.getInstance().received;

    private SplashActivity splash;

    @Before
    public void startApp() {
        splash = Robolectric.setupActivity(SplashActivity.class);
    }

    @After
    public void supportEverything() {
        // supported belongs to a static singleton, so removals made by one test would otherwise
        // carry into the next.
        ChannelSdk.getInstance().supported.addAll(EnumSet.allOf(CHMethod.class));
    }

    /**
     * fromEnd 1 is the last item handed over and 2 the one before it. Gson turns the handed object
     * into JSON so that its fields can be checked by name.
     */
    private JsonObject received(int fromEnd) {
        return new Gson().toJsonTree(received.get(received.size() - fromEnd)).getAsJsonObject();
    }

    private static String channelUserId() {
        return InternalConfig.getInstance().getChannelUserId();
    }

    @Test
    public void loginKeepsTheSignedInUsersIds() {
        sdk.login(splash);
        String userId = InternalConfig.getInstance().getUserId();
        assertNotNull(userId);
        assertNotNull(channelUserId());
        // The channel still has a user signed in, so a second login returns the same ids and the
        // stored user id does not change.
        sdk.login(splash);
        assertEquals(userId, InternalConfig.getInstance().getUserId());
    }

    @Test
    public void switchLoginFallsBackToLogoutWhereUnsupported() {
        Set<CHMethod> supported = ChannelSdk.getInstance().supported;
        sdk.login(splash);
        String first = channelUserId();
        // Where SwitchLogin is supported, the channel signs the next numbered user in, so the
        // channel id changes.
        sdk.switchLogin();
        assertNotEquals(first, channelUserId());

        // Without SwitchLogin, switchLogin falls back to logging out, which clears the channel id.
        supported.remove(CHMethod.SwitchLogin);
        sdk.switchLogin();
        assertNull(channelUserId());

        sdk.login(splash);
        // With Logout unsupported as well, neither switchLogin nor loginOut signs the user out, so
        // a channel id remains.
        supported.remove(CHMethod.Logout);
        sdk.switchLogin();
        sdk.loginOut();
        assertNotNull(channelUserId());
    }

    @Test
    public void setRoleInfoTypesTheDataAndHandsEveryFieldToTheChannel() {
        String[] ids = {"enter_game", "create_role", "level_update", "server_select"};
        // The dataType each event id must map to, position by position: enter_game gives 2,
        // create_role 1, level_update 3 and server_select 0.
        int[] types = {2, 1, 3, 0};
        for (int i = 0; i < ids.length; i++) {
            // An empty role object is enough for the type check.
            sdk.setRoleInfo(ids[i], "{}");
            assertEquals(types[i], received(1).get("dataType").getAsInt());
        }

        JsonObject role = new JsonObject();
        // Every role field gets a distinct value. Once dataType is removed, the handed data must
        // equal this object, so no field may be renamed, dropped or added.
        for (String field : ("serverID serverName roleID roleName roleLevel gameBalance power extra vipLevel partyName "
                + "roleCreateTime partyId gameRoleGender gameRolePower partyRoleId partyRoleName professionId "
                + "profession friendlist").split(" ")) {
            role.addProperty(field, field + "-1");
        }
        sdk.setRoleInfo("enter_game", role.toString());
        JsonObject handed = received(1);
        handed.remove("dataType");
        assertEquals(role, handed);
    }

    @Test
    public void rechangeHandsTheOrderToBillingWhichAnswersUnpaid() {
        // The order text uses unquoted keys and single-quoted values, which the parsing must
        // accept.
        sdk.rechange("{productId:'p1',productName:'Gems',productDesc:'60 gems',buyNum:'2',balance:'10',extension:'x',"
                + "price:'600',producRadio:'10',serverId:'s1',serverName:'One',roleID:'r1',roleName:'Hero',roleLevel:'30',"
                + "vipLevel:'3',orderID:'o1'}");
        // The numeric strings buyNum, balance, price and roleLevel arrive as numbers. producRadio
        // arrives as ratio, roleID as roleId, and vipLevel as the string vip.
        assertEquals("{\"productId\":\"p1\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"buyNum\":2,"
                + "\"balance\":10,\"extension\":\"x\",\"price\":600,\"ratio\":10,\"serverId\":\"s1\",\"serverName\":\"One\","
                + "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":30,\"vip\":\"3\",\"orderID\":\"o1\"}",
                received(1).toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CHPlatform");
        // The channel's pay returns false, so the last CHPlatform log line reports the order as
        // unpaid.
        assertEquals("pay unpaid", logs.get(logs.size() - 1).msg);

        int handed = received.size();
        // A price that is not a number throws before anything reaches the channel, which the
        // unchanged list size confirms.
        assertThrows(NumberFormatException.class, () -> sdk.rechange("{buyNum:'2',balance:'10',price:'six'}"));
        assertEquals(handed, received.size());
    }

    @Test
    public void eventHandsTheEventAndItsRoleDataToTheChannel() {
        sdk.event();
        // The event is handed over first and its role data after it, so the event is second from
        // the end and the role data, with dataType 1, is last.
        assertEquals("事件名称", received(2).get("eventName").getAsString());
        assertEquals(1, received(1).get("dataType").getAsInt());
    }

    @Test
    public void changeInfoComesFromTheSettings() {
        // The appId and channelId come out as numbers and every other value as a string, in this
        // exact field order.
        assertEquals("{\"type\":\"channelInfoSuc\",\"appId\":12,\"version\":\"1.0.0\",\"sdkVersion\":\"1.0.0\","
                + "\"channelId\":1001,\"channelName\":\"default\",\"channelApplyId\":\"1001-12\",\"sourceId\":\"5\","
                + "\"sourceInfoId\":\"7\"}", sdk.getChangeInfo().toString());
    }
}
