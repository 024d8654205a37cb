package com.qualevo.bugtracker;

import com.qualevo.report.Utility;

public class Bug {
	
	private Utility utility = new Utility();
	
	/**
	 * Sends the screenshot of the step to the given directory.
	 * Parameters:
	 * testCase        - Name of the test case passed or failed
	 * step            - The step the user is on
	 * stepDescription - Short description of the step
	 * actualResult    - Actual result of the test case
	 * screenshotLink  - Screenshot taken for the step
	 * buildId         - Build identifier
	 * dirName         - Directory the screenshot is sent to
	 */
	public void raiseBug(String testCase,Integer step,String stepDescription,String actualResult,String screenshotLink,String buildId,String dirName) {
		   // Only the screenshot is sent; the test case, step, description, result and build id
		   // are accepted but not used here.
		   utility.sendFile(screenshotLink,dirName);
	}
}
