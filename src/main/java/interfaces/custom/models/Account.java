/*
 * Account record holding id, user name, password, parent id, levels, user type and creation time
 * in epoch seconds. Equality covers identity fields only, so two accounts with different passwords
 * can compare equal.
 */
package interfaces.custom.models;

import interfaces.Identity;

import java.util.Date;
import java.util.Objects;

public class Account implements Identity {
    private int Id;
    private String UserName;
    private String Password;
    private int Parent;
    private int MaxLevel;
    private int Level;
    private int UserType;
    /**
     * Set from the clock when the object is constructed. Milliseconds are divided by 1000 with
     * truncation, so 5,999 ms gives 5. setBuildTime replaces the value.
     */
    private long BuildTime=new Date().getTime()/1000;

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        this.Id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getParent() {
        return Parent;
    }

    public void setParent(int parent) {
        Parent = parent;
    }

    public int getMaxLevel() {
        return MaxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        MaxLevel = maxLevel;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    /**
     * Compares only Id, UserType, UserName, Level and Parent. Password, MaxLevel and BuildTime are
     * ignored. Null or a non-Account argument is not equal.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so no separate null check is needed, and an instance of a
        // subclass passes the test.
        if (!(o instanceof Account)) return false;
        Account old=(Account) o;
        return this.getId()==old.getId()
                && this.getUserType() == old.getUserType()
                && Objects.equals(this.getUserName(), old.getUserName())
                && this.getLevel() == old.getLevel()
                && this.getParent() == old.getParent();

    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal accounts hash the same. Changing any of
        // these fields while the account sits in a hash set or map key breaks lookups.
        return Objects.hash(getId(), getUserType(), getUserName(), getLevel(), getParent());
    }
}
