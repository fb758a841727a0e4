/*
 * Customer account holding a name, password, unit role, sales role, unit group, parent id and
 * build time. The constructor sets name and password to empty strings but leaves BuildTime at 0.
 * Equality compares Id, SalesRole, UnitGroup, ParentId and CustomName. UnitRole, Password and
 * BuildTime are ignored, so a customer with a changed password still equals its old copy.
 */
package interfaces.sales.models;

import interfaces.Identity;
import interfaces.sales.interfaces.ISalesRole;
import interfaces.sales.interfaces.IUnitGroup;
import interfaces.sales.interfaces.IUnitRole;

public class SalesCustomer implements Identity, IUnitRole, ISalesRole, IUnitGroup {
    private int Id;
    private String CustomName, Password;
    private int UnitRole, SalesRole; // JUST Role and Type
    private int UnitGroup, ParentId; // JUST Unit Struct
    private long BuildTime;

    public SalesCustomer() {
        CustomName = "";
        Password = "";
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    @Override
    public int getUnitGroup() {
        return UnitGroup;
    }

    public void setUnitGroup(int unitGroup) {
        UnitGroup = unitGroup;
    }

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String customName) {
        CustomName = customName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    @Override
    public int getUnitRole() {
        return UnitRole;
    }

    public void setUnitRole(int unitRole) {
        UnitRole = unitRole;
    }

    @Override
    public int getSalesRole() {
        return SalesRole;
    }

    public void setSalesRole(int salesRole) {
        SalesRole = salesRole;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SalesCustomer customer = (SalesCustomer) o;
        if (Id != customer.Id) return false;
        if (SalesRole != customer.SalesRole) return false;
        if (UnitGroup != customer.UnitGroup) return false;
        if (ParentId != customer.ParentId) return false;
        // The name is compared last with CustomName.equals, which needs a non-null name on this
        // side; the constructor's empty string supplies one.
        return CustomName.equals(customer.CustomName);
    }

    @Override
    public int hashCode() {
        // Folds the five fields that equals checks using multiplier 31, with int overflow wrapping
        // silently. For example, Id 1 with an empty name and zeros elsewhere gives 1, 31, 961,
        // 29791, then 923521.
        int result = Id;
        result = 31 * result + CustomName.hashCode();
        result = 31 * result + SalesRole;
        result = 31 * result + UnitGroup;
        result = 31 * result + ParentId;
        return result;
    }
}
