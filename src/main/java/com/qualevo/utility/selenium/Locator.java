/*
 * Splits locator text at its first '=' and maps the left side to one of eight By factories,
 * throwing for any other strategy.
 */
package com.qualevo.utility.selenium;

import org.openqa.selenium.By;

/**
 * Turns "strategy=value" text, such as "id=userid" or "xpath=//a[@title='Home']", into a By.
 */
public class Locator {

	public By getLocator(String elementLocator) {
		int split = elementLocator.indexOf('=');
		String strategy = split < 0 ? elementLocator : elementLocator.substring(0, split).trim();
		// Only the first '=' splits, so "xpath=//a[@title='Home']" keeps its inner '=' in the
		// value; the value is not trimmed, and text with no '=' is used whole as both strategy and
		// value.
		String value = elementLocator.substring(split + 1);
		switch (strategy) {
		case "id":
			return By.id(value);
		case "name":
			return By.name(value);
		case "xpath":
			return By.xpath(value);
		case "css":
			return By.cssSelector(value);
		case "className":
			return By.className(value);
		case "linkText":
			return By.linkText(value);
		case "partialLinkText":
			return By.partialLinkText(value);
		case "tagName":
			return By.tagName(value);
		default:
			throw new IllegalArgumentException("Unknown locator strategy: " + strategy);
		}
	}
}
