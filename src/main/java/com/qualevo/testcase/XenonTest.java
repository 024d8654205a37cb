/*
 * Base class for test classes, which inherit Xenon and Framework members from it. Its main method
 * saves a browser screenshot, loads configuration/configuration.properties and then runs the
 * suites in testng.xml.
 */
package com.qualevo.testcase;

import com.qualevo.core.framework.PropertyFiles;
import com.qualevo.core.framework.ScreenShot;
import com.qualevo.core.framework.Xenon;
import com.qualevo.utility.selenium.Framework;

import java.net.URISyntaxException;

public class XenonTest extends Xenon implements Framework {


	private static PropertyFiles readProperty = PropertyFiles.getInstance();
	public static void main(String[] args) throws URISyntaxException {
		Xenon xe = Xenon.getXenonInstance();
		System.out.println("--- I am in---------");
		ScreenShot ss = new ScreenShot();
		
		ss.saveBrowserScreenShot("/xenon-core/target","abc");
		readProperty.readProperty("configuration/configuration.properties");
		xe.excute("testng.xml");
	}
	
}
