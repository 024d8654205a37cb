/*
 * Answers whether an element is visible, clickable or displayed. The two wait checks share
 * waitFor, while the displayed check looks once with no explicit wait.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Waits for elements for up to CoreConstants.DEFAULTTIME seconds; a wait that runs out gives false.
 */
public class Elements implements Framework {

	public boolean visibilityOfElementLocated(By elementLocator) {
		return waitFor(ExpectedConditions.visibilityOfElementLocated(elementLocator));
	}

	public boolean elementToBeClickable(By elementLocator) {
		return waitFor(ExpectedConditions.elementToBeClickable(elementLocator));
	}

	private boolean waitFor(ExpectedCondition<?> condition) {
		try {
			// The timeout is read at each call, so a change to DEFAULTTIME, such as the 1 that
			// ElementsTest sets, applies to the next wait.
			new WebDriverWait(driver, CoreConstants.DEFAULTTIME).until(condition);
			return true;
		} catch (TimeoutException e) {
			return false;
		}
	}

	public boolean isDisplayed(By elementLocator) {
		List<WebElement> found = driver.findElements(elementLocator);
		// findElements gives an empty list instead of throwing, so a missing element yields false;
		// only the first match is checked.
		return !found.isEmpty() && found.get(0).isDisplayed();
	}
}
