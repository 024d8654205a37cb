/*
 * Runs three chained TestNG tests per login pair. The Auth data provider yields two rows, so the
 * factory builds two instances, each printing its username. After the suite, tearDown quits the
 * inherited driver.
 */
package com.qualevo.testcase;

import com.qualevo.utility.selenium.Priority;

import org.testng.ITestContext;
import org.testng.annotations.AfterSuite;
import org.testng.annotations.DataProvider;
import org.testng.annotations.Factory;
import org.testng.annotations.Test;

public class FactoryTest extends XenonTest{
	
	private String user="";
	private String pass="";
		
	/**
	 * TestNG calls this once per credentials row; the password is stored, but no test reads it.
	 */
	@Factory(dataProvider="Auth")
	public FactoryTest(String sUsername, String sPassword){
	
		user=sUsername;
		pass=sPassword;
		}
	@Priority(1)
	@Test(testName="TC-1")
	public void getLoginOne(){
		System.out.println("-----------------------Factory One--------------------");
		System.out.println("-------------"+user);
		System.out.println("-------------"+user);

	}
	@Priority(2)
	@Test(testName="TC-1", dependsOnMethods="getLoginOne")
	public void getLoginTwo(){
		System.out.println("-----------------------Factory Two--------------------");
		System.out.println("-------------"+user);
	}
	
	@Test(testName="TC-1", dependsOnMethods="getLoginTwo")
	public void getLoginThree(){
		System.out.println("-----------------------Factory Three--------------------");
		System.out.println("-------------"+user);
		System.out.println("-------------"+user);
	}
	/**
	 * alwaysRun makes the quit happen even when tests failed or were skipped.
	 */
	@AfterSuite(alwaysRun=true)
	public void tearDown() throws Exception{
		driver.quit();
	}
	
	/**
	 * Static, so TestNG can call it to feed the factory constructor before any instance exists.
	 */
	@DataProvider(name="Auth")
	public static Object[][] credentials(ITestContext c) {
		System.out.println("----in auth--------");
	    return new Object[][] { { "test.user@example.com", "<PASSWORD>" }, 
	    	{ "test.user@example.com", "<PASSWORD>" } };
	  }

}
