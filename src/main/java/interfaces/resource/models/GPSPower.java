/*
 * Mutable record of one power reading per serial number: PowerTime, PowerValue, BatInside and
 * BatOutside are longs, while BatPo is an int. Values are stored exactly as set, with no range
 * checks, so unset readings report 0 and an unset SerialNumber reports null.
 */
package interfaces.resource.models;

public class GPSPower {
	
	private String SerialNumber;
	
	private long PowerTime;
	
	private long PowerValue;
	
	private long BatInside;
	
	private long BatOutside;

	private int BatPo;

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String SerialNumber) {
		this.SerialNumber = SerialNumber;
	}

	public long getPowerTime() {
		return PowerTime;
	}

	public void setPowerTime(long PowerTime) {
		this.PowerTime = PowerTime;
	}

	public long getPowerValue() {
		return PowerValue;
	}

	public void setPowerValue(long PowerValue) {
		this.PowerValue = PowerValue;
	}

	public long getBatInside() {
		return BatInside;
	}

	public void setBatInside(long batInside) {
		this.BatInside = batInside;
	}

	public long getBatOutside() {
		return BatOutside;
	}

	public void setBatOutside(long batOutside) {
		this.BatOutside = batOutside;
	}

	public int getBatPo() {
		return BatPo;
	}

	public void setBatPo(int BatPo) {
		this.BatPo = BatPo;
	}

}
