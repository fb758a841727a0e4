/*
 * Sales role holding a name, RoleOwn, a unit role and a build time stamped in whole seconds at
 * construction. Equality and hashing use only Id, and hashCode returns the Id itself. As a result,
 * new roles that have not yet been given an Id all have Id 0 and are equal to one another.
 */
package interfaces.sales.models;

import interfaces.Identity;
import interfaces.sales.interfaces.IUnitRole;

import java.util.Date;

public class SalesRole implements Identity, IUnitRole {
    private int Id;
    private String RoleName;
    private int RoleOwn, UnitRole;
    private long BuildTime;

    public SalesRole() {
        RoleName = "";
        BuildTime = new Date().getTime() / 1000;
    }

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public int getRoleOwn() {
        return RoleOwn;
    }

    public void setRoleOwn(int roleOwn) {
        RoleOwn = roleOwn;
    }

    @Override
    public int getUnitRole() {
        return UnitRole;
    }

    public void setUnitRole(int unitRole) {
        UnitRole = unitRole;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    /**
     * Compares Id only; a role is the same role when its Id is.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Name, RoleOwn, unit role and build time take no part in the comparison.
        return Id == ((SalesRole) o).Id;
    }

    @Override
    public int hashCode() {
        return Id;
    }
}
