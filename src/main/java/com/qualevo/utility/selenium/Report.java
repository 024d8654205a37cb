package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.ScreenShot;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.testng.ITestResult;
import org.testng.Reporter;

/**
 * Logs each step, saves its screenshot and keeps it on the running test's result, where
 * DotTestListener picks the steps up for report.Testcase.
 */
public class Report {

	/** The attribute of the running ITestResult that holds its steps, numbered from 1. */
	public static final String STEPS = "steps";
	private static Logger logger = Logger.getLogger(Report.class);
	private ScreenShot screenShot = new ScreenShot();

	@SuppressWarnings("unchecked")
	public void logs(String stepDescription, String value, String status, String element,
			CoreConstants.screenShotType type) {
		logger.info(stepDescription + " [" + element + "] " + value + " : " + status);
		ITestResult result = Reporter.getCurrentTestResult();
		// Outside a TestNG test there is no result, so the step is only logged and no screenshot
		// is taken.
		if (result == null) {
			return;
		}
		HashMap<Integer, HashMap<String, String>> steps = (HashMap<Integer, HashMap<String, String>>) result
				.getAttribute(STEPS);
		if (steps == null) {
			steps = new HashMap<Integer, HashMap<String, String>>();
			// The map is stored before it is filled, so every later call in the same test finds
			// this one.
			result.setAttribute(STEPS, steps);
		}
		// Steps are never removed, so numbers run 1, 2, 3 without gaps. Any status other than PASS
		// or FAIL is recorded as "3".
		int step = steps.size() + 1;
		HashMap<String, String> stepValues = new HashMap<String, String>();
		stepValues.put("stepDescription", stepDescription);
		stepValues.put("actualResult", value);
		// TestNG's ITestResult codes: SUCCESS 1, FAILURE 2, SKIP 3
		stepValues.put("status", "PASS".equalsIgnoreCase(status) ? "1" : "FAIL".equalsIgnoreCase(status) ? "2" : "3");
		stepValues.put("takeScreenshot", CoreConstants.SCREENSHOT);
		// A screenshot is taken for every step, whatever SCREENSHOT says. The step number and time
		// in the name keep repeated runs of a test apart.
		stepValues.put("screenshotLink", screenShot.saveBrowserScreenShot(CoreConstants.SCREENSHOTFOLDER,
				result.getName() + "_" + step + "_" + System.currentTimeMillis()));
		stepValues.put("raiseBug", CoreConstants.RAISED_BUG);
		stepValues.put("buildId", CoreConstants.BUILD_ID);
		stepValues.put("dirName", CoreConstants.DIRECTORY_NAME);
		// The step is stored last, so a failed screenshot leaves it out and the next step reuses
		// its number.
		steps.put(step, stepValues);
	}
}
