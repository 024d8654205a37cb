/*
 * Provides one shared Verify through getInstance, created on the first call; isEqual and
 * isNotEqual have empty bodies.
 */
package com.qualevo.utility.selenium;

import org.apache.log4j.Logger;

public class Verify {
	
	
	private Logger logger = Logger.getLogger(Verify.class);
	private static Verify instance = null;
	
	
	
	protected Verify() {

	}

	protected static Verify getInstance() {
		if (instance == null) {
			instance = new Verify();
		}
		return instance;
	}
	
	
	
	
	
	
	
	public void isEqual() {
		
	}

	public void isNotEqual() {
		
	}
	
	
}
