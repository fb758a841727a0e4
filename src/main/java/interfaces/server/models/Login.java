/*
 * Plain data holder for one login record, which Gson turns into JSON and back in Utils and the
 * helpers. Gson maps fields by name, so these capitalized names, such as UserName and TokenPass,
 * are the JSON keys.
 */
package interfaces.server.models;

public class Login {
    /**
     * UserName is the only field with no initializer, so it stays null until it is set, and Gson
     * leaves null fields out of its output by default.
     */
    private String UserName;
    /**
     * Gson builds instances with the implicit no-argument constructor, so a reply that lacks a key
     * keeps the default set here.
     */
    private int UId = 0;
    private int UnitGroupId = 1;
    private int UserType = 1;
    private String LoginField = "username";
    /**
     * main reads this value from the add reply and passes it to match.
     */
    private String TokenPass = "";
    /**
     * LogonTime is a long, so it can hold values beyond the int range.
     */
    private long LogonTime = 0;
    private String UserAgent = "";
    private String IPAddress = "";
    private String LogonAddress = "";

    public String getLogonAddress() {
        return LogonAddress;
    }

    public void setLogonAddress(String logonAddress) {
        LogonAddress = logonAddress;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public long getLogonTime() {
        return LogonTime;
    }

    public void setLogonTime(long logonTime) {
        LogonTime = logonTime;
    }

    public int getUId() {
        return UId;
    }


    public void setUId(int UId) {
        this.UId = UId;
    }

    public String getLoginField() {
        return LoginField;
    }

    public void setLoginField(String loginField) {
        LoginField = loginField;
    }

    public String getTokenPass() {
        return TokenPass;
    }

    public void setTokenPass(String tokenPass) {
        TokenPass = tokenPass;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUnitGroupId() {
        return UnitGroupId;
    }

    public void setUnitGroupId(int unitGroupId) {
        UnitGroupId = unitGroupId;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }
}
