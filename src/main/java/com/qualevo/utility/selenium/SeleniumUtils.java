/*
 * Collects waits, presence checks, alert and window handling, and scrolling helpers that
 * subclasses call against the shared driver during tests. Most wait helpers set the implicit wait
 * to zero before building a WebDriverWait, so each poll of the explicit condition returns at once
 * instead of blocking on the implicit timeout. They set it back in a finally block whether the
 * wait succeeds or throws. Some helpers fail the TestNG test through Assert.fail, while others
 * return a boolean or string for the caller to act on. The static element field is overwritten by
 * each successful visibility or clickable wait, so every instance sees whichever element was found
 * last.
 */
package com.qualevo.utility.selenium;

import com.google.common.base.Function;
import com.qualevo.core.framework.CoreConstants;

import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.Wait;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.Assert;

public class SeleniumUtils implements Framework {

	/**
	 * Static, so shared by every instance of this class and its subclasses; waitForElement,
	 * elementToBeClickable and isElementToBeClickable each overwrite it on success.
	 */
	private static WebElement element;
	private static Logger logger = Logger.getLogger(SeleniumUtils.class);

	/**
	 * Turns the implicit wait off so only the explicit wait times out, then restores it to
	 * DEFAULTTIME seconds, as the driver starts with.
	 */
	protected boolean waitForElement(By elementLocator) {
		try {
			driver.manage().timeouts()
					.implicitlyWait(0, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver,
					CoreConstants.DEFAULTTIME);
			element = wait.until(ExpectedConditions
					.visibilityOfElementLocated(elementLocator));
			return true;
		} catch (Exception e) {
			// Any exception from the wait, the timeout after DEFAULTTIME seconds included, ends
			// here as false; unlike elementToBeClickable, the test is not failed.
			logger.error("Element is not found -" + e.getMessage());
			return false;

		}

		finally {
			driver.manage().timeouts()
					.implicitlyWait(CoreConstants.DEFAULTTIME, TimeUnit.SECONDS);
		}

	}

	/**
	 * Clicks clickLink through JavaScript up to count times, stopping as soon as expectedLink
	 * becomes clickable, and fails the test if it never does. The clickLink element is looked up
	 * once before the loop, so each pass clicks the same reference. With count 0 or less the loop
	 * never runs and the test fails at once. Each pass can spend up to 30 seconds in
	 * isElementToBeClickable, so count 3 can wait about 90 seconds before failing.
	 */
	protected void clickLinks(By clickLink, By expectedLink, int count) {

		boolean flag = false;
		WebElement element = driver.findElement(clickLink);
		for (int i = 0; i < count; i++) {
			JavascriptExecutor executor = (JavascriptExecutor) driver;
			// A script click reaches the element even when it is covered or off screen, where a
			// native click could be refused.
			executor.executeScript("arguments[0].click();", element);
			// The expected link may not be in the DOM yet; the clickable wait below waits for it.
			try {
				scrollToElement(expectedLink);
			} catch (NoSuchElementException e) {
				logger.info("clickLinks ...");
			}

			if (isElementToBeClickable(expectedLink)) {
				flag = true;
				break;
			}
		}

		if (!flag) {
			Assert.fail("Link is not found");
		}
	}

	/**
	 * Fails the test when no alert appears within 30 seconds.
	 */
	protected void checkAlert(Boolean flag) {

		try {
			driver.manage().timeouts()
					.implicitlyWait(0, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver, 30);
			wait.until(ExpectedConditions.alertIsPresent());
			// Leaves the driver focused on the alert; the alert is neither accepted nor dismissed
			// here.
			driver.switchTo().alert();
		} catch (TimeoutException e) {
			Assert.fail("Failed alert not present");
		}

		finally {
			// The implicit wait goes back to 30 seconds here, not DEFAULTTIME as in
			// waitForElement.
			driver.manage().timeouts()
					.implicitlyWait(30, TimeUnit.SECONDS);
		}
	}

	/**
	 * Waits up to 30 seconds for the element to be visible and enabled, stores it in the static
	 * element field and returns it. On failure Assert.fail throws AssertionError, so the caller
	 * gets that error rather than null.
	 */
	protected WebElement elementToBeClickable(By locator) {
		try {

			driver.manage().timeouts()
					.implicitlyWait(0, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver, 30);
			wait.until(ExpectedConditions.elementToBeClickable(locator));
			element = wait.until(ExpectedConditions
					.elementToBeClickable(locator));

			return element;
		}

		catch (Exception e) {
			Assert.fail("Webelement is not present or not enabled");
			return null;
		}

		finally {
			driver.manage().timeouts()
					.implicitlyWait(30, TimeUnit.SECONDS);
		}

	}

