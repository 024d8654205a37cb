/*
 * Wraps HTML select elements for tests. Each public method hands its locator to a private helper,
 * which waits until element reports the locator visible, wraps the found element in a Selenium
 * Select, performs one read or selection, and records PASS or FAIL in the status field. The
 * overloads taking a step description reach the same helpers as the plain ones. A failed
 * visibility check never throws: it sets FAIL and yields null, an empty string or no selection.
 */
package com.qualevo.utility.selenium;

import java.util.List;

import org.apache.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

public class Dropdown implements Framework{
	
	/**
	 * Created lazily by getInstance on its first call and reused afterwards.
	 */
	private static Dropdown instance = null;
	private Logger logger = Logger.getLogger(Dropdown.class);
	/**
	 * Read once when the object is built, so log lines show the title of the page open at that
	 * moment, not the current page.
	 */
	private String currentPageTitle = driver.getTitle();
	private String status = "";
	/**
	 * Rebuilt from a fresh findElement on every call, so no element is carried over from one call
	 * to the next.
	 */
	private Select droplist;
	
	protected Dropdown(){
		
	}
	
	public static Dropdown getInstance() {
		if(instance == null) { 
			instance = new Dropdown(); 
		}
		return instance;
	}

	/*Get all values of dropdown*/
	public List<WebElement> getAllValues(By elementLocator){
		return getAllValue(elementLocator);
	}
	
	/*Gets all values of web dropdwon*/
	private List<WebElement> getAllValue(By elementLocator){
		// Stays null when the dropdown is not visible, so callers get null rather than an empty
		// list.
		List<WebElement> allOptions = null;
		if(element.visibilityOfElementLocated(elementLocator)){
			// Select's constructor throws if the located element is not a select tag, and that
			// exception is not caught here.
			droplist = new Select(driver.findElement(elementLocator));
			allOptions= droplist.getOptions();	
			logger.info("Get "+currentPageTitle+"_"+elementLocator+"all values"+null);
			status = "PASS";
		}else{
			status = "FAIL";
		}
		 
		return allOptions;
	}
	
	
	/*Select a particular value from web dropdown*/
	public void selectValue(By elementLocator,String value){
		byValue(elementLocator,value);
	}
	
	public void selectValue(String stepDescription,By elementLocator,String value){
		byValue(elementLocator,value);
	}
	
	private  void byValue(By elementLocator,String value){
		if(element.visibilityOfElementLocated(elementLocator)){
			droplist = new Select(driver.findElement(elementLocator));
			droplist.selectByValue(value);
			logger.info("Select from dropdwon  "+elementLocator+" Value selected "+value);
			status = "PASS";
		}else{
			status = "FAIL";
		}
		
	}
	
	/*Select a index of options from web*/
	public void selectIndex(By elementLocator,int index) {
		byIndex(elementLocator,index);
	}
	
	/*Select a index of options from web*/
	public void selectIndex(String stepDescription,By elementLocator,int index) {
		byIndex(elementLocator,index);
	}
	
	private  void byIndex(By elementLocator,int index) {
		if (element.visibilityOfElementLocated(elementLocator)) {
			droplist = new Select(driver.findElement(elementLocator));
			// The index is zero-based over the option list, so index 2 picks the third option.
			droplist.selectByIndex(index);
			logger.info("Select from dropdown "+elementLocator+" Index selected "+index);
			status = "PASS";
		} else {
			status = "FAIL";
		}
	}
	
	/*Select visible text from web*/
	public void selectByVisibleText(By elementLocator,String value){
		byVisibleText(elementLocator,value);
	}
	
	/*Select visible text from web*/
	public void selectByVisibleText(String stepDescription,By elementLocator,String value){
		byVisibleText(elementLocator,value);
	}
	
	private void byVisibleText(By elementLocator,String value){
		if(element.visibilityOfElementLocated(elementLocator)){
			droplist = new Select(driver.findElement(elementLocator));
			droplist.selectByVisibleText(value);
			logger.info("Select from dropdown "+elementLocator+" visible text selected "+value);
			status = "PASS";
		}else{
			status = "FAIL";
		}
	}
	
	 /**
     * Gets Selected value/text from web
     */
    public String getSelectedValue(By elementLocator) {
        return getSelectedValues(elementLocator);
    }

    /**
     * Gets Selected value/text from web
     */
    private String getSelectedValues(By elementLocator) {
        String selectedvalue = "";
        if (element.visibilityOfElementLocated(elementLocator)) {
            droplist = new Select(driver.findElement(elementLocator));
            // Takes the text of the first selected option and trims it. Select throws if no option
            // is selected.
            selectedvalue = droplist.getFirstSelectedOption().getText()
                    .trim();
            status = "PASS";
        } else {
            status = "FAIL";
        }

        return selectedvalue;
    }
}
