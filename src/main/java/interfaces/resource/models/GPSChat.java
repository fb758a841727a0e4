/*
 * Mutable holder for one chat record: a target string, an integer chat type, a long chat time and
 * a text context. Each is read and written only through its paired getter and setter, with no
 * validation.
 */
package interfaces.resource.models;

public class GPSChat {
	
	private String Target;
	private int    ChatType;
	private long   ChatTime;
	private String Context;
	public String getTarget() {
		return Target;
	}
	public void setTarget(String target) {
		Target = target;
	}
	public int getChatType() {
		return ChatType;
	}
	public void setChatType(int chatType) {
		ChatType = chatType;
	}
	public long getChatTime() {
		return ChatTime;
	}
	public void setChatTime(long chatTime) {
		ChatTime = chatTime;
	}
	public String getContext() {
		return Context;
	}
	public void setContext(String context) {
		Context = context;
	}

		
}
