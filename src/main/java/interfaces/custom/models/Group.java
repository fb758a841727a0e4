package interfaces.custom.models;

import interfaces.Identity;

import java.util.Date;

/**
 * Group record. Its capitalised field names are the JSON keys.
 */
public class Group implements Identity {
    private int Id;
    private String GroupName;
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

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    /**
     * Two groups are the same group when their Id is.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Id == ((Group) o).Id;
    }

    @Override
    public int hashCode() {
        return Id;
    }
}
