/*
 * Mutable record of one position sample for a serial number: doubles Lat, Lng and Speed, ints
 * High, Sates and UpMode, and a long GPSTime. There is no constructor logic, so unset fields keep
 * Java defaults (null, 0, 0.0). GPSPositionExport inherits every field and reaches them through
 * these accessors.
 */
package interfaces.resource.models;

public class GPSPosition {
	
	private String SerialNumber;
	
	private double Lat;
	
	private double Lng;

	private int High;
	
	private int Sates;

	private int UpMode;

	private double Speed;
	
	/**
	 * Stored as a raw long; the class neither converts nor checks it.
	 */
	private long GPSTime;

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String SerialNumber) {
		this.SerialNumber = SerialNumber;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		this.Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double Lng) {
		this.Lng = Lng;
	}

	public int getHigh() {
		return High;
	}

	public void setHigh(int High) {
		this.High = High;
	}

	public int getSates() {
		return Sates;
	}

	public void setSates(int Sates) {
		this.Sates = Sates;
	}

	public int getUpMode() {
		return UpMode;
	}

	public void setUpMode(int UpMode) {
		this.UpMode = UpMode;
	}

	public double getSpeed() {
		return Speed;
	}

	public void setSpeed(double Speed) {
		this.Speed = Speed;
	}

	public long getGPSTime() {
		return GPSTime;
	}

	public void setGPSTime(long GPSTime) {
		this.GPSTime = GPSTime;
	}

	
	
}
