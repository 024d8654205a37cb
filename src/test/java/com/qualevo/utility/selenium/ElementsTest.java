/*
 * Drives the helper objects that Framework provides, plus SeleniumUtils, in one shared browser
 * against page.html, which is reloaded before every test so each starts from the page's initial
 * state. Settings are loaded once and DEFAULTTIME is cut to one second, with the implicit wait set
 * to match, so waits on missing or hidden elements end quickly. The browser is quit once, after
 * the whole class.
 */
package com.qualevo.utility.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.Xenon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.testng.ITestResult;
import org.testng.Reporter;
import org.testng.internal.TestResult;

/**
 * The element helpers on src/test/resources/page.html, in the browser that Framework opens.
 */
public class ElementsTest implements Framework {

	private static final By NOTHING = By.id("nothing");

	@BeforeClass
	public static void settings() {
		Xenon.getXenonInstance();
		// This is set after the settings load so it overrides the configured value; Elements and
		// Timer read DEFAULTTIME at each wait.
		CoreConstants.DEFAULTTIME = 1;
	}

	@Before
	public void openPage() {
		// The implicit wait also governs findElements, so one second bounds each lookup of an
		// absent element.
		driver.manage().timeouts().implicitlyWait(1, TimeUnit.SECONDS);
		driver.get(ElementsTest.class.getResource("/page.html").toString());
	}

	@AfterClass
	public static void closeBrowser() {
		Framework.driver.quit();
	}

	private Object script(String script) {
		return ((JavascriptExecutor) driver).executeScript(script);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void reportKeepsTheStepsOfTheRunningTest() {
		ITestResult result = new TestResult();
		// Report stores steps only while a current TestNG result is set, so one is installed here
		// and removed in the finally block, leaving later tests with nowhere to log.
		Reporter.setCurrentTestResult(result);
		try {
			textbox.setValue("Type a name", By.id("name"), "ann");
			textbox.setValue("Type into a hidden field", By.id("hidden"), "x");
		} finally {
			Reporter.setCurrentTestResult(null);
		}
		HashMap<Integer, HashMap<String, String>> steps = (HashMap<Integer, HashMap<String, String>>) result
				.getAttribute(Report.STEPS);
		// The first setValue logs two steps, one carrying the typed "ann" and one passing under
		// its description, and typing into the hidden field logs one failed step whose screenshot
		// was saved.
		assertEquals(3, steps.size());
		assertEquals("ann", steps.get(1).get("actualResult"));
		assertEquals("1", steps.get(2).get("status"));
		assertEquals("Type a name", steps.get(2).get("stepDescription"));
		assertEquals("2", steps.get(3).get("status"));
		assertEquals("yes", steps.get(3).get("takeScreenshot"));
		assertEquals("no", steps.get(3).get("raiseBug"));
		assertTrue(new File(steps.get(3).get("screenshotLink")).length() > 0);
	}

	@Test
	public void textBoxes() {
		// setValue and getvalue accept either a By or locator text, and BACK_SPACE removes the
		// last character, turning "bob" into "bo".
		textbox.setValue(By.id("name"), "ann");
		assertEquals("ann", textbox.getvalue(By.id("name")));
		textbox.setValue("id=name", "bob");
		assertEquals("bob", textbox.getvalue("id=name"));
		textbox.sendKeyBoardKeys(By.id("name"), Keys.BACK_SPACE);
		assertEquals("bo", textbox.getvalue(By.id("name")));
		textbox.setValue("Type", "xpath=//input[@id='name']", "cy");
		assertEquals("cy", textbox.getvalue(By.id("name")));
		assertEquals("", textbox.getvalue(By.id("hidden")));
	}

	@Test
	public void buttonsAndLinks() {
		button.click(By.id("go"));
		button.jsClick("id=go");
		link.click(By.id("more"));
		link.jsClick(By.id("more"));
		link.jsClickLink("linkText=More");
		// Clicking an element that is not on the page raises nothing and adds nothing to the
		// output.
		button.click(NOTHING);
		// Each of the five clicks appends its word to #out: two on go and three on more, counting
		// jsClickLink.
		assertEquals("go go more more more", driver.findElement(By.id("out")).getText());
		assertEquals("More", link.getText("id=more"));
		assertEquals("", link.getText(NOTHING));
	}

	@Test
	public void checkBoxesAndRadioButtons() {
		WebElement agree = driver.findElement(By.id("agree"));
		checkBox.markCheckboxCheck(By.id("agree"));
		// Checking twice leaves the box checked rather than toggling it off.
		checkBox.markCheckboxCheck(By.id("agree"));
		assertTrue(agree.isSelected());
		checkBox.markCheckboxUncheck(By.id("agree"));
		assertFalse(agree.isSelected());
		radiobutton.markRadioboxCheck("id=small");
		assertTrue(driver.findElement(By.id("small")).isSelected());
		radiobutton.markRadioboxCheck(By.id("large"));
		assertTrue(driver.findElement(By.id("large")).isSelected());
		// Checking large clears small, as in one radio group.
		assertFalse(driver.findElement(By.id("small")).isSelected());
		radiobutton.markRadioboxUncheck(By.id("large"));
		assertFalse(driver.findElement(By.id("large")).isSelected());
	}

	@Test
	public void dropdowns() {
		By colour = By.id("colour");
		assertEquals(3, dropDown.getAllValues(colour).size());
		dropDown.selectValue(colour, "g");
		assertEquals("Green", dropDown.getSelectedValue(colour));
		dropDown.selectIndex("Pick the third", colour, 2);
		assertEquals("Blue", dropDown.getSelectedValue(colour));
		dropDown.selectByVisibleText(colour, "Red");
		assertEquals("Red", dropDown.getSelectedValue(colour));
		assertNull(dropDown.getAllValues(NOTHING));
	}

	@Test
	public void tablesAndFrames() {
		List<String> cells = new ArrayList<String>();
		for (WebElement cell : webTable.getTableData("css=#grid td")) {
			cells.add(cell.getText());
		}
		assertEquals("[a1, b1, a2, b2]", cells.toString());
		frame.switchTo("outer");
		assertEquals("outer", driver.findElement(By.id("top")).getText());
		frame.frameWithinFrame(new String[] { "outer", "inner" });
		assertEquals("deep", driver.findElement(By.id("deep")).getText());
		frame.defaultFrame();
		assertTrue(element.isDisplayed(By.id("go")));
	}

	@Test
	public void windows() {
		String parent = driver.getWindowHandle();
		link.click(By.id("open"));
		link.click(By.id("again"));
		// Two clicks open two popups, and the wait lets both appear, three handles in all, before
		// switching.
		new WebDriverWait(driver, 5).until(browser -> browser.getWindowHandles().size() == 3);
		window.switchWindowTitle(parent, "Popup");
		assertEquals("Popup", driver.getTitle());
		// closeOpenWindows closes each window but the parent and switches back to it, as the later
		// handle check shows.
		window.closeOpenWindows(parent);
		assertEquals(1, driver.getWindowHandles().size());
		link.click(By.id("open"));
		window.switchWindow(parent);
		assertEquals("Popup", driver.getTitle());
		window.closeOpenWindows(parent);
		assertEquals(parent, driver.getWindowHandle());
	}

	@Test
	public void alerts() {
		button.click(By.id("warn"));
		assertTrue(alerts.checkAlert());
		alerts.closeAlert(true);
		assertFalse(alerts.checkAlert());
		button.click(By.id("warn"));
		assertTrue(alerts.switchToAlert());
		// The alert is dismissed directly so that none is left open for the next test.
		driver.switchTo().alert().dismiss();
	}

	@Test
	public void waitsAndLocators() {
		timer.pageLoad();
		assertTrue(element.elementToBeClickable(By.id("go")));
		// The hidden field exists but is not visible, so the wait runs its one second and returns
		// false.
		assertFalse(element.visibilityOfElementLocated(By.id("hidden")));
		assertFalse(element.isDisplayed(NOTHING));
		assertEquals(By.cssSelector("#grid td"), locator.getLocator("css=#grid td"));
		try {
			locator.getLocator("label=Go");
			fail("an unknown strategy was taken");
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("label"));
		}
	}

