/*
 * Handles browser alerts through the shared driver. checkAlert waits up to
 * CoreConstants.DEFAULTTIME seconds for an alert and reports true or false. closeAlert and
 * switchToAlert run that check first; when no alert appears, they fail the current TestNG test
 * with "Alert is not found." instead of returning. The single instance comes from getInstance, and
 * status keeps the outcome of the last call.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;

public class Alert implements Framework {
	private static Logger logger = Logger.getLogger(Alert.class);
	private static Alert instance = null;
	private String status = "";
	
	protected Alert() {

	}

	/**
	 * Created on the first call; later calls return the same object.
	 */
	protected static Alert getInstance() {
		if (instance == null) {
			instance = new Alert();
		}
		return instance;
	}


	/**
	 * Check for alerts
	 * 
	 */
	public boolean checkAlert() {

		return checkAlertValue();
	}

	private boolean checkAlertValue() {
		try {
			driver.manage().timeouts().implicitlyWait(CoreConstants.DEFAULTTIME, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver, CoreConstants.DEFAULTTIME);
			// until throws TimeoutException when no alert appears in time, and the catch turns
			// that into false.
			wait.until(ExpectedConditions.alertIsPresent());
			logger.info("Check for new alert ." + driver.switchTo().alert().getText() + "alert is present.");
			status = "PASS";
		} catch (Exception e) {
			// no alert to read text from here
			logger.info("Check for new alert ." + "alert not present");
			status = "Fail";
		} finally {
			// Runs on both paths, so the implicit wait is left at DEFAULTTIME seconds afterwards.
			driver.manage().timeouts().implicitlyWait(CoreConstants.DEFAULTTIME, TimeUnit.SECONDS);
		}
		if (status.equalsIgnoreCase("PASS")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Close Alert
	 * 
	 */
	public void closeAlert(boolean acceptNextAlert) {
		closeAlertValue(acceptNextAlert);
	}

	private void closeAlertValue(boolean acceptNextAlert) {
		if (checkAlert()) {
			org.openqa.selenium.Alert alert = driver.switchTo().alert();
			logger.info("Switch to alert/window ." + driver.switchTo().alert().getText() + "alert is present.");
			// true accepts the alert (OK), false dismisses it (Cancel).
			if (acceptNextAlert) {
				alert.accept();
			} else {
				alert.dismiss();
			}

			status = "PASS";
		} else {
			// Assert.fail throws AssertionError, so a missing alert ends the test rather than
			// being skipped over.
			Assert.fail("Alert is not found.");
		}


	}

	/**
	 * Switch to alert
	 * 
	 */
	public boolean switchToAlert() {

		return switchToAlertValue();
	}

	private boolean switchToAlertValue() {

		if (checkAlert()) {
			driver.switchTo().alert();
			logger.info("Switch to alert/window ." + driver.switchTo().alert().getText() + "alert is present.");
			status = "PASS";
		} else {

			Assert.fail("Alert is not found.");
		}
		// The else branch above throws, so this method returns true whenever it returns at all.
		if (status.equalsIgnoreCase("PASS")) {
			return true;
		} else {
			return false;
		}
	}


}
