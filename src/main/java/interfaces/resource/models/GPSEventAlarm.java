/*
 * Plain mutable record of one alarm event keyed by a serial number, with a message, a long event
 * time and an integer alarm type. Setters store values as given, so nulls and zero defaults pass
 * through unchecked.
 */
package interfaces.resource.models;

public class GPSEventAlarm {
	
	private String SerialNumber;
	
	private String Message;
		
	private long EventTime;
	
	private int AlarmType;

	
	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String SerialNumber) {
		this.SerialNumber = SerialNumber;
	}


	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public long getEventTime() {
		return EventTime;
	}

	public void setEventTime(long EventTime) {
		this.EventTime = EventTime;
	}

	public int getAlarmType() {
		return AlarmType;
	}

	public void setAlarmType(int AlarmType) {
		this.AlarmType = AlarmType;
	}


	
	
}
