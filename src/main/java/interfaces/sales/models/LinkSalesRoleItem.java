/*
 * Bean pairing a role id with a role item id and a build time. No constructor stamps BuildTime, so
 * it stays 0 until set, and without an equals override instances compare by identity.
 */
package interfaces.sales.models;

public class LinkSalesRoleItem {
    private int RoleId;
    private int RoleItemId;
    private long BuildTime;

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public int getRoleItemId() {
        return RoleItemId;
    }

    public void setRoleItemId(int roleItemId) {
        RoleItemId = roleItemId;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }
}
