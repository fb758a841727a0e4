/*
 * Pairs an account id with a group id. Without an equals override, two links with the same ids are
 * not equal.
 */
package interfaces.custom.models;

public class LinkAccountGroup {
    private int UId;
    private int GroupId;

    public int getUId() {
        return UId;
    }

    public void setUId(int UId) {
        this.UId = UId;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }
}
