/*
 * Switches between and closes browser windows by handle, relative to a parent handle the caller
 * passes in. switchWindowTitle moves to the first non-parent window whose trimmed title matches,
 * ignoring case. switchWindow expects at most two windows and fails the JUnit test when more
 * appear. closeOpenWindows closes every non-parent window and returns to the parent. The two
 * switch methods click the page's overridelink element when a window's title shows Certificate
 * Error.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.Xenon;

import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.junit.Assert;

public class Windows extends Xenon implements Framework {

	private static Logger logger = Logger.getLogger(Windows.class);
	/**
	 * Read from the driver when the instance is built, so it holds the title of whatever page was
	 * current then.
	 */
	private String currentPageTitle = driver.getTitle();

	private static Windows instance = null;

	protected Windows() {

	}

	protected static Windows getInstance() {
		if (instance == null) {
			instance = new Windows();
		}
		return instance;
	}

	public void switchWindowTitle(String parentwindow, String pageTitle) {
		switchWindowTitleMethod(parentwindow, pageTitle);

	}

	private void switchWindowTitleMethod(String parentwindow, String pageTitle) {
		Set<String> availableWindows = null;
		driver.getWindowHandles();
		// Re-reads the handles up to DEFAULTTIME times with no pause, stopping once a second
		// window exists; the bound counts reads, not seconds.
		for (int i = 0; i < CoreConstants.DEFAULTTIME; i++) {
			availableWindows = driver.getWindowHandles();
			if (availableWindows.size() >= 2) {
				break;
			}

		}
		// If no window title matches pageTitle, the driver stays on the last non-parent window it
		// switched to.
		for (String newWindow : availableWindows) {
			if (newWindow.equals(parentwindow)) {
				continue;

			}
			driver.switchTo().window(newWindow);
			if (driver.getTitle().trim().equalsIgnoreCase(pageTitle.trim())) {
				// The driver stays on the window whose title matches; its override link is clicked
				// when it shows the certificate error.
				if (driver.getTitle().contains("Certificate Error")) {
					logger.info("bypass Invalid Certificate Error ...");
					driver.navigate()
							.to("javascript:document.getElementById('overridelink').click()");

				}
				break;
			}

		}

	}

	public void switchWindow(String parentwindow) {
		switchWindowMethod(parentwindow);
	}

	private void switchWindowMethod(String parentwindow) {
		boolean isMoreWindows = true;
		Set<String> availableWindows = null;
		// Checks the handle count up to ten times, calling timer.pause(1) before each check, and
		// stops early only when more than two windows are open.
		for (int i = 0; i < 10; i++) {
			timer.pause(1);
			availableWindows = driver.getWindowHandles();
			if (availableWindows.size() > 2) {
				isMoreWindows = false;
				break;

			}
		}
		// Switches to each non-parent window, runs timer.pageLoad and maximizes it; a
		// certificate-error page gets its overridelink clicked and ends the loop without being
		// maximized.
		if (isMoreWindows == true) {

			for (String newWindow : availableWindows) {
				if (!newWindow.equalsIgnoreCase(parentwindow)) {
					driver.switchTo().window(newWindow);

					timer.pageLoad();
					if (driver.getTitle().contains("Certificate Error")) {
						logger.info("bypass Invalid Certificate Error ...");
						driver.navigate()
								.to("javascript:document.getElementById('overridelink').click()");

						break;
					}

					driver.manage().window().maximize();

				}

			}
		}

		else {

			// Each window is switched to so its title can be logged before the test fails, leaving
			// the driver on the last one.
			logger.error("More than 2 windows are open");
			for (String newWindow : availableWindows) {

				driver.switchTo().window(newWindow);

				logger.info("Open windows is : " + driver.getTitle());

			}

			Assert.fail("More than 2 windows are open.");
		}

	}

	public void closeOpenWindows(String parentwindow) {
		closeOpenWindowsMethod(parentwindow);

	}

	private void closeOpenWindowsMethod(String parentwindow) {

		Set<String> availableWindows = null;
		try {
			// Uses the same bounded re-read as switchWindowTitleMethod: up to DEFAULTTIME reads,
			// stopping once a second window exists.
			for (int i = 0; i < CoreConstants.DEFAULTTIME; i++) {
				availableWindows = driver.getWindowHandles();
				if (availableWindows.size() >= 2) {
					break;
				}

			}
			Iterator<String> ite = availableWindows.iterator();
			String popuphandle;
			while (ite.hasNext()) {

				popuphandle = ite.next();

				if (!popuphandle.equals(parentwindow)) {
					driver.switchTo().window(popuphandle);
					logger.info("killing window : " + driver.getTitle());
					driver.close();
				}

			}

		} catch (Exception e) {
			logger.warn("Problem in killing the window, moving back to the parent window");
			logger.error("Error is :" + e.getMessage());
			// After an exception the driver moves to the parent and then again below, so the
			// method ends on the parent unless that switch throws.
			driver.switchTo().window(parentwindow);

		}

		driver.switchTo().window(parentwindow);

	}

}
