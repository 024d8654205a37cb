/*
 * Sets a checkbox to checked or unchecked through the shared driver, clicking only when its
 * current state differs from the wanted one.
 */
package com.qualevo.utility.selenium;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class CheckBox implements Framework {
	
	/**
	 * Static and never reset, so when the box already has the wanted state, status keeps the value
	 * from an earlier call.
	 */
	private static String status = "";
	private static CheckBox instance = null;
	private WebElement checkbox;

	protected CheckBox() {
	}

	public static CheckBox getInstance()

	{
		if (instance == null) {
			instance = new CheckBox();
		}
		return instance;
	}

	/**
	 * Returns status, but the public wrappers below discard it.
	 */
	private String markCheck(By elementLocator) {
		if (element.visibilityOfElementLocated(elementLocator)) {
			checkbox = driver.findElement(elementLocator);
			if (!checkbox.isSelected()) {
				checkbox.click();
				status = "PASS";
			}
		} else {
			status = "FAIL";
		}
		return status;
	}

	private String markUncheck(By elementLocator) {
		if (element.visibilityOfElementLocated(elementLocator)) {
			checkbox = driver.findElement(elementLocator);
			if (checkbox.isSelected()) {
				checkbox.click();
				status = "PASS";
			}
		} else {
			status = "FAIL";
		}
		return status;
	}

	public void markCheckboxCheck(By locator) {
		markCheck(locator);
	}

	public void markCheckboxUncheck(By locator) {
		markUncheck(locator);
	}

}
