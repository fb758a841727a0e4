/*
 * Email address record with an id, an integer verification flag and a creation time in epoch
 * seconds. It has no equality override, so two instances compare by identity.
 */
package interfaces.custom.models;

import java.util.Date;

public class Email {
    private int Id;
    /**
     * Set at construction from milliseconds divided by 1000 with truncation, so 2,500 ms gives 2.
     */
    private long BuildTime=new Date().getTime()/1000;
    private String EmailAddress;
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

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public int getVerify() {
        return Verify;
    }

    public void setVerify(int verify) {
        this.Verify = verify;
    }
}
