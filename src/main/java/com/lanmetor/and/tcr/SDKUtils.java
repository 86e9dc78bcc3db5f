/*
 * Wraps the CHPlatform channel SDK behind a lazily created singleton so callers can log in, switch
 * accounts or log out, report role data, start payments, send events and read channel details.
 * Role and payment requests arrive as JSON strings, which Gson turns into UserInfoBean or PayBean
 * objects before their fields are copied into the SDK's UserExtraData or PayParams. Switching and
 * logging out first ask the SDK whether the method is supported. Channel and source details go
 * back out as a JsonObject tagged with a fixed type value.
 */
package com.lanmetor.and.tcr;

import android.app.Activity;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.EventBean;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.SourceInfo;
import com.ixdevel.mwsdk.UserExtraData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanmetor.and.tcr.model.PayBean;
import com.lanmetor.and.tcr.model.UserInfoBean;

public class SDKUtils {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static SDKUtils mInstance;

    public static SDKUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SDKUtils();
        }
        return mInstance;
    }

    private SDKUtils() {

    }

    /**
     * SDK登录
     */
    public void login(Activity activity) {
        CHPlatform.getInstance().login(activity);
    }

    /**
     * 设置角色信息
     */
    public void setRoleInfo(String ssId, String message) {
        // The ssId picks the data type and the message carries the role fields.
        UserExtraData data = createExtraData(ssId, message);
        CHPlatform.getInstance().setRoleInfo(data);
    }

    // 将事件标识映射为数据类型：游戏中 2，角色创建 1，角色升级 3，其余 0
    private UserExtraData createExtraData(String ssId, String message) {
        int type = 0;
        // A null ssId throws a NullPointerException here, since switching on a null String does.
        // Any unlisted id, such as "logout", keeps type 0.
        switch (ssId) {
            case "enter_game":
                type = 2;
                break;
            case "create_role":
                type = 1;
                break;
            case "level_update":
                type = 3;
                break;
        }

        // Fields absent from the JSON keep the bean's default values, so "{}" yields a bean whose
        // getters return those defaults.
        UserInfoBean bean = new Gson().fromJson(message, UserInfoBean.class);
        UserExtraData data = new UserExtraData();

        data.setDataType(type);
        data.setServerID(bean.getServerID());
        data.setServerName(bean.getServerName());
        data.setRoleID(bean.getRoleID());
        data.setRoleName(bean.getRoleName());
        data.setRoleLevel(bean.getRoleLevel());
        data.setGameBalance(bean.getGameBalance());
        data.setPower(bean.getPower());
        data.setExtra(bean.getExtra());
        data.setVipLevel(bean.getVipLevel());
        data.setPartyName(bean.getPartyName());
        data.setRoleCreateTime(bean.getRoleCreateTime());
        data.setPartyId(bean.getPartyId());
        data.setGameRoleGender(bean.getGameRoleGender());
        data.setGameRolePower(bean.getGameRolePower());
        data.setPartyRoleId(bean.getPartyRoleId());
        data.setPartyRoleName(bean.getPartyRoleName());
        data.setProfessionId(bean.getProfessionId());
        data.setProfession(bean.getProfession());
        data.setFriendlist(bean.getFriendlist());
        return data;
    }

    /**
     * 切换登录
     */
    public void switchLogin() {
        // When the channel cannot switch accounts, the player is logged out instead, which itself
        // does nothing if logout is also unsupported.
        if (!CHPlatform.getInstance().isSupportMethod(CHMethod.SwitchLogin)) {
            loginOut();
            return;
        }
        CHPlatform.getInstance().switchLogin();
    }

    /**
     * 登出
     */
    public void loginOut() {
        // Unsupported logout is a silent no-op, with no callback or error.
        if (!CHPlatform.getInstance().isSupportMethod(CHMethod.Logout)) {
            return;
        }
        CHPlatform.getInstance().logout();
    }

    // 充值
    public void rechange(String message) {
        PayBean payBean = new Gson().fromJson(message, PayBean.class);

        PayParams payParams = new PayParams();
        payParams.setProductId(payBean.getProductId());// 产品ID
        payParams.setProductName(payBean.getProductName()); // 产品名字
        payParams.setProductDesc(payBean.getProductDesc()); // 产品描述

        // These counts, prices and levels arrive as strings. For example, "6" becomes 6, but a
        // null, empty or non-numeric value throws NumberFormatException, and no payment is sent.
        payParams.setBuyNum(Integer.parseInt(payBean.getBuyNum())); // 购买数量
        payParams.setBalance(Integer.parseInt(payBean.getBalance())); // 玩家币数量
        payParams.setExtension(payBean.getExtension());// 透传参数
        payParams.setPrice(Integer.parseInt(payBean.getPrice()));// 产品价格
        // The ratio is read through getProducRadio, the bean's getter as named.
        payParams.setRatio(Integer.parseInt(payBean.getProducRadio()));// 兑换比例
        payParams.setServerId(payBean.getServerId());// 区服ID
        payParams.setServerName(payBean.getServerName()); // 区服名称
        payParams.setRoleId(payBean.getRoleID());// 角色ID
        payParams.setRoleName(payBean.getRoleName()); // 角色名称
        payParams.setRoleLevel(Integer.parseInt(payBean.getRoleLevel()));// 玩家现在等级
        payParams.setVip(payBean.getVipLevel()); // 贵族Vip等级
        payParams.setOrderID(payBean.getOrderID());// 游戏订单ID

        CHPlatform.getInstance().pay(payParams);
    }


    /**
     * 事件采集接口
     */
    public void event() {
        // Every event field is set from a fixed string literal, so each call sends identical event
        // content.
        EventBean eventBean = new EventBean();
        eventBean.setEventId("场景ID+类型ID+自增编号综合起来的事件ID");
        eventBean.setEventName("事件名称");
        eventBean.setEventDesc("场景ID");
        eventBean.setStageId("场景名称");
        eventBean.setStageName("事件描述");
        eventBean.setEventTypeId("事件类型id");
        eventBean.setEventTypeName("事件类型名称");
        eventBean.setEventStatus("事件状态（1：达到，2：通过，3：失败,4.跳过）");
        eventBean.setForwardEventId("前置事件Id");
        eventBean.setEventOccurTime("生产事件时间");
        eventBean.setEventExt("事件扩展字段");

        // Uses the role-creation data type (1) for the role data sent with the event; "{}" and not
        // "", for which Gson gives no bean at all.
        UserExtraData data = createExtraData("create_role", "{}");

        // The event is sent together with role data built from an empty bean.
        CHPlatform.getInstance().event(eventBean, data);
    }

    /**
     * 获取渠道参数
     */
    public JsonObject getChangeInfo() {
        ChannelInfo channelInfo = CHPlatform.getInstance().getChannelInfo();
        SourceInfo sourceInfo = CHPlatform.getInstance().getSouceInfo();

        JsonObject jsonObject = new JsonObject();
        // The constant type value lets the receiver tell this reply apart from other messages.
        jsonObject.addProperty("type", "channelInfoSuc");
        jsonObject.addProperty("appId", Integer.valueOf(channelInfo.getAppId()));
        jsonObject.addProperty("version", channelInfo.getVersion());
        jsonObject.addProperty("sdkVersion", channelInfo.getSdkVersion());
        jsonObject.addProperty("channelId", Integer.valueOf(channelInfo.getChannelId()));
        jsonObject.addProperty("channelName", channelInfo.getChannelName());
        jsonObject.addProperty("channelApplyId", channelInfo.getChannelApplyId());
        // The sourceId key carries the user id, while sourceInfoId carries the source id, both
        // converted to strings.
        jsonObject.addProperty("sourceId", String.valueOf(sourceInfo.getUserId()));
        jsonObject.addProperty("sourceInfoId", String.valueOf(sourceInfo.getSourceId()));
        return jsonObject;
    }

}
