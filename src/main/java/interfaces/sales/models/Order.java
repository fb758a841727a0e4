/*
 * Order header holding a string id, name, description, target unit, unit group, customer and build
 * time. The constructor sets name and description to empty strings and stamps BuildTime in whole
 * seconds. Equality and hashing depend only on Id, so two orders with the same Id but different
 * names are equal, and two orders that both have a null Id are equal too.
 */
package interfaces.sales.models;

import interfaces.sales.interfaces.IUnitGroup;

import java.util.Date;
import java.util.Objects;

public class Order implements IUnitGroup {
    private String Id, OrderName, OrderDescries;
    private int TargetUnit, UnitGroup, CustomerId;
    private long BuildTime;

    public Order() {
        OrderName = "";
        OrderDescries = "";
        // Integer division truncates milliseconds to whole seconds; for example, 5,999 ms becomes
        // 5.
        BuildTime = new Date().getTime() / 1000;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getTargetUnit() {
        return TargetUnit;
    }

    public void setTargetUnit(int targetUnit) {
        TargetUnit = targetUnit;
    }

    @Override
    public int getUnitGroup() {
        return UnitGroup;
    }

    public void setUnitGroup(int unitGroup) {
        UnitGroup = unitGroup;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getOrderName() {
        return OrderName;
    }

    public void setOrderName(String orderName) {
        OrderName = orderName;
    }

    public String getOrderDescries() {
        return OrderDescries;
    }

    public void setOrderDescries(String orderDescries) {
        OrderDescries = orderDescries;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    /**
     * Compares Id only; an order is the same order when its Id is.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // OrderInformation inherits this method, but the getClass test means it never equals a
        // plain Order with the same Id.
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(Id, ((Order) o).Id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(Id);
    }
}
