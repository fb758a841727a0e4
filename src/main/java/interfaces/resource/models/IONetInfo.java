/*
 * Mutable snapshot of one network connection for a serial number: connection time, IP address and
 * port, a copy count, a string DataBuffer, and integer connection and sleep status codes. The
 * fields are independent. Nothing here checks the port range, parses the address or ties
 * ConnStatus to SleepStatus, so callers must keep them consistent.
 */
package interfaces.resource.models;

public class IONetInfo {
	
	private String SerialNumber;
	
	private long ConnTime;
	
	private String IPAddress;
	
	private int IPPort;

	private int CopyCount;
	
	/**
	 * Held as a String, so any binary payload must already be encoded as text before it is stored
	 * here.
	 */
	private String DataBuffer;

	private int ConnStatus;
	
	private int SleepStatus;

	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public long getConnTime() {
		return ConnTime;
	}

	public void setConnTime(long connTime) {
		ConnTime = connTime;
	}

	public String getIPAddress() {
		return IPAddress;
	}

	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}

	public int getIPPort() {
		return IPPort;
	}

	public void setIPPort(int iPPort) {
		IPPort = iPPort;
	}

	public int getCopyCount() {
		return CopyCount;
	}

	public void setCopyCount(int copyCount) {
		CopyCount = copyCount;
	}
	
	public String getDataBuffer() {
		return DataBuffer;
	}
	
	public void setDataBuffer(String dataBuffer) {
		DataBuffer = dataBuffer;
	}

	public int getConnStatus() {
		return ConnStatus;
	}

	public void setConnStatus(int connStatus) {
		ConnStatus = connStatus;
	}

	public int getSleepStatus() {
		return SleepStatus;
	}
	
	public void setSleepStatus(int sleepStatus) {
		SleepStatus = sleepStatus;
	}
	
}
