/*
 * Starts XenonTest.main in a separate JVM whose classpath puts a temporary configuration folder
 * ahead of the shipped one. It captures the combined output and checks the TestNG summary, the
 * listener's marks and the requests recorded by stubs.XenonServer. Three tests share one
 * production run through production(), which caches both its output and a copy of the calls.
 * settingsAreLoaded instead reads the shipped settings inside this JVM.
 */
package com.qualevo.testcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualevo.core.framework.CoreConstants;
import com.qualevo.core.framework.Xenon;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;

import stubs.XenonServer;

/**
 * Runs the program as its users do: XenonTest.main in a child JVM, against the stand-in started
 * here.
 */
public class XenonTestTest {

	private static String productionOutput;
	private static List<Map<String, String>> productionCalls;

	/** Runs XenonTest.main; settings in overrides (file name, then lines) shadow the shipped ones. */
	private static String runProgram(boolean standIn, String... overrides) throws Exception {
		// Overrides are written to settings/configuration, and because settings comes first on the
		// child's classpath, the child loads these copies instead of the shipped files.
		Path settings = Files.createTempDirectory("settings");
		Files.createDirectories(settings.resolve("configuration"));
		for (int i = 0; i < overrides.length; i += 2) {
			String text = new String(Files.readAllBytes(Paths.get("src/main/resources/configuration", overrides[i])),
					StandardCharsets.UTF_8);
			for (String line : overrides[i + 1].split("\n")) {
				// Each override line replaces the whole line that starts with the same key, so
				// "PRODUCTION=yes" rewrites the line beginning "PRODUCTION="; a key absent from
				// the file changes nothing.
				text = text.replaceAll("(?m)^" + line.substring(0, line.indexOf('=') + 1) + ".*$", line);
			}
			Files.write(settings.resolve("configuration").resolve(overrides[i]), text.getBytes(StandardCharsets.UTF_8));
		}
		XenonServer.CALLS.clear();
		// When the flag is false nothing listens on port 8090, so the child's calls to the server
		// get no answer.
		HttpServer server = standIn ? XenonServer.start(8090) : null;
		try {
			Path output = Files.createTempFile("run", ".log");
			Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
					settings + File.pathSeparator + System.getProperty("java.class.path"), XenonTest.class.getName())
					.redirectErrorStream(true).redirectOutput(output.toFile()).start();
			assertTrue("the program ends when the suite ends", program.waitFor(240, TimeUnit.SECONDS));
			return new String(Files.readAllBytes(output), StandardCharsets.UTF_8);
		} finally {
			if (server != null) {
				server.stop(0);
			}
		}
	}

	/** DotTestListener's marks, which stand at the start of a line before what the next test prints. */
	private static String marks(String output) {
		StringBuilder marks = new StringBuilder();
		// A group of marks counts only at the start of a line and only when a digit, a hyphen or
		// the line's end follows it, so the line "Failures: 1" is skipped because "a" follows its
		// "F".
		Matcher mark = Pattern.compile("(?m)^[.FS]+(?=[-\\d]|$)").matcher(output);
		while (mark.find()) {
			marks.append(mark.group());
		}
		return marks.toString();
	}

	/** PRODUCTION=yes with the log streamed, bugs raised and SAL-37 alone chosen; run once. */
	private static synchronized String production() throws Exception {
		// The first caller runs the program, and synchronized keeps concurrent callers from
		// starting a second run.
		if (productionOutput == null) {
			productionOutput = runProgram(true, "configuration.properties", "PRODUCTION=yes\nRUNTIME_LOG=YES\nLOG_FILE=YES",
					"production.properties", "TEST_CASE=SAL-37\nRAISED_BUG=yes");
			// CALLS is copied because a later runProgram clears it.
			productionCalls = new ArrayList<Map<String, String>>(XenonServer.CALLS);
		}
		return productionOutput;
	}

	@Test
	public void programRunsTheSuite() throws Exception {
		// The run is expected to write its start screenshot at this absolute path, so the old file
		// is deleted first to prove that this run made it.
		File start = new File("/xenon-core/target/abc.png");
		start.delete();
		String output = runProgram(true);
		assertTrue(output, output.contains("Total tests run: 8, Failures: 0, Skips: 0"));
		// All eight tests pass, each printing one "." mark, and the login service is called
		// exactly once.
		assertEquals(output, "........", marks(output));
		assertTrue("the start screenshot", start.length() > 0);
		assertEquals(1, XenonServer.calls(XenonServer.CALLS, "login").size());
	}

	@Test
	public void loginFailsWithoutTheStandIn() throws Exception {
		String output = runProgram(false);
		// Without the server, one of the eight tests fails, so the marks are seven "." and one
		// "F".
		assertTrue(output, output.contains("Total tests run: 8, Failures: 1, Skips: 0"));
		assertEquals(output, 8, marks(output).length());
		assertEquals(output, "F", marks(output).replace(".", ""));
	}

	@Test
	public void settingsAreLoaded() {
		Xenon.getXenonInstance();
		assertEquals("chrome", CoreConstants.BROWSER);
		assertEquals(5, CoreConstants.DEFAULTTIME);
		assertEquals("NO", CoreConstants.PRIVATE_MODE);
		assertEquals("http://localhost:8090/xenon/", CoreConstants.XENON_SERVER_WS);
		assertEquals("http://localhost:8090/app/", Xenon.configProperties.get("APP_URL"));
		assertEquals("target/downloads", Xenon.driverProperties.get("DOWNLOAD_PATH"));
		assertEquals("datasheet/login.xlsx", Xenon.dataSheetProperties.get("SAL-38"));
		assertFalse(CoreConstants.PRODUCTION);
		assertFalse(CoreConstants.DEVELOPMENT_MODE);
		assertTrue(new File(CoreConstants.SCREENSHOTFOLDER).isDirectory());
	}

	@Test
	public void productionSettingsChooseTheTests() throws Exception {
		String output = production();
		// The production settings reach the program: its log lines echo them, and only SAL-37
		// runs.
		assertTrue(output, output.contains("Development Mode PRODUCTION"));
		assertTrue(output, output.contains("Raise Bug yes"));
		assertTrue(output, output.contains("Test case for Execution are : [SAL-37]"));
		assertTrue(output, output.contains("Total tests run: 1, Failures: 0, Skips: 0"));
	}

	@Test
	public void productionRunStreamsTheLog() throws Exception {
		production();
		boolean streamed = false;
		for (Map<String, String> got : XenonServer.calls(productionCalls, "postlog")) {
			assertEquals("build-1", got.get("logDir"));
			// Every streamed log line goes to the build-1 directory, and at least one ends with
			// the production line.
			streamed |= got.get("logLine").endsWith("Production Enabled yes");
		}
		assertTrue(streamed);
	}

	@Test
	public void productionRunSendsResults() throws Exception {
		production();
		List<Map<String, String>> uploads = XenonServer.calls(productionCalls, "uploadscreenshot");
		// each of the five steps' screenshots, once as a screenshot and once with its bug
		assertEquals(10, uploads.size());
		assertEquals("build-1", uploads.get(0).get("dirName"));
		assertTrue(Integer.parseInt(uploads.get(0).get("bytes")) > 0);
		List<Map<String, String>> results = XenonServer.calls(productionCalls, "insertautoexesteps");
		assertEquals(1, results.size());
		JSONObject sent = new JSONObject(results.get(0).get("testStepJson"));
		assertEquals("1", sent.get("TestStatus"));
		assertEquals(1, sent.get("datasetId"));
		JSONObject steps = sent.getJSONObject("Map").getJSONObject("SAL-37");
		assertEquals(5, steps.length());
		assertEquals("fggg", steps.getJSONObject("1").get("actualResult"));
		assertEquals("1", steps.getJSONObject("1").get("status"));
	}
}
