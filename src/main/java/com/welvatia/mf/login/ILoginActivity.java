package com.welvatia.mf.login;

/**
 * Interface to be implemented by all classes that act as
 * activity controllers
 */
public interface ILoginActivity {
	
}
