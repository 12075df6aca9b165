package com.netease.yofun.external;

import java.util.Map;

/**
 * A game event (role created, logged in, upgraded...) with the role and server it concerns.
 */
public class GameEventInfo {
    public enum EventType { ROLE_UPGRADE, LOGIN_SUCCESS, ROLE_CREATE_SUCCESS }

    private EventType eventType;
    private Map<String, String> extraData;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String roleType;
    private String partyName;
    private String powerNum;
    private String gameVipLevel;
    private String gameMoney;

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPowerNum() {
        return powerNum;
    }

    public String getGameVipLevel() {
        return gameVipLevel;
    }

    public void setGameVipLevel(String gameVipLevel) {
        this.gameVipLevel = gameVipLevel;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
    }
}
