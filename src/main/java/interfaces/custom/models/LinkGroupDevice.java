/*
 * Links a group id to a device serial number, stamped with its creation time.
 */
package interfaces.custom.models;

import java.util.Date;

public class LinkGroupDevice {
    private int GroupId;
    private String SerialNumber;
    /**
     * Epoch seconds taken at construction, with milliseconds truncated by integer division, so
     * 1,999 ms gives 1.
     */
    private long BuildTime=new Date().getTime()/1000;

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

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }
}
