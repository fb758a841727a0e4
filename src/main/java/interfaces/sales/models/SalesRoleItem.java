/*
 * Resource entry holding SalesRoleId, a resource name, a resource unit role and a feature value.
 * No constructor is declared, so ResourceName starts null and every int starts at 0. Equality and
 * hashing use only Id, so entries that differ in every other field are still equal when their Ids
 * match.
 */
package interfaces.sales.models;

import interfaces.Identity;

public class SalesRoleItem implements Identity {
    private int Id, SalesRoleId;
    private String ResourceName;
    private int ResourceUnitRole;
    private int ResourceFeature;

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    public int getSalesRoleId() {
        return SalesRoleId;
    }

    public void setSalesRoleId(int salesRoleId) {
        SalesRoleId = salesRoleId;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public int getResourceUnitRole() {
        return ResourceUnitRole;
    }

    public void setResourceUnitRole(int resourceUnitRole) {
        ResourceUnitRole = resourceUnitRole;
    }

    public int getResourceFeature() {
        return ResourceFeature;
    }

    public void setResourceFeature(int resourceFeature) {
        ResourceFeature = resourceFeature;
    }

    /**
     * Compares Id only; an item is the same item when its Id is.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two entries that both have the default Id 0 compare equal, even with different
        // SalesRoleId or ResourceName values.
        return Id == ((SalesRoleItem) o).Id;
    }

    @Override
    public int hashCode() {
        return Id;
    }
}
