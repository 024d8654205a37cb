/*
 * Creates folders and fills the static list of tests to run.
 */
package com.qualevo.core.framework;

import java.io.File;

public class Utility {

	public void createFolder(String path) {
		new File(path).mkdirs();
	}

	/**
	 * Puts the comma-separated test names into CoreConstants.TEST_EXEC.
	 */
	public void getTestCase(String testCases) {
		// "SAL-37, ,SAL-38" adds SAL-37 and SAL-38; each call appends, and duplicates stay.
		for (String testCase : testCases.split(",")) {
			if (!testCase.trim().isEmpty()) {
				CoreConstants.TEST_EXEC.add(testCase.trim());
			}
		}
	}
}