	/**
	 * Runs the same wait as elementToBeClickable, but any failure, the 30-second timeout included,
	 * gives false instead of failing the test; clickLinks uses this to keep retrying.
	 */
	protected boolean isElementToBeClickable(By locator) {
		boolean found = false;
		try {

			driver.manage().timeouts()
					.implicitlyWait(0, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver, 30);
			wait.until(ExpectedConditions.elementToBeClickable(locator));
			element = wait.until(ExpectedConditions
					.elementToBeClickable(locator));
			found = true;

		}

		catch (Exception e) {
			found = false;
		}

		finally {
			driver.manage().timeouts()
					.implicitlyWait(30, TimeUnit.SECONDS);
		}
		return found;
	}

	// Waits up to DEFAULTTIME seconds until exactly two windows are open, else throws
	// TimeoutException, and switches to the one that is not the parent window
	protected void switchWindow(String parentwindow, WebDriver driver) {

		// With a third window open the handle count never equals 2, so this wait times out.
		new WebDriverWait(driver, CoreConstants.DEFAULTTIME).until(browser -> browser.getWindowHandles().size() == 2);
		Set<String> availableWindows = driver.getWindowHandles();

		// Every handle other than the parent is switched to, so with exactly two windows the
		// driver ends on the new one. If its title contains Certificate Error, a javascript: URL
		// clicks the page's overridelink element.
		for (String newWindow : availableWindows) {
			if (!newWindow.equals(parentwindow)) {
				driver.switchTo().window(newWindow);
				if (driver.getTitle().contains("Certificate Error")) {
					logger.info("bypass Invalid Certificate Error ...");
					driver.navigate().to(
							"javascript:document.getElementById('overridelink').click()");
				}
			}
		}
	}

	// Check all the open windows and kill it, except the window which is passed
	protected boolean closeOpenWindows(String parentwindow) {
		// Returns false when any step throws, after switching back to the parent; windows closed
		// before the failure stay closed.
		try {
			Set<String> totalWindows = driver.getWindowHandles();

			Iterator<String> ite = totalWindows.iterator();
			String popuphandle;

			while (ite.hasNext()) {

				popuphandle = ite.next();

				if (!popuphandle.equals(parentwindow)) {
					driver.switchTo().window(popuphandle);
					logger.info("killing window : " + driver.getTitle());
					// close() shuts only the window the driver is switched to, which is why each
					// handle is switched to first.
					driver.close();
				}
			}
		} catch (Exception e) {
			logger.warn("Problem in killing the window, moving back to the parent window");
			driver.switchTo().window(parentwindow);
			return false;
		}
		// After close() the driver's focus points at a window that no longer exists, so it must be
		// moved back before further commands.
		driver.switchTo().window(parentwindow);
		return true;
	}

	// Accepts or cancels the alert, for acceptNextAlert
	// True - Accept and
	// False - Cancel

	protected String closeAlert(boolean acceptNextAlert) {
		// Returns the alert's text, or an empty string when no alert appears within 30 seconds or
		// handling it throws; an empty result can mean either no alert or an alert with empty
		// text.
		String alertText = "";
		try {
			driver.manage().timeouts()
					.implicitlyWait(0, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver, 30);
			wait.until(ExpectedConditions.alertIsPresent());
			org.openqa.selenium.Alert alert = driver.switchTo().alert();
			alertText = alert.getText();
			if (acceptNextAlert) {
				alert.accept();
			} else {
				alert.dismiss();
			}
		} catch (Exception e) {
			logger.info("Failed to check alert.");

		}

		finally {
			driver.manage().timeouts()
					.implicitlyWait(30, TimeUnit.SECONDS);
		}
		return alertText;
	}

