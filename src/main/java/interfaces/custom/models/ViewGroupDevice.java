package interfaces.custom.models;

/**
 * Row of the group-device view: a device SerialNumber in group GroupId of user UId.
 */
public class ViewGroupDevice {
    private int UId;
    private int GroupId;
    private String SerialNumber;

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

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }
}
