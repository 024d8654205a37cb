/*
 * Login test against the configured application: it opens APP_URL, fills in username and password,
 * submits with Enter, waits for the page load and asserts that the Home link shows, logging each
 * step with a browser screenshot.
 */
package com.qualevo.testcase;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.excel.xlsx.ReadExcel;

import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.testng.Assert;
import org.testng.annotations.Test;

public class Testcases extends XenonTest {
	private ReadExcel rd=new ReadExcel();
	private By userIDField=By.id("userid");
	private By passwordField=By.id("password");
	/**
	 * Index [1] picks the first link titled Home when several are present.
	 */
	private By oracleHomeIcon=By.xpath("(//a[@title='Home'])[1]");

	@Test(testName="SAL-37",description="")

	public void login(){
	// The five-second implicit wait applies to every later element lookup on this driver.
	driver.manage().timeouts().implicitlyWait(5, TimeUnit.SECONDS);
  	driver.get(configProperties.get("APP_URL"));
  	element.visibilityOfElementLocated(userIDField);
  	textbox.setValue(userIDField, "fggg");
	report.logs("Enter username","b","PASS","Username field", CoreConstants.screenShotType.BROWSER );		  	
	textbox.setValue(passwordField, "ggg");
	report.logs("Enter password","hhh","PASS","Password field", CoreConstants.screenShotType.BROWSER );
	
	// Pressing Enter in the password field submits the form; no button is clicked.
	driver.findElement(passwordField).sendKeys(Keys.ENTER);

	report.logs("Clicked on Login button","ggg","PASS","Login button", CoreConstants.screenShotType.BROWSER );

	timer.pageLoad();

	Assert.assertTrue(element.isDisplayed(oracleHomeIcon), "Not logged in successfully / Welcome text is changed");
		}
	
	/**
	 * The empty body passes whenever it runs. SAL-38 is listed in AnnotationTransformer's
	 * allTestCases, so without a data provider this test is disabled.
	 */
	@Test(testName="SAL-38",description="")
	public void getLogin1(){
	
		
	}
	
}
