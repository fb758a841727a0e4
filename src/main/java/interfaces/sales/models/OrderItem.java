/*
 * One line of an order: item id, owning order's string id, unit role, device serial and type,
 * build time and item status. The constructor fills serial and type with empty strings, sets the
 * status to OrderReviewStatus.Building (0) and stamps the build time in seconds. Equality uses
 * only unit role and order id.
 */
package interfaces.sales.models;

import interfaces.Identity;
import interfaces.sales.interfaces.IOrder;
import interfaces.sales.interfaces.IUnitRole;

import java.util.Date;
import java.util.Objects;

public class OrderItem implements Identity, IUnitRole, IOrder {
    private int Id;
    private String OrderId;
    private int UnitRole;
    private String SerialNumber, DeviceType;
    private long BuildTime;
    private int ItemStatus;

    public OrderItem() {
        SerialNumber = "";
        DeviceType = "";
        ItemStatus = OrderReviewStatus.Building.getStatus();
        BuildTime = new Date().getTime() / 1000;
    }

    public int getItemStatus() {
        return ItemStatus;
    }

    public void setItemStatus(int itemStatus) {
        ItemStatus = itemStatus;
    }

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    @Override
    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    @Override
    public int getUnitRole() {
        return UnitRole;
    }

    public void setUnitRole(int unitRole) {
        UnitRole = unitRole;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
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


    @Override
    public boolean equals(Object o) {
        // Comparing needs a non-null OrderItem argument and a non-null order id on this item. For
        // example, role 2 with order "A" equals role 2 with order "A" whatever their Id or serial.
        OrderItem item = (OrderItem) o;
        return getUnitRole() == item.getUnitRole() && getOrderId().equals(item.getOrderId());
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals reads; Objects.hash accepts a null order id.
        return Objects.hash(getUnitRole(), getOrderId());
    }
}
