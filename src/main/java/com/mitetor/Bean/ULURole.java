/*
 * A plain bean of the paying role and its server, passed along with the order and product into
 * BasePayManager.orderBody when an order is created. The setters do no checks, so null or empty
 * values pass through as given.
 */
package com.mitetor.Bean;

/**
 * The paying role, sent with the order.
 */
public class ULURole {
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;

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
}
