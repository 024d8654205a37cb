/*
 * Finds the element through the shared driver and passes it as arguments[0] to a one-line script
 * that calls its click().
 */
package com.qualevo.utility.selenium;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;

public class JavascriptCommands implements Framework {

	/* Clicks the element through JavaScript */
	public void click(By elementLocator) {
		((JavascriptExecutor) driver).executeScript("arguments[0].click();", driver.findElement(elementLocator));
	}
}
