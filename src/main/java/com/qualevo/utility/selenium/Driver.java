/*
 * Keeps one lazily created Chrome WebDriver behind a single Driver instance. The first getSelenium
 * call reads BROWSER, PRIVATE_MODE, DOWNLOAD_PATH and DEFAULTTIME from CoreConstants, so these
 * must be set before that call, and later changes to them do not reach the open browser.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * One browser a run, opened from the settings on the first call of getSelenium.
 */
public class Driver {

	private static Driver instance = null;
	private WebDriver selenium;

	private Driver() {
	}

	public static Driver getInstance() {
		if (instance == null) {
			instance = new Driver();
		}
		return instance;
	}

	public WebDriver getSelenium() {
		if (selenium == null) {
			// Any other browser throws before a driver is built, which leaves selenium null so
			// that a later call tries again.
			if (!"chrome".equalsIgnoreCase(CoreConstants.BROWSER)) {
				throw new IllegalArgumentException("Unsupported browser: " + CoreConstants.BROWSER);
			}
			ChromeOptions options = new ChromeOptions();
			options.addArguments("--no-sandbox");
			// The match is case-sensitive, so only "YES" turns on incognito.
			if ("YES".equals(CoreConstants.PRIVATE_MODE)) {
				options.addArguments("--incognito");
			}
			HashMap<String, Object> prefs = new HashMap<String, Object>();
			prefs.put("download.default_directory", new File(CoreConstants.DOWNLOAD_PATH).getAbsolutePath());
			options.setExperimentalOption("prefs", prefs);
			selenium = new ChromeDriver(options);
			selenium.manage().timeouts().implicitlyWait(CoreConstants.DEFAULTTIME, TimeUnit.SECONDS);
		}
		return selenium;
	}
}
