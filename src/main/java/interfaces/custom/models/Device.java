/*
 * Holds one device as a JSON record whose field names are its keys. As an Identity, its Id is
 * filled through setId once HttpUtil.addIdDataObject has the database's answer. equals and
 * hashCode use the same three fields, so copies built in different seconds still match.
 */
package interfaces.custom.models;

import interfaces.Identity;

import java.util.Date;
import java.util.Objects;

/**
 * Device record. Its capitalised field names are the JSON keys.
 */
public class Device implements Identity {
    /**
     * The JSON key Id is the one GenericHttpIdPut reads to build its field/Id/value update path.
     */
    private int Id;
    private String SerialNumber;
    private String DeviceType;
    /**
     * Set at construction to whole Unix seconds, truncated.
     */
    private long BuildTime = new Date().getTime() / 1000;

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    /**
     * Compares Id, SerialNumber and DeviceType; BuildTime is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Device device = (Device) o;
        // A device whose Id is still 0 equals only another device with Id 0 and the same serial
        // and type.
        return Id == device.Id
                && Objects.equals(SerialNumber, device.SerialNumber)
                && Objects.equals(DeviceType, device.DeviceType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Id, SerialNumber, DeviceType);
    }
}
