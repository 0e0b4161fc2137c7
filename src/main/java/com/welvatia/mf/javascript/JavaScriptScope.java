/*
 * Builds a script scope on the shared context, registering the script-facing classes and a global
 * log function. Named functions compiled into it are kept in a map so Java can later call them by
 * name.
 */
package com.welvatia.mf.javascript;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JavaScriptScope {
	private Scriptable scriptable = null;
	private HashMap<String,Function> _functions = new HashMap<String,Function>();
	private Context _context;
	
	public JavaScriptScope(Context context) {
		_context = context;
		try {
			scriptable = context.initStandardObjects();
			ScriptableObject.defineClass(scriptable, JSUtility.class); 
			// The event class is registered unsealed, with Java inheritance mapped.
			ScriptableObject.defineClass(scriptable, JavaScriptEvent.class, false, true); 
			ScriptableObject.defineClass(scriptable, GridViewCellJS.class); 
			// Registered after the standard objects, so the name RegExp in scripts refers to this
			// Java class.
			ScriptableObject.defineClass(scriptable, RegExp.class); 
			// Must follow the JSUtility registration, since it constructs one and copies its log
			// method to a global, so scripts call log("text").
			evaluateScript("_jsutil = new JSUtility(); log = _jsutil.log;");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	public void evaluateScript(String script) {
		_context.evaluateString(scriptable, script, "source", 1, null);
	}
	
	public void addFunction(String functionName, String functionBody) {
		Function f = _context.compileFunction(scriptable, functionBody, functionName, 1, null);
	    scriptable.put(functionName, scriptable, f);
	    _functions.put(functionName, f);
	}
	
	public Object callFunction(String functionName, Object[] parameters) {
		// An unknown name leaves f null; the resulting exception is caught below, so the call
		// returns null.
		if (parameters == null)
			parameters = new Object[0];
		
		// Only functions registered through addFunction can be called
		Function f = _functions.get(functionName);
		Object o = null;
		try {
			o = f.call(_context, scriptable, scriptable, parameters);
		} catch (Exception e) {
			// errors are ignored; the result stays null
		}
		return o;
	}
	
}
