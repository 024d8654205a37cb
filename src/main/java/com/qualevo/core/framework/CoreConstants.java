package com.qualevo.core.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The run's settings and shared state, set by Xenon.setConstants from the property files.
 */
public class CoreConstants {

	public static String SCREENSHOTFOLDER;
	public static String RUNTIME_LOG;
	public static String LOG_FILE;
	/** The file that log4j.properties writes. */
	public static String LOG_FILE_PATH = "target/xenon.log";
	public static String XENON_SERVER_WS;
	public static String PRIVATE_MODE;
	public static String DOWNLOAD_PATH;
	public static String BROWSER;
	public static String SCREENSHOT;
	public static String RAISED_BUG;
	public static String BUILD_ID;
	public static String DIRECTORY_NAME;
	public static String DATASHEET_INFORMATION;
	/**
	 * Seconds. Driver's implicit wait and the waits in Elements and Timer all read it, so one
	 * change moves every wait.
	 */
	public static int DEFAULTTIME;
	public static boolean PRODUCTION;
	public static boolean DEVELOPMENT_MODE;
	public static boolean READ_EXCEL;
	/** The test names chosen to run. */
	public static List<String> TEST_EXEC = new ArrayList<String>();
	/**
	 * Test name to the description from its annotation.
	 */
	public static Map<String, String> TEST_DESCRIPTION = new HashMap<String, String>();
	/**
	 * Test name to the names of its methods; AnnotationTransformerTest expects "toString" for
	 * SAL-37.
	 */
	public static Map<String, List<String>> EXECUTION_TESTCASE = new HashMap<String, List<String>>();

	public enum screenShotType {
		BROWSER
	}
}
