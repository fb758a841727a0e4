/*
 * Mutable command message with target, sender, command text, master, status and copy time. It also
 * carries a message id that each new instance generates as a random UUID.
 */
package interfaces.resource.models;

import java.util.UUID;

public class NetCommand {

	public NetCommand() {
	
	}

	private String Target;
	private String From;
	private String Commands;
	private String Master;
	private String Status;
	private long CopyTime;

	public long getCopyTime() {
		return CopyTime;
	}

	public void setCopyTime(long copyTime) {
		CopyTime = copyTime;
	}

	/**
	 * Runs for every instance, including those built through the no-argument constructor. A
	 * default Gson deserializing into this class also uses that constructor, so a fresh UUID is
	 * generated first and replaced only if the JSON carries msgId.
	 */
	private String msgId = UUID.randomUUID().toString();

	
	public String getTarget() {
		return Target;
	}
	public void setTarget(String target) {
		Target = target;
	}
	public String getFrom() {
		return From;
	}
	public void setFrom(String from) {
		From = from;
	}
	public String getCommands() {
		return Commands;
	}
	public void setCommands(String commands) {
		Commands = commands;
	}
	public String getMaster() {
		return Master;
	}
	public void setMaster(String master) {
		Master = master;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
}
