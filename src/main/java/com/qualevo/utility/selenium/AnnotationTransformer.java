/*
 * TestNG calls transform for each @Test annotation before the run to decide which tests execute. A
 * test runs only when its testName is in CoreConstants.TEST_EXEC. Names listed in allTestCases
 * also need a data provider, and in production mode their datasheet list is loaded into
 * Xenon.dataSheetProperties. For each enabled test, the method name is collected under its test
 * name in EXECUTION_TESTCASE and its description is stored in TEST_DESCRIPTION. READ_EXCEL is
 * global, so after all calls it reflects the last annotation transformed.
 */
package com.qualevo.utility.selenium;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.Xenon;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.testng.annotations.ITestAnnotation;
import org.testng.internal.annotations.IAnnotationTransformer;

public class AnnotationTransformer implements IAnnotationTransformer {
	int invocationcount = 0;
	/**
	 * Kept between calls and overwritten only by a non-null description.
	 */
	private String testDescription = "";

	public void transform(ITestAnnotation annotation, Class testClass, Constructor testConstructor, Method testMethod) {

		// Set true on every call; only the not-selected branch below resets it to false.
		CoreConstants.READ_EXCEL = true;
		String allTestCases[]={
				"SAL-38"
		};

		if (CoreConstants.TEST_EXEC.contains(annotation.getTestName())) {
			if (Arrays.asList(allTestCases).contains(annotation.getTestName())) {

				String dataProviderName = annotation.getDataProvider();
				// A null or empty data provider disables the test even though TEST_EXEC selects
				// it.
				if (dataProviderName != null && !dataProviderName.isEmpty()) {
					annotation.setEnabled(true);
					System.out.println("Datasheet ================="+CoreConstants.DATASHEET_INFORMATION);
					if (CoreConstants.PRODUCTION) {
						String datasheetInformation = CoreConstants.DATASHEET_INFORMATION;
						// Reads the datasheet information as a JSON array written with = in place
						// of :, and every = is replaced, values included. Example:
						// [{TcPrefix=SAL-38, datasheet_filename=a.xlsx}] becomes
						// [{TcPrefix:SAL-38, datasheet_filename:a.xlsx}] and maps SAL-38 to
						// datasheet/a.xlsx.
						if (datasheetInformation != null && datasheetInformation.contains("=")) {
							JSONArray datasheetInformationArray = new JSONArray(
									datasheetInformation.replace("=", ":"));
							for (int i = 0; i < datasheetInformationArray.length(); i++) {
								Xenon.dataSheetProperties.put(datasheetInformationArray.getJSONObject(i)
										.getString("TcPrefix"), "datasheet/" + datasheetInformationArray
												.getJSONObject(i).getString("datasheet_filename"));
							}
						}
					}

					System.out.println("-------------test case name----------" + annotation.getTestName());
					System.out.println("-------------test case name----------" + annotation.getDataProvider());
					getKeyValidate(annotation.getTestName(), testMethod.getName());
					if (annotation.getDescription() != null) {
						testDescription = annotation.getDescription();
					}
					CoreConstants.TEST_DESCRIPTION.put(annotation.getTestName(), testDescription);
				}

				else {
					annotation.setEnabled(false);
				}

			}else {
				annotation.setEnabled(true);
				getKeyValidate(annotation.getTestName(), testMethod.getName());
				if (annotation.getDescription() != null) {
					testDescription = annotation.getDescription();
				}
				CoreConstants.TEST_DESCRIPTION.put(annotation.getTestName(), testDescription);
			}

		}else {
			CoreConstants.READ_EXCEL = false;
			annotation.setEnabled(false);
		}
	}

	/**
	 * Appends the method name to the list kept for that test name, so methods sharing a testName
	 * accumulate; FactoryTest's three TC-1 methods give TC-1 a list holding all three names.
	 * Duplicates are not filtered.
	 */
	private void getKeyValidate(String testName, String testMethod) {
		Set<String> keys = CoreConstants.EXECUTION_TESTCASE.keySet();
		List<String> testMethods = new ArrayList<String>();
		if (keys.contains(testName)) {
			testMethods = CoreConstants.EXECUTION_TESTCASE.get(testName);
			testMethods.add(testMethod);
		} else {
			testMethods.add(testMethod);
		}
		CoreConstants.EXECUTION_TESTCASE.put(testName, testMethods);
	}

}
