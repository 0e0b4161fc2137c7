package com.welvatia.mf.javascript;

import org.mozilla.javascript.Context;

public class JavaScript {
	
    private static Context jsContext = null;
    
    /**
     * Only the first call enters a context; later calls, from any thread, get that same context.
     */
    public static synchronized Context getJSContext() {
    	if (jsContext == null) {
    		jsContext = Context.enter();
    		// Android cannot load JVM bytecode generated at run time.
    		jsContext.setOptimizationLevel(-1); // run scripts in interpreted mode, no bytecode generation
    	}
    	return jsContext;
    }
    
    public static JavaScriptScope createScope() {
    	// for now we don't need to recycle our scope, just create a new one as required
    	return new JavaScriptScope(getJSContext());
    }
    
    /**
     * This also clears the cached context.
     */
    public void releaseContext() {
    	synchronized (JavaScript.class) {
    		Context.exit();
    		jsContext = null;
    	}
    }
}
