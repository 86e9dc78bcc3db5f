/*
 * Follows the same key rule as PayBean: Gson fills the fields whose names match JSON keys exactly,
 * for example serverID and not serverId. The tests' role text sets only five keys, so the other
 * fourteen fields stay null. The fields mirror UserExtraData's String fields one for one, so a
 * copy needs no renaming; only dataType has no counterpart here.
 */
package com.lanmetor.and.tcr.model;

/**
 * Role data from the game's scripts, filled by Gson from their JSON.
 */
public class UserInfoBean {

    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Stays text, for example '30', matching UserExtraData's String roleLevel.
     */
    private String roleLevel;
    private String gameBalance;
    private String power;
    private String extra;
    private String vipLevel;
    private String partyName;
    private String roleCreateTime;
    private String partyId;
    private String gameRoleGender;
    private String gameRolePower;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    private String friendlist;

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public String getPower() {
        return power;
    }

    public String getExtra() {
        return extra;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getProfession() {
        return profession;
    }

    public String getFriendlist() {
        return friendlist;
    }

}
