/*
 * Account-device pair carrying a numeric user type, unlike LinkAccountDevice, which stores its
 * type as a String.
 */
package interfaces.custom.models;

public class ViewAccountDevice {
    private int UId;
    private String SerialNumber;
    /**
     * Defaults to 0 when never set.
     */
    private int UType;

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

    public int getUType() {
        return UType;
    }

    public void setUType(int UType) {
        this.UType = UType;
    }
}