	@Test
	public void seleniumUtilsScrollsAlertsAndJQuery() {
		SeleniumUtils utils = new SeleniumUtils();
		script("window.scrollTo(0, 1000)");
		utils.scrollUp(driver);
		// scrollUp from 1000 leaves the page at 750, a move of 250 pixels up with no horizontal
		// change.
		assertEquals(750, ((Number) script("return window.pageYOffset")).intValue());
		assertEquals(0, ((Number) script("return window.pageXOffset")).intValue());
		button.click(By.id("warn"));
		utils.checkAlert(true);
		assertEquals("careful", utils.closeAlert(true));
		assertTrue(utils.waitForJQueryProcessing(5));
		// Forcing jQuery.active to 1 makes the wait report false after its one-second limit.
		script("jQuery.active = 1");
		assertFalse(utils.waitForJQueryProcessing(1));
	}

	@Test(timeout = 30000)
	public void seleniumUtilsWaitsForWindowsAndLateElements() {
		SeleniumUtils utils = new SeleniumUtils();
		String parent = driver.getWindowHandle();
		try {
			// With only the parent window open, switchWindow waits and then throws
			// TimeoutException; the 30-second test timeout bounds the whole method.
			utils.switchWindow(parent, driver);
			fail("switched with one window open");
		} catch (TimeoutException e) {
		}
		link.click(By.id("open"));
		utils.switchWindow(parent, driver);
		assertEquals("Popup", driver.getTitle());
		window.closeOpenWindows(parent);
		assertTrue(utils.waitForElement(By.id("go")));
		String late = "setTimeout(function () { document.body.insertAdjacentHTML('beforeend', '%s'); }, %d)";
		// The paragraph is added 300 ms later, so checkElementPresent has to wait for it.
		script(String.format(late, "<p id=\"late\">late</p>", 300));
		utils.checkElementPresent(By.id("late"));
		// Clicking go now inserts the later link only after two seconds.
		script("document.getElementById('go').onclick = function () { " + String.format(late, "<a id=\"later\" href=\"#\">Later</a>", 2000) + " }");
		utils.clickLinks(By.id("go"), By.id("later"), 1);
	}
}
