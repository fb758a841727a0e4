package interfaces.custom.models;

/**
 * Links an account (Id) to one of its ancestors (ParentId).
 */
public class LinkAccountParent {
    private int Id;
    private int ParentId;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }
}
