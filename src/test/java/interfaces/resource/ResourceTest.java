/*
 * Checks the resource helpers and FactoryUtil against the emptied back end. Five record kinds
 * share one pattern: two adds under serial or target SN1, then the last record, a batch, a time
 * range and a limited range. Positions add acceptance rules, derived mileage, direction and
 * interval, and a batch add that keeps checking as it goes. The last test calls FactoryUtil alone.
 */
package interfaces.resource;

import interfaces.BackendTest;
import interfaces.FactoryUtil;
import interfaces.resource.helper.GPSChatUtils;
import interfaces.resource.helper.GPSEventAlarmUtils;
import interfaces.resource.helper.GPSPositionUtils;
import interfaces.resource.helper.GPSPowerUtils;
import interfaces.resource.helper.IONetInfoUtils;
import interfaces.resource.helper.NetCommandUtils;
import interfaces.resource.models.GPSChat;
import interfaces.resource.models.GPSEventAlarm;
import interfaces.resource.models.GPSPositionExport;
import interfaces.resource.models.GPSPower;
import interfaces.resource.models.IONetInfo;
import interfaces.resource.models.NetCommand;

import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each record is added at time 100 and 200: the last one is read from the cache, both from the
 * read host, and a limit of 1 keeps the older.
 */
class ResourceTest extends BackendTest {

    @Test
    void chats() throws IOException {
        GPSChatUtils util = new GPSChatUtils();
        for (long time : new long[]{100, 200}) {
            GPSChat chat = new GPSChat();
            chat.setTarget("SN1");
            chat.setChatTime(time);
            util.add(chat);
        }
        assertEquals(200, util.getLast("SN1").getChatTime());
        // SN2 was never written, so the batch holds one entry, for SN1.
        assertEquals(1, util.getBatch("SN1", "SN2").size());
        // Both times, 100 and 200, fall inside the range from 0 to 300.
        assertEquals(2, util.getRange("SN1", 0, 300).size());
        assertEquals(100, util.getRange("SN1", 0, 300, 1).get(0).getChatTime());
    }

    @Test
    void eventAlarms() throws IOException {
        GPSEventAlarmUtils util = new GPSEventAlarmUtils();
        for (long time : new long[]{100, 200}) {
            GPSEventAlarm alarm = new GPSEventAlarm();
            alarm.setSerialNumber("SN1");
            alarm.setEventTime(time);
            util.add(alarm);
        }
        assertEquals(200, util.getLast("SN1").getEventTime());
        assertEquals(1, util.getBatch("SN1").size());
        assertEquals(2, util.getRange("SN1", 0, 300).size());
        assertEquals(100, util.getRange("SN1", 0, 300, 1).get(0).getEventTime());
    }

    @Test
    void powers() throws IOException {
        GPSPowerUtils util = new GPSPowerUtils();
        for (long time : new long[]{100, 200}) {
            GPSPower power = new GPSPower();
            power.setSerialNumber("SN1");
            power.setPowerTime(time);
            util.add(power);
        }
        assertEquals(200, util.getLast("SN1").getPowerTime());
        assertEquals(1, util.getBatch("SN1").size());
        assertEquals(2, util.getRange("SN1", 0, 300).size());
        assertEquals(100, util.getRange("SN1", 0, 300, 1).get(0).getPowerTime());
    }

    @Test
    void netInfos() throws IOException {
        IONetInfoUtils util = new IONetInfoUtils();
        for (long time : new long[]{100, 200}) {
            IONetInfo info = new IONetInfo();
            info.setSerialNumber("SN1");
            info.setConnTime(time);
            util.add(info);
        }
        assertEquals(200, util.getLast("SN1").getConnTime());
        assertEquals(1, util.getBatch("SN1").size());
        assertEquals(2, util.getRange("SN1", 0, 300).size());
        assertEquals(100, util.getRange("SN1", 0, 300, 1).get(0).getConnTime());
    }

    @Test
    void netCommands() throws IOException {
        NetCommandUtils util = new NetCommandUtils();
        for (long time : new long[]{100, 200}) {
            NetCommand command = new NetCommand();
            command.setTarget("SN1");
            command.setCopyTime(time);
            util.add(command);
        }
        assertEquals(200, util.getLast("SN1").getCopyTime());
        assertEquals(1, util.getBatch("SN1").size());
        assertEquals(2, util.getRange("SN1", 0, 300).size());
        assertEquals(100, util.getRange("SN1", 0, 300, 1).get(0).getCopyTime());
    }

