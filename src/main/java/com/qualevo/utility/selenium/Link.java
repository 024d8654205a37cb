package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;

import org.apache.log4j.Logger;
import org.openqa.selenium.By;

public class Link implements Framework {
	private static Link instance = null;
	private Logger logger = Logger.getLogger(Link.class);
	private String currentPageTitle = driver.getTitle();
	/**
	 * Static, so every Link instance shares one status value.
	 */
	private static String status = "";
	
	protected Link(){
		
	}
	
	public static Link getInstance() {
		if(instance == null) { 
			instance = new Link(); 
		}
		return instance;
	}
	
	/*Gets Text of a Link present on web*/
	public String getText(By elementLocator){
		return getTextMethod(elementLocator);
	}
	
	public String getText(String elementLocator){
		return getTextMethod(locator.getLocator(elementLocator));
	}
	
	private String getTextMethod(By elementLocator){
		String linkText = "";
		if(element.visibilityOfElementLocated(elementLocator)){
			linkText = driver.findElement(elementLocator).getText();
			status = "PASS";
		}else{
			status = "FAIL";
		}
		logger.info("get value of "+elementLocator+" Text of link is "+linkText);
		return linkText;
	}
	
	/*Clicks On a Link present on a web*/
	public String click(By elementLocator){
		// Always returns an empty string; the link text is never read here.
		String linkText = "";
		clickLink(elementLocator);
		return linkText;
	}
	
	/*Clicks On a Link present on a web*/
	public String click(String elementLocator){
		String linkText = "";
		clickLink(locator.getLocator(elementLocator));
		return linkText;
	}
	
	/*Clicks On a Link present on a web*/
	private String clickLink(By elementLocator){
		String linkText = "";
		if(element.visibilityOfElementLocated(elementLocator)){
			driver.findElement(elementLocator).click();
			status = "PASS";
		}else{
			status = "FAIL";
		}
		return linkText;
	}
	
	/*Clicks On a JavaScript Link present on a web*/
	public String jsClick(By elementLocator){
		String linkText = "";
		clickLink(elementLocator);
		return linkText;
	}
	
	/*Clicks On a JavaScript Link present on a web*/
	public String jsClick(String stepDescription,By elementLocator){
		String linkText = "";
		clickLink(elementLocator);
		// Only this overload records a report entry, using the status set by clickLink.
		report.logs("Click on jslink ", "Link", status, "", CoreConstants.screenShotType.BROWSER);
		return linkText;
	}
	
	/*Clicks On a JavaScript Link present on a web*/
	public String jsClickLink(By elementLocator){
		return jsClickLinkMethod(elementLocator);
	}
	
	/*Clicks On a JavaScript Link present on a web*/
	public String jsClickLink(String elementLocator){
		return jsClickLinkMethod(locator.getLocator(elementLocator));
	}
	
	private String jsClickLinkMethod(By elementLocator){
		String linkText = "";
		if(element.visibilityOfElementLocated(elementLocator)){
			// The JavaScript click still needs the element to be visible first, because of the
			// check above.
			js.click(elementLocator);
			status = "PASS";
		}else{
			status = "FAIL";
		}
		return linkText;
	}
}
