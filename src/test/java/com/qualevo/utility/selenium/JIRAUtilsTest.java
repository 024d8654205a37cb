package com.qualevo.utility.selenium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualevo.core.framework.PropertyFiles;
import com.qualevo.core.framework.Xenon;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.XenonServer;

public class JIRAUtilsTest {

	private static HttpServer server;

	@BeforeClass
	public static void startStandIn() throws Exception {
		Xenon.getXenonInstance();
		// the JIRA project comes from production.properties, as production mode reads it
		Xenon.productionProperties = PropertyFiles.getInstance().readProperty("configuration/production.properties");
		server = XenonServer.start(8090);
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop(0);
	}

	@Test
	public void createBugFilesABugInTheProject() {
		String first = new JIRAUtils().createBug("Login fails", "The Home link is missing");
		String second = new JIRAUtils().createBug("Logout fails", "line one\n\"quoted\"");
		assertTrue(first, first.matches("XEN-\\d+"));
		assertTrue(second, second.matches("XEN-\\d+"));
		assertNotEquals(first, second);
		assertEquals("Logout fails", XenonServer.CALLS.get(XenonServer.CALLS.size() - 1).get("summary"));
	}

	@Test
	public void aRefusedLoginGivesZero() {
		String password = Xenon.configProperties.put("BUG_PASSWORD", "");
		try {
			assertEquals("0", new JIRAUtils().createBug("Login fails", "refused"));
		} finally {
			Xenon.configProperties.put("BUG_PASSWORD", password);
		}
	}
}
