/*
 * Holds two ways of waiting on the shared driver: polling the page's readiness and sleeping the
 * current thread.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Timer implements Framework {

	/* Waits up to DEFAULTTIME seconds for the page to finish loading */
	public void pageLoad() {
		new WebDriverWait(driver, CoreConstants.DEFAULTTIME).until(
				browser -> "complete".equals(((JavascriptExecutor) browser).executeScript("return document.readyState")));
	}

	public void pause(int seconds) {
		try {
			// The long literal keeps seconds times 1000 from overflowing int; on an interrupt the
			// sleep ends early and the flag is set again for the caller.
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
