/*
 * Gives scripts a RegExp whose test method checks a string against a Java regular expression.
 */
package com.welvatia.mf.javascript;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.annotations.JSConstructor;
import org.mozilla.javascript.annotations.JSFunction;

public class RegExp extends ScriptableObject {
	private static final long serialVersionUID = 7662480364112558642L;
	private Pattern pattern;
	
	/**
	 * Rhino needs a no-argument constructor to build the prototype.
	 */
	public RegExp() { }
	
	@Override
    public String getClassName() { return "RegExp"; };
    
    @JSConstructor
    public RegExp(String regExp){
    	this.pattern = Pattern.compile(regExp, 0);
    }
	
	@JSFunction
    public boolean test(String testValue) {
		Matcher m = this.pattern.matcher(testValue);
		// matches() requires the whole string to match: pattern "a+" gives true for "aaa" but
		// false for "baa".
		return m.matches();
    }
    
}
