/*
 * Carries one event into a script: the event code, the sender, user data and a range string, each
 * readable and writable from JavaScript through its getter and setter pair.
 */
package com.welvatia.mf.javascript;

import org.mozilla.javascript.ScriptableObject;

public class JavaScriptEvent extends ScriptableObject {

	/**
	 * Event codes for cell validation and the begin, ongoing and end stages of a cell change.
	 */
	public static final int JAVASCRIPT_ON_CELL_VALIDATE = 0;
	public static final int JAVASCRIPT_ON_CELL_BEGIN_CHANGE = 1;
	public static final int JAVASCRIPT_ON_CELL_CHANGE = 2;
	public static final int JAVASCRIPT_ON_CELL_END_CHANGE = 3;

	public int eventCode;
	public Object sender;
	public Object userData;
	public String range;
	
	
	/**
	 * Each defineProperty call binds the script property to the matching get and set methods;
	 * DONTENUM keeps it out of for-in loops.
	 */
	public JavaScriptEvent() {
		defineProperty("eventCode", getClass(), DONTENUM);
		defineProperty("sender", getClass(), DONTENUM);
		defineProperty("userData", getClass(), DONTENUM);
		defineProperty("range", getClass(), DONTENUM);
	}
	
	@Override
    public String getClassName() { return "JavaScriptEvent"; };
    
	/**
	 * Ignores the type hint, so string conversion gives, for example,
	 * "JavaScriptEvent[eventCode:2]" when the code is 2.
	 */
	public Object getDefaultValue(Class<?> aClass) {
		return "JavaScriptEvent[eventCode:" + this.eventCode + "]";
	}
	
	public int getEventCode() {
		return eventCode;
	}
	
	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}
	
	public Object getSender() {
		return sender;
	}
	
	public void setSender(Object sender) {
		this.sender = sender;
	}

	public Object getUserData() {
		return userData;
	}
	
	
	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public String getRange() {
		return range;
	}

	
	public void setRange(String range) {
		this.range = range;
	}
	
	
	
}
