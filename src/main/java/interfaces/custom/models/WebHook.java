/*
 * Webhook settings record keyed by id: track hook, alarm hook, web host, an integer verification
 * flag and a creation time in epoch seconds. It has no equals override.
 */
package interfaces.custom.models;

import java.util.Date;

public class WebHook {
    private int Id;
    /**
     * Epoch seconds taken at construction, with milliseconds truncated, so 7,800 ms gives 7.
     * setBuildTime overrides it.
     */
    private long BuildTime=new Date().getTime()/1000;
    private String TrackHook;
    private String AlarmHook;
    private String WebHost;
    /**
     * An int flag that stays 0 until setVerify is called.
     */
    private int Verify;

    public int getVerify() {
        return Verify;
    }

    public void setVerify(int verify) {
        this.Verify = verify;
    }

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

    public String getTrackHook() {
        return TrackHook;
    }

    public void setTrackHook(String trackHook) {
        TrackHook = trackHook;
    }

    public String getAlarmHook() {
        return AlarmHook;
    }

    public void setAlarmHook(String alarmHook) {
        AlarmHook = alarmHook;
    }

    public String getWebHost() {
        return WebHost;
    }

    public void setWebHost(String webHost) {
        WebHost = webHost;
    }
}
