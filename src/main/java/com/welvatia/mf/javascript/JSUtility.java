/*
 * Gives scripts a way to log: the annotated log method writes each message to the Android verbose
 * log under the tag JavaScript.
 */
package com.welvatia.mf.javascript;

import android.util.Log;

import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.annotations.JSFunction;

public class JSUtility extends ScriptableObject {
	private static final long serialVersionUID = 7662480364112558642L;
	
	public JSUtility() { }
	
	@Override
    public String getClassName() { return "JSUtility"; };
    
	@JSFunction
    public void log(String message) {
    	Log.v("JavaScript", message);
    }
    
}
