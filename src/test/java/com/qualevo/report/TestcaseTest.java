/*
 * Exercises report.Testcase against a local HTTP server from stubs.XenonServer on port 8090, which
 * records each request in XenonServer.CALLS. Settings are loaded once, and a three-byte temporary
 * file serves as every step's screenshot. Each test reads back only its own calls, either by
 * slicing CALLS from the size it had before the call or by taking its last entries.
 */
package com.qualevo.report;

import static org.junit.Assert.assertEquals;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.Xenon;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.XenonServer;

public class TestcaseTest {

	private static HttpServer server;
	private static File shot;
	private static final String URL = "http://localhost:8090/xenon/";
	private final Testcase testcase = new Testcase();

	@BeforeClass
	public static void startStandIn() throws Exception {
		Xenon.getXenonInstance();
		server = XenonServer.start(8090);
		shot = File.createTempFile("step", ".png");
		shot.deleteOnExit();
		Files.write(shot.toPath(), new byte[] { 1, 2, 3 });
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop(0);
	}

	private static HashMap<String, String> step(String status) {
		HashMap<String, String> step = new HashMap<String, String>();
		step.put("stepDescription", "step");
		step.put("actualResult", "value");
		step.put("status", status);
		step.put("takeScreenshot", "no");
		step.put("raiseBug", "no");
		step.put("screenshotLink", shot.getPath());
		step.put("dirName", "run-1");
		return step;
	}

	@Test
	public void onlyAFailedStepsScreenshotIsSentWhenScreenshotsAreOff() {
		HashMap<Integer, HashMap<String, String>> steps = new HashMap<Integer, HashMap<String, String>>();
		steps.put(1, step("1"));
		steps.put(2, step("2"));
		HashMap<String, HashMap<Integer, HashMap<String, String>>> data = new HashMap<String, HashMap<Integer, HashMap<String, String>>>();
		data.put("SAL-38", steps);
		// Counting first lets the test see only the uploads made by this call, since CALLS keeps
		// entries from earlier tests.
		int before = XenonServer.CALLS.size();
		testcase.addTestCaseData(data, 1);
		List<Map<String, String>> uploads = XenonServer.calls(XenonServer.CALLS.subList(before, XenonServer.CALLS.size()),
				"uploadscreenshot");
		// With takeScreenshot set to "no", the passing step's screenshot stays local and only the
		// failed step's file is uploaded, with its three bytes intact.
		assertEquals(1, uploads.size());
		assertEquals(shot.getName(), uploads.get(0).get("fileName"));
		assertEquals("3", uploads.get(0).get("bytes"));
	}

	@Test
	public void aFailedStepsStatusSticksForTheTest() {
		HashMap<Integer, HashMap<String, String>> steps = new HashMap<Integer, HashMap<String, String>>();
		steps.put(1, step("1"));
		steps.put(2, step("2"));
		steps.put(3, step("1"));
		HashMap<String, HashMap<Integer, HashMap<String, String>>> data = new HashMap<String, HashMap<Integer, HashMap<String, String>>>();
		data.put("SAL-37", steps);
		testcase.addTestCaseData(data, 2);
		Map<String, String> got = XenonServer.CALLS.get(XenonServer.CALLS.size() - 1);
		JSONObject sent = new JSONObject(got.get("testStepJson"));
		// One failed step among passing ones makes the whole test's status "2", and the second
		// argument of addTestCaseData comes back as datasetId.
		assertEquals("2", sent.get("TestStatus"));
		assertEquals(2, sent.get("datasetId"));
		assertEquals(3, sent.getJSONObject("Map").getJSONObject("SAL-37").length());
	}

	@Test
	public void serverCallsAnswerOk() {
		// All three calls succeed when every parameter is filled in, and the bug ID and test-case
		// prefix reach the server as request parameters.
		assertEquals("OK", testcase.updateBuildStatus(URL, 7, "stamp-1"));
		assertEquals("OK", testcase.updateTestcaseStartTime(URL, "7", "SAL", "stamp-1"));
		assertEquals("insertautoexesteps OK", testcase.sendTestcaseSteps(new JSONObject(),
				new HashMap<String, HashMap<Integer, HashMap<String, String>>>(), "1", "XEN-1"));
		Map<String, String> got = XenonServer.CALLS.get(XenonServer.CALLS.size() - 1);
		assertEquals("XEN-1", got.get("bugID"));
		assertEquals("SAL", XenonServer.CALLS.get(XenonServer.CALLS.size() - 2).get("testCasePrefix"));
	}

	@Test
	public void aMissingParameterOrAnotherAnswerGivesFailed() {
		// An empty timestamp or prefix makes the call answer "FAILED" rather than throw.
		assertEquals("FAILED", testcase.updateBuildStatus(URL, 7, ""));
		assertEquals("FAILED", testcase.updateTestcaseStartTime(URL, "7", "", "stamp-1"));
		// sendTestcaseSteps takes its base URL from XENON_SERVER_WS, so pointing it at another
		// path gives "FAILED"; the finally block restores it for later tests in this JVM.
		CoreConstants.XENON_SERVER_WS = "http://localhost:8090/elsewhere/";
		try {
			assertEquals("FAILED", testcase.sendTestcaseSteps(new JSONObject(),
					new HashMap<String, HashMap<Integer, HashMap<String, String>>>(), "1", "XEN-1"));
		} finally {
			CoreConstants.XENON_SERVER_WS = URL;
		}
	}
}
