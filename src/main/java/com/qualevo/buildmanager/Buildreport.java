/*
 * Declares the Buildreport class, which has no fields or methods.
 */
package com.qualevo.buildmanager;

public class Buildreport {
	
}
