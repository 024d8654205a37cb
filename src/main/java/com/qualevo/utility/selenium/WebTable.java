/*
 * Returns all elements matching a locator, given as a By or as a key resolved through
 * locator.getLocator, once the visibility check on element passes. It prints each element's text
 * to standard output, and returns an empty list when the check fails.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.Xenon;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class WebTable extends Xenon implements Framework {
	private static WebTable instance = null;
	private Logger logger = Logger.getLogger(WebTable.class);
	private String status = "";
	/**
	 * Static and reassigned on each call, so a list returned earlier is not changed by a later
	 * call.
	 */
	private static List<WebElement> tableData = new ArrayList<WebElement>();

	protected WebTable() {

	}

	public static WebTable getInstance() {
		if (instance == null) {
			instance = new WebTable();
		}
		return instance;
	}

	public List<WebElement> getTableData(By elementLocator) {
		return getTableDataMethod(elementLocator);
	}

	public List<WebElement> getTableData(String elementLocator) {
		return getTableDataMethod(locator.getLocator(elementLocator));
	}

	private List<WebElement> getTableDataMethod(By elementLocator) {
		// Reset first so a failed visibility check returns an empty list, not the previous call's
		// rows.
		tableData = new ArrayList<WebElement>();
		if (element.visibilityOfElementLocated(elementLocator) == true) {
			tableData = driver.findElements(elementLocator);
			for (WebElement elements : tableData) {
				System.out.println(elements.getText());

			}

		}
		return tableData;
	}

}
