/*
 * Each TestNG outcome callback first keeps the adapter's own bookkeeping and then goes through
 * finished. finished reads the steps that Report attached to the result and wraps them under the
 * test's name for report.Testcase.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.report.Testcase;

import java.util.HashMap;

import org.testng.ITestResult;
import org.testng.TestListenerAdapter;
import org.testng.annotations.Test;

/**
 * Prints a mark for each finished test; in production mode it sends the test's steps to the Xenon
 * server.
 */
public class DotTestListener extends TestListenerAdapter {

	@Override
	public void onTestSuccess(ITestResult result) {
		// Calling super keeps the lists of passed, failed and skipped results that
		// TestListenerAdapter records.
		super.onTestSuccess(result);
		finished(result, ".");
	}

	@Override
	public void onTestFailure(ITestResult result) {
		super.onTestFailure(result);
		finished(result, "F");
	}

	@Override
	public void onTestSkipped(ITestResult result) {
		super.onTestSkipped(result);
		finished(result, "S");
	}

	@SuppressWarnings("unchecked")
	private void finished(ITestResult result, String mark) {
		// print, not println, so the marks of a run form one string of characters such as
		// "........".
		System.out.print(mark);
		if (CoreConstants.PRODUCTION) {
			HashMap<Integer, HashMap<String, String>> steps = (HashMap<Integer, HashMap<String, String>>) result
					.getAttribute(Report.STEPS);
			HashMap<String, HashMap<Integer, HashMap<String, String>>> testCaseData = new HashMap<String, HashMap<Integer, HashMap<String, String>>>();
			// The key is the testName of the method's @Test annotation; a test that logged no
			// steps sends an empty step map.
			testCaseData.put(result.getMethod().getConstructorOrMethod().getMethod().getAnnotation(Test.class).testName(),
					steps == null ? new HashMap<Integer, HashMap<String, String>>() : steps);
			new Testcase().addTestCaseData(testCaseData, result.getMethod().getCurrentInvocationCount());
		}
	}
}
