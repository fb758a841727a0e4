/*
 * Links an account id to a device serial number, with a type string, a display name and a master
 * id.
 */
package interfaces.custom.models;

public class LinkAccountDevice {
    private int UId;
    private String SerialNumber;
    /**
     * The type is a String here, while ViewAccountDevice keeps an int UType, so values cannot be
     * assigned directly between the two classes.
     */
    private String UType;
    private String DisplayName;
    /**
     * Stays 0 unless setMasterId is called.
     */
    private int MasterId=0;

    public int getUId() {
        return UId;
    }

    public void setUId(int UId) {
        this.UId = UId;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getUType() {
        return UType;
    }

    public void setUType(String UType) {
        this.UType = UType;
    }

    public int getMasterId() {
        return MasterId;
    }

    public void setMasterId(int masterId) {
        MasterId = masterId;
    }
}
