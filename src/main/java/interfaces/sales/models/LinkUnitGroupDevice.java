/*
 * Links a device serial number to a unit group id, together with a build time. Equality and
 * hashing use only the group and the serial, so two links made at different times for the same
 * pair collapse into one entry in a set or map. Objects.equals lets a null serial match another
 * null serial.
 */
package interfaces.sales.models;

import java.util.Objects;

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

    /**
     * Compares SerialNumber and UnitGroup; BuildTime is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test, rather than instanceof, means an instance of a subclass never equals
        // a base instance.
        if (o == null || getClass() != o.getClass()) return false;
        LinkUnitGroupDevice link = (LinkUnitGroupDevice) o;
        return UnitGroup == link.UnitGroup && Objects.equals(SerialNumber, link.SerialNumber);
    }

    /**
     * Hashes exactly the two fields that equals compares, so equal links always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(UnitGroup, SerialNumber);
    }
}
