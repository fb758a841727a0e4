package interfaces.sales.models;

/**
 * Link row binding a device serial number to a unit group. SerialNumber is null until set.
 */
public class LinkUnitGroupDevice {
    private int UnitGroup;
    private String SerialNumber;
    private long BuildTime;

    public int getUnitGroup() {
        return UnitGroup;
    }

    public void setUnitGroup(int unitGroup) {
        UnitGroup = unitGroup;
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
