/*
 * Parent-child link between unit groups. UnitGroupUtil.add copies ParentId from the new group's
 * ParentGroup and takes ChildrenId from the id the write returns.
 */
package interfaces.sales.models;

public class LinkUnitGroupChild {
    private int ChildrenId;
    private int ParentId;

    public int getChildrenId() {
        return ChildrenId;
    }

    public void setChildrenId(int childrenId) {
        ChildrenId = childrenId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }
}
