/*
 * Calls AnnotationTransformer.transform directly on hand-built TestNG annotations, with SAL-37 and
 * SAL-38 chosen to run. It checks which tests stay enabled and what the transformer records in
 * CoreConstants and Xenon.dataSheetProperties.
 */
package com.qualevo.utility.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.PropertyFiles;
import com.qualevo.core.framework.Utility;
import com.qualevo.core.framework.Xenon;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.testng.internal.annotations.TestAnnotation;

public class AnnotationTransformerTest {

	private final AnnotationTransformer transformer = new AnnotationTransformer();

	@BeforeClass
	public static void chooseTests() {
		// TEST_EXEC is static, so this choice stays for every test in this JVM.
		new Utility().getTestCase("SAL-37, SAL-38");
	}

	private TestAnnotation transform(String testName, String dataProvider, String description) throws Exception {
		TestAnnotation annotation = new TestAnnotation();
		annotation.setTestName(testName);
		annotation.setDataProvider(dataProvider);
		annotation.setDescription(description);
		// Any real method serves; its name, toString, is what EXECUTION_TESTCASE records for the
		// test.
		Method method = Object.class.getMethod("toString");
		transformer.transform(annotation, null, null, method);
		return annotation;
	}

	@Test
	public void onlyListedTestsRunAndDataDrivenOnesNeedAProvider() throws Exception {
		assertFalse("not listed", transform("TC-1", "", "").getEnabled());
		assertTrue("listed", transform("SAL-37", "", "login").getEnabled());
		assertEquals(Arrays.asList("toString"), CoreConstants.EXECUTION_TESTCASE.get("SAL-37"));
		assertEquals("login", CoreConstants.TEST_DESCRIPTION.get("SAL-37"));
		// SAL-38 is chosen, but with an empty data provider it stays disabled.
		assertFalse("data-driven without a provider", transform("SAL-38", "", "").getEnabled());
	}

	@Test
	public void productionMapsEachTestPrefixToItsDatasheet() throws Exception {
		// Production mode takes the datasheet mapping from DATASHEET_INFORMATION, read here from
		// the shipped production settings; both statics stay set after this test.
		CoreConstants.PRODUCTION = true;
		CoreConstants.DATASHEET_INFORMATION = PropertyFiles.getInstance()
				.readProperty("configuration/production.properties").get("DATASHEET");
		assertTrue(transform("SAL-38", "Auth", "rows").getEnabled());
		assertEquals("datasheet/login.xlsx", Xenon.dataSheetProperties.get("SAL-38"));
	}
}