	/**
	 * Polls document.readyState through JavaScript until it reads complete, for up to 60 seconds.
	 * Unlike waitForPageLoaded, a timeout propagates as TimeoutException. Uses the driver passed
	 * in, not the shared one.
	 */
	protected void waitForPageLoad(WebDriver driver) {

		ExpectedCondition<Boolean> pageLoadCondition = new ExpectedCondition<Boolean>() {

			@Override
			public Boolean apply(WebDriver driver) {
				return ((JavascriptExecutor) driver).executeScript(
						"return document.readyState").equals("complete");
			}
		};
		WebDriverWait wait = new WebDriverWait(driver, 60);
		wait.until(pageLoadCondition);
	}

	/**
	 * Tries findElement up to four times and fails the test only if all four throw. Each attempt
	 * can block for the current implicit wait before throwing, so with a 30-second implicit wait
	 * the total can approach 120 seconds.
	 */
	protected void checkElementPresent(By by) {

		boolean condition = false;
		for (int i = 0; i < 4; i++) {
			try {
				if (driver.findElement(by) != null) {
					condition = true;
					break;
				}
			} catch (Exception e) {
				logger.info("checkElementPresent ...");
			}
		}

		if (!condition) {
			Assert.fail("Failed to checkElementPresent : " + by);
		}
	}

	/**
	 * Makes two attempts and returns false instead of failing; each failed attempt can block for
	 * the current implicit wait.
	 */
	protected boolean isElementPresent(By by) {

		for (int i = 0; i < 2; i++) {
			try {
				if (driver.findElement(by) != null) {
					return true;
				}
			} catch (Exception e) {
				logger.info("isElementPresent ...");
			}
		}
		return false;

	}

	/**
	 * Returns true only when the element becomes visible within the given seconds; a timeout or
	 * any other exception is swallowed and gives false.
	 */
	protected boolean isElementPresentinTime(By by, int seconds) {

		WebDriverWait wait = new WebDriverWait(driver, seconds);
		boolean condition = false;
		try {

			if (wait.until(ExpectedConditions.visibilityOfElementLocated(by))
					.isDisplayed()) {
				if (driver.findElement(by) != null) {
					condition = true;
				}
			} else {
				condition = false;
			}
		} catch (Exception e) {

		}
		return condition;
	}

	/**
	 * Returns true once nothing matches or the match is hidden within the given seconds; on
	 * timeout Assert.fail throws, so that path never reaches the final return.
	 */
	protected boolean waitForInVisibility(By by, int seconds) {
		Boolean result = false;
		try {
			driver.manage().timeouts()
					.implicitlyWait(0, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver, seconds);
			result = wait.until(ExpectedConditions
					.invisibilityOfElementLocated(by));
			return result;
		} catch (Exception e) {
			Assert.fail("Failed waitForInVisibility : " + by);
		} finally {
			driver.manage().timeouts()
					.implicitlyWait(30, TimeUnit.SECONDS);
		}
		return false;
	}

	/**
	 * Waits up to 30 seconds for the located element's text to contain text; containment means
	 * "Save" matches an element reading "Save draft". A timeout gives false.
	 */
	protected boolean isTextPresent(By by, String text) {
		Boolean result = false;
		try {
			driver.manage().timeouts()
					.implicitlyWait(0, TimeUnit.SECONDS);
			WebDriverWait wait = new WebDriverWait(driver, 30);
			result = wait.until(ExpectedConditions
					.textToBePresentInElementLocated(by, text));
		} catch (Exception e) {
			return false;
		} finally {
			driver.manage().timeouts()
					.implicitlyWait(30, TimeUnit.SECONDS);
		}
		return result;
	}

	/**
	 * A disabled element also counts as a failed try; after the fourth try the result is false.
	 */
	protected boolean isElementEnabled(By by) {

		for (int i = 0; i < 4; i++) {
			try {
				if (driver.findElement(by).isEnabled()) {
					return true;
				}
			} catch (Exception e) {
				logger.info("isElementEnabled ...");
			}
		}
		return false;

	}

	/**
	 * Runs the same readyState check as waitForPageLoad but with a 300-second limit. Any Throwable
	 * from the wait is logged rather than thrown, so the caller continues even when the page never
	 * finishes loading.
	 */
	protected void waitForPageLoaded(final WebDriver browser) {
		ExpectedCondition<Boolean> expectation = new ExpectedCondition<Boolean>() {
			@Override
			public Boolean apply(WebDriver driver) {
				return ((JavascriptExecutor) driver).executeScript(
						"return document.readyState").equals("complete");
			}
		};

		Wait<WebDriver> wait = new WebDriverWait(browser, 300);
		try {
			wait.until(expectation);
		} catch (Throwable error) {
			logger.error("Timeout waiting for Page Load Request to complete.");

		}
	}