    /**
     * Only latitude varies between fixes, so every move runs north or south, and 0.01 degree comes
     * to about 1112 m by FactoryUtil.GetDistance.
     */
    static GPSPositionExport position(long time, double lat, int upMode) {
        GPSPositionExport position = new GPSPositionExport();
        position.setSerialNumber("SN1");
        position.setGPSTime(time);
        position.setLat(lat);
        position.setUpMode(upMode);
        return position;
    }

    @Test
    void positions() throws IOException {
        GPSPositionUtils util = new GPSPositionUtils();
        util.add(position(1000, 0, 1));
        util.add(position(1010, 0.01, 1));
        assertEquals(1010, util.getLast("SN1").getGPSTime());
        assertEquals(1, util.getBatch("SN1").size());
        assertEquals(2, util.getRange("SN1", 0, 2000).size());
        assertEquals(1000, util.getRange("SN1", 0, 2000, 1).get(0).getGPSTime());
    }

    @Test
    void positionRules() throws IOException {
        GPSPositionUtils util = new GPSPositionUtils();
        GPSPositionExport first = position(1000, 0, 1);
        first.setMileage(5);
        util.add(first);
        assertEquals(5, util.getLast("SN1").getMileage());

        util.add(position(900, 0.01, 1));
        assertEquals(1000, util.getLast("SN1").getGPSTime(), "an older fix does not become the last");
        assertEquals(2, util.getRange("SN1", 0, 2000).size(), "an older fix is kept as raw data");

        // This tower fix, UpMode 2, comes 299 s after the accepted fix at 1000 and does not become
        // the last; the one at 1310 below comes 300 s after the fix at 1010 and does.
        util.add(position(1299, 0.01, 2));
        assertEquals(1000, util.getLast("SN1").getGPSTime(), "a tower fix within 300 s is rejected");
        util.add(position(1010, 1, 1));
        assertEquals(1000, util.getLast("SN1").getGPSTime(), "a jump over 360 is rejected");

        // From 1000 at latitude 0 to 1010 at 0.01 is about 1111.95 m, which matches the 1.112
        // added to the mileage of 5; due north gives direction 0, and 1010 minus 1000 gives
        // MiddTime 10.
        util.add(position(1010, 0.01, 1));
        GPSPositionExport last = util.getLast("SN1");
        assertEquals(5 + 1.112, last.getMileage(), 1e-9);
        assertEquals(0, last.getDirection());
        assertEquals(10, last.getMiddTime());

        util.add(position(1310, 0.01, 2));
        assertEquals(1310, util.getLast("SN1").getGPSTime(), "a tower fix after 300 s is kept");
    }

    @Test
    void addRangeKeepsCheckingAgainstTheLastAccepted() throws IOException {
        GPSPositionUtils util = new GPSPositionUtils();
        assertEquals(990, util.addRange(List.of(position(990, 0, 1))).get(0).getGPSTime(), "nothing ahead for a new serial");
        util.add(position(1000, 0, 1));
        // 1020 and 1030 lie a whole degree or more from 1010 and are dropped; 1040 is measured
        // from 1010, the last accepted, so its MiddTime is 30. The saved list begins with the fix
        // at 1000 already stored, giving three entries.
        List<GPSPositionExport> saved = util.addRange(List.of(position(1010, 0.01, 1),
                position(1020, 1, 1), position(1030, 2, 1), position(1040, 0.02, 1)));
        assertEquals(3, saved.size());
        assertEquals(1000, saved.get(0).getGPSTime());
        assertEquals(1040, saved.get(2).getGPSTime());
        assertEquals(30, saved.get(2).getMiddTime());
        assertEquals(1040, util.getLast("SN1").getGPSTime());
        assertEquals(4, util.getRange("SN1", 0, 2000).size());
    }

    @Test
    void distanceAndBearing() {
        // One degree along a meridian or the equator is 6371000 × π / 180, about 111195 m.
        assertEquals(111195, FactoryUtil.GetDistance(0, 0, 0, 1), 1);
        assertEquals(111195, FactoryUtil.GetDistance(0, 0, 1, 0), 1);
        assertEquals(0, FactoryUtil.GetDistance(10, 20, 10, 20));
        assertEquals(0, FactoryUtil.GetDirection(0, 0, 0, 1));
        assertEquals(90, FactoryUtil.GetDirection(0, 0, 1, 0));
        assertEquals(180, FactoryUtil.GetDirection(0, 0, 0, -1));
        assertEquals(270, FactoryUtil.GetDirection(0, 0, -1, 0));
        // Near the equator, equal small steps east and north head northeast, giving 45.
        assertEquals(45, FactoryUtil.GetDirection(0, 0, 0.001, 0.001));
        // Round works from BigDecimal.valueOf, the double's decimal text, and the test expects
        // half up at three places to give 13.734.
        assertEquals(13.734, FactoryUtil.Round(12.5 + 1.2335, 3));
    }
}
