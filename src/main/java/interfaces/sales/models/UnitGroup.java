/*
 * Unit group node holding a name, unit role, ParentGroup and build time; UnitGroupUtil.add
 * requires ParentGroup to resolve to an existing group before writing. No constructor stamps
 * BuildTime, so it starts at 0. Equality and hashing use only Id, which is why
 * UnitGroupUtil.update and delete accept any fetched group that carries the same Id.
 */
package interfaces.sales.models;

import interfaces.Identity;
import interfaces.sales.interfaces.IUnitGroup;
import interfaces.sales.interfaces.IUnitRole;

public class UnitGroup implements Identity, IUnitRole, IUnitGroup {
    private int Id;
    private String UnitName;
    private int UnitRole;
    // DIY Struct Set
    private int ParentGroup;
    private long BuildTime;

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public int getUnitGroup() {
        // Returns Id, not ParentGroup: a group with Id 5 and ParentGroup 2 reports 5.
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    @Override
    public int getUnitRole() {
        return UnitRole;
    }

    public void setUnitRole(int unitRole) {
        UnitRole = unitRole;
    }

    public int getParentGroup() {
        return ParentGroup;
    }

    public void setParentGroup(int parentGroup) {
        ParentGroup = parentGroup;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    /**
     * Compares Id only; a group is the same group when its Id is.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Id == ((UnitGroup) o).Id;
    }

    @Override
    public int hashCode() {
        // Returns the Id itself, matching the Id-only comparison in equals.
        return Id;
    }
}