	/**
	 * Makes up to five attempts to find the element and wrap it in Select. Select's constructor
	 * throws for an element that is not a select tag, so such a match counts as a failed attempt.
	 * Fails the test after five failures.
	 */
	protected void waitForDropdownControls(WebDriver browser, By by) {

		boolean condition = false;
		for (int i = 0; i < 5; i++) {
			try {
				Select droplist = new Select(browser.findElement(by));
				if (droplist != null) {
					condition = true;
					break;
				}
			} catch (Exception e) {
				logger.info("waitForDropdownControls ...");
			}
		}

		if (!condition) {
			Assert.fail("Unable to find the dropdown element : "
					+ by.toString() + "(" + by + ")");
		}

	}

	/**
	 * Boolean form of waitForDropdownControls: true on the first attempt that yields a Select,
	 * false after five failures.
	 */
	protected boolean isDropdownPresent(WebDriver browser, By by) {

		boolean condition = false;
		for (int i = 0; i < 5; i++) {
			try {
				Select droplist = new Select(browser.findElement(by));
				if (droplist != null) {
					return true;
				}
			} catch (Exception e) {
				logger.info("isDropdownPresent ...");
			}
		}

		return condition;
	}

	/**
	 * Waits up to timeOutInSeconds for jQuery.active to reach 0; false when it does not, or the page
	 * has no jQuery.
	 */
	protected boolean waitForJQueryProcessing(int timeOutInSeconds) {
		boolean jQcondition = false;
		try {
			jQcondition = new WebDriverWait(driver, timeOutInSeconds).until(browser -> (Boolean) ((JavascriptExecutor) browser)
					.executeScript("return jQuery.active == 0"));
		} catch (Exception e) {
			logger.info("jQuery is still active or not on the page.");
		}
		return jQcondition;
	}

	/**
	 * Builds a string of len random decimal digits, one nextInt(10) per character, so leading
	 * zeros are kept: len 4 may give "0371". len 0 or less gives an empty string.
	 */
	protected String randomNumberInString(int len) {

		String number = "";
		Random random = new Random();
		for (int i = 0; i < len; i++) {
			number += random.nextInt(10);
		}
		return number;
	}

	/**
	 * scroll(0, 250) moves to the absolute offset 250, while scrollUp makes a relative move with
	 * scrollBy; calling scrollDown twice stays at 250.
	 */
	protected void scrollDown(WebDriver driver) {
		JavascriptExecutor jse = (JavascriptExecutor) driver;
		jse.executeScript("scroll(0, 250)"); // if the element is on top.
															// scroll down
	}

	protected void scrollUp(WebDriver driver) {
		JavascriptExecutor jse = (JavascriptExecutor) driver;
		jse.executeScript("scrollBy(0, -250)");
	}

	/**
	 * Scrolls to the largest of the document and body scroll heights and the viewport height,
	 * covering pages where only one of them gives the full length.
	 */
	protected void scrollToBottom(WebDriver driver) {
		JavascriptExecutor jse = (JavascriptExecutor) driver;

		jse.executeScript("window.scrollTo(0,Math.max(document.documentElement.scrollHeight,document.body.scrollHeight,document.documentElement.clientHeight));");
	}

	/**
	 * Throws NoSuchElementException when nothing matches, which clickLinks catches.
	 */
	protected void scrollToElement(By by) {
		((JavascriptExecutor) driver).executeScript(
				"arguments[0].scrollIntoView();", driver.findElement(by));
	}

	/**
	 * Polls findElement every 5 seconds and ignores NoSuchElementException between polls, then
	 * throws TimeoutException once withTimeout seconds have passed. Each findElement also honours
	 * the current implicit wait.
	 */
	protected WebElement fluentWaitForElement(final By by,
			Integer withTimeout) {
		Wait<WebDriver> wait = new FluentWait<WebDriver>(
				driver).withTimeout(withTimeout,
				TimeUnit.SECONDS).pollingEvery(5, TimeUnit.SECONDS).ignoring(
				NoSuchElementException.class);

		return wait.until(new Function<WebDriver, WebElement>() {
			public WebElement apply(WebDriver driver) {
				return driver.findElement(by);
			}
		});
	}

}
