/*
 * Phone number record with an id, an integer verification flag and a creation time in epoch
 * seconds. Equality is by identity, since equals is not overridden.
 */
package interfaces.custom.models;

import java.util.Date;

public class Phone {
    private int Id;
    /**
     * Set at construction, with milliseconds divided by 1000 and truncated, so 3,400 ms gives 3.
     */
    private long BuildTime = new Date().getTime() / 1000;
    private String PhoneNumber;
    private int Verify;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public int getVerify() {
        return Verify;
    }

    public void setVerify(int verify) {
        this.Verify = verify;
    }
}
