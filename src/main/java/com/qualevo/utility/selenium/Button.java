/*
 * Clicks page elements located either by a By or by a string resolved through locator.getLocator.
 * A click happens only when the element is visible and clickable, after scrolling it into view.
 * jsClick sends the click through the js helper instead of the native click. Nothing is returned,
 * so status is the only record of whether a click happened.
 */
package com.qualevo.utility.selenium;

import org.openqa.selenium.By;

public class Button implements Framework {
	private static Button instance = null;
	private String status = "";
	private SeleniumUtils seleniumUtils = new SeleniumUtils();

	protected Button() {

	}

	public static Button getInstance() {
		if (instance == null) {
			instance = new Button();
		}
		return instance;
	}

	/**
	 * 
	 * click on any WebElement
	 */
	public void click(By elementLocator) {
		clickValue(elementLocator);
	}
	
	public void click(String elementLocator) {
		clickValue(locator.getLocator(elementLocator));
	}

	private void clickValue(By elementLocator) {
		if (element.visibilityOfElementLocated(elementLocator)) {
			if (element.elementToBeClickable(elementLocator)) {
				// Scrolls the target into view before clicking it.
				seleniumUtils.scrollToElement(elementLocator);
				driver.findElement(elementLocator).click();
				status = "PASS";
			} else {
				status = "FAIL";
			}
		} else {
			// When the element is not visible, no click and no error occur; the caller carries on.
			status = "FAIL";
		}

	}

	public void jsClick(By elementLocator) {
		jsClickValue(elementLocator);
	}
	
	public void jsClick(String elementLocator) {
		jsClickValue(locator.getLocator(elementLocator));
	}

	private void jsClickValue(By elementLocator) {
		if (element.visibilityOfElementLocated(elementLocator)) {
			if (element.elementToBeClickable(elementLocator)) {
				seleniumUtils.scrollToElement(elementLocator);
				js.click(elementLocator);
				status = "PASS";
			} else {
				status = "FAIL";
			}
		} else {
			status = "FAIL";
		}
	}

}
