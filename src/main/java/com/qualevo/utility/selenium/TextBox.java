/*
 * Types into and reads text fields located either by a By or by a string key that
 * locator.getLocator turns into a By. Each action first runs the visibility check on element. When
 * the check passes, the field is clicked, the action runs and the static status becomes PASS;
 * otherwise status becomes FAIL and nothing is typed. The reporting setValue overloads read status
 * right after sendKey, so status carries the outcome to the report line. getInstance keeps one
 * shared TextBox, created on the first call.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.Xenon;

import org.apache.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;

public class TextBox extends Xenon implements Framework {

	private Logger logger = Logger.getLogger(TextBox.class);
	private static TextBox instance = null;
	/**
	 * Static, so shared by every TextBox; each action overwrites it, and only the latest value is
	 * read.
	 */
	private static String status = "";

	protected TextBox() {

	}

	protected static TextBox getInstance() {
		if (instance == null) {
			instance = new TextBox();
		}
		return instance;
	}

	public void setValue(By elementLocator, String value) {
		sendKey(elementLocator, value);

	}

	/**
	 * Reports the step with the status that sendKey sets, FAIL when the field was not visible.
	 */
	public void setValue(String stepDescription, By elementLocator, String value) {
		sendKey(elementLocator, value);
		report.logs(stepDescription, value,
				status, elementLocator.toString(),
				CoreConstants.screenShotType.BROWSER);
	}

	public void setValue(String elementLocator, String value) {
		sendKey(locator.getLocator(elementLocator), value);

	}

	public void setValue(String stepDescription, String elementLocator,
			String value) {
		sendKey(locator.getLocator(elementLocator), value);
		report.logs(stepDescription, value, status, elementLocator,
				CoreConstants.screenShotType.BROWSER);
	}

	/**
	 * Clears the field first, then clicks and types, so value replaces any earlier text rather
	 * than being appended. On success it logs its own report line with Pass, separate from the
	 * step line that a reporting setValue overload adds.
	 */
	private void sendKey(By elementLocator, String value) {

		if (element.visibilityOfElementLocated(elementLocator)) {

			clear(elementLocator);
			driver.findElement(elementLocator).click();
			driver.findElement(elementLocator).sendKeys(value);
			logger.info("click  at " + elementLocator + " and Enter text is "
					+ value);
			status = "PASS";
			report.logs("Set value of '" + elementLocator.toString() + "'",
					value, "Pass", elementLocator.toString(),
					CoreConstants.screenShotType.BROWSER);
		}

		else {
			status = "FAIL";
		}
	}

	private void clear(By elementLocator) {
		if (element.visibilityOfElementLocated(elementLocator)) {
			driver.findElement(elementLocator).click();
			driver.findElement(elementLocator).clear();
			logger.info("clear textbox value of " + elementLocator);
			status = "PASS";
		} else {
			status = "FAIL";
		}
	}

	public String getvalue(By elementLocator) {

		return getTextBoxValue(elementLocator);

	}

	public String getvalue(String elementLocator) {

		return getTextBoxValue(locator.getLocator(elementLocator));
	}

	/**
	 * Returns the value, "" when the field is not visible.
	 */
	private String getTextBoxValue(By elementLocator) {
		String value = "";
		if (element.visibilityOfElementLocated(elementLocator)) {
			driver.findElement(elementLocator).click();
			// Reads the value attribute, which holds what is typed in an input, rather than the
			// element's text.
			value = driver.findElement(elementLocator).getAttribute(
					"value");
			logger.info("get value of " + elementLocator + " value of textbox "
					+ value);
			status = "PASS";
		} else {
			status = "FAIL";
		}
		return value;
	}

	/**
	 * Sends one Keys value, such as ENTER or TAB, after clicking the field; it sets status but
	 * adds no report line.
	 */
	public void sendKeyBoardKeys(By elementLocator, Keys key) {

		if (element.visibilityOfElementLocated(elementLocator)) {
			driver.findElement(elementLocator).click();
			driver.findElement(elementLocator).sendKeys(key);
			status = "PASS";

		}

		else {
			status = "FAIL";
		}
	}
}
