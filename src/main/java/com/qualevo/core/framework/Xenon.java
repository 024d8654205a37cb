/*
 * Configures and launches TestNG runs. On the first call, getXenonInstance loads the
 * configuration, driver and datasheet properties into shared static maps and creates the
 * screenshot folder. It then copies the settings into CoreConstants through setConstants before
 * building the single instance; later calls return that instance without reloading. excute builds
 * a TestNG run from a suite file and uses those CoreConstants values to decide on the annotation
 * transformer and on whether to follow the log file in parallel.
 */
package com.qualevo.core.framework;

import com.qualevo.utility.selenium.AnnotationTransformer;
import com.qualevo.utility.selenium.DotTestListener;
import com.qualevo.utility.selenium.Framework;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.testng.TestNG;

/**(XENON Framework)
 *
 */
public class Xenon extends CoreConstants implements Framework {
	
	/**
	 * Static maps filled by getXenonInstance and read by setConstants, so every caller in the JVM
	 * sees the same contents.
	 */
	public static HashMap<String, String> configProperties = new HashMap<String, String>();
	public static HashMap<String, String> productionProperties = new HashMap<String, String>();
	public static HashMap<String, String> driverProperties = new HashMap<String, String>();
	public static HashMap<String, String> dataSheetProperties = new HashMap<String, String>();
	
	final LogMonitor log = new LogMonitor();
	private static PropertyFiles readProperty = new PropertyFiles();
	private static Utility utility = new Utility();
	private static Logger logger = Logger.getLogger(Xenon.class);
	private static Xenon xenon = null ;
	
	protected Xenon() {
	}
	public static Xenon getXenonInstance() {
		    if (xenon == null) {
		    	configProperties = readProperty.readProperty("configuration/configuration.properties");
	    		driverProperties = readProperty.readProperty("configuration/driver.properties");
	    		dataSheetProperties = readProperty.readProperty("configuration/datasheet.properties");
	    		
	    		utility.createFolder("target/screenshots"); // Create folder for screenshots 
	  	    	// setConstants reads configProperties and driverProperties, so it must run after
	  	    	// both are loaded.
	  	    	setConstants();
    			xenon = new Xenon();
		    }
		    return xenon;
	}
		  	
	private static void setConstants () {
		
	  	CoreConstants.SCREENSHOTFOLDER = "target/screenshots";
	    CoreConstants.RUNTIME_LOG = configProperties.get("RUNTIME_LOG");
	    CoreConstants.LOG_FILE = configProperties.get("LOG_FILE");
	    CoreConstants.XENON_SERVER_WS = configProperties.get("XENON_SERVER_WS");
	    // DEFAULTTIME must hold an integer string; a missing or non-numeric value throws and
	    // aborts initialisation before the instance is created.
	    CoreConstants.DEFAULTTIME = Integer.parseInt(configProperties.get("DEFAULTTIME").toString());
	    CoreConstants.PRIVATE_MODE = driverProperties.get("PRIVATE_MODE").toUpperCase();
	    CoreConstants.DOWNLOAD_PATH = driverProperties.get("DOWNLOAD_PATH");
	    
	    // Production takes the browser, screenshot, bug, build, directory and datasheet settings
	    // from production.properties. It also overrides the server address read above and turns
	    // development mode on.
	    if (configProperties.get("PRODUCTION").equalsIgnoreCase("yes")) {
	    	CoreConstants.PRODUCTION = true; // production true
	    	  
	    	productionProperties = readProperty.readProperty("configuration/production.properties");  
	    	
	    	CoreConstants.BROWSER = productionProperties.get("BROWSER");
	    	CoreConstants.SCREENSHOT = productionProperties.get("SCREENSHOT");
	    	CoreConstants.RAISED_BUG = productionProperties.get("RAISED_BUG");
	    	CoreConstants.BUILD_ID = productionProperties.get("BUILD_ID");
		    	
	    	CoreConstants.DIRECTORY_NAME = productionProperties.get("DIRENAME");
	    	CoreConstants.DATASHEET_INFORMATION = productionProperties.get("DATASHEET");
		    	
		    utility.getTestCase(productionProperties.get("TEST_CASE"));
		    CoreConstants.XENON_SERVER_WS =  productionProperties.get("XENON_SERVER_WS");
		    configProperties.put("DEVELOPMENT_MODE", "PRODUCTION"); // put development mode in production
		    CoreConstants.DEVELOPMENT_MODE = true;
		    
		    // In production, the entries loaded from datasheet.properties are discarded by
		    // replacing the map with an empty one.
		    dataSheetProperties = new HashMap<String, String>();// create new hashmap 
		    
	    } else {
	  	    CoreConstants.BROWSER = configProperties.get("BROWSER");
	    	CoreConstants.SCREENSHOT = configProperties.get("SCREENSHOT");
		    CoreConstants.RAISED_BUG = configProperties.get("RAISED_BUG");
		    
		    // Outside production, a DEVELOPMENT_MODE of "production" in any case still loads the
		    // test case list and turns development mode on.
		    if (configProperties.get("DEVELOPMENT_MODE").equalsIgnoreCase("PRODUCTION")) {
	    		  utility.getTestCase(configProperties.get("TEST_CASE"));
	    		  CoreConstants.DEVELOPMENT_MODE = true;
		    }
	    }
	   
	    logger.info("---------Execution configuration are--------------");
	    logger.info("Browser :" + CoreConstants.BROWSER);
	    logger.info("Browser Mode :" + CoreConstants.PRIVATE_MODE);
	    logger.info("Screenshot " + CoreConstants.SCREENSHOT);
	    logger.info("Raise Bug " + CoreConstants.RAISED_BUG);
	    logger.info("Development Mode " + configProperties.get("DEVELOPMENT_MODE"));
	    logger.info("Production Enabled " + configProperties.get("PRODUCTION"));
	    logger.info("Test case for Execution are : " + TEST_EXEC );
	    logger.info("-------------------------------------------------");
	
	}
	  
	/** Test Execution from TestNG(testng.xml)
	   * testNgXML - xml of testng file
	   */
	
	public void excute(String testNgXML) throws URISyntaxException {
		// The name is resolved against src/main/resources under the working directory; for
		// example, "testng.xml" becomes that folder's testng.xml.
		File file = new File("src/main/resources/"+testNgXML);
	    String absolutePath = file.getAbsolutePath();
	    TestNG testng = new TestNG();
	    DotTestListener dotTestListener = new DotTestListener();
	    List<String> suitesList = new ArrayList<String>();
	    AnnotationTransformer annotationTransformer = new AnnotationTransformer();
	    suitesList.add(absolutePath);
	    testng.setTestSuites(suitesList);
	    testng.addListener(dotTestListener);
	    
	    // The transformer is attached only when setConstants turned development mode on.
	    if (CoreConstants.DEVELOPMENT_MODE){
	    	testng.setAnnotationTransformer(annotationTransformer);
	    }
	   
	    // Only when both flags are "YES" do the tests run on a background thread while a second
	    // thread follows the log file.
	    if (CoreConstants.RUNTIME_LOG.equalsIgnoreCase("YES") && CoreConstants.LOG_FILE.equalsIgnoreCase("YES")) {

		   	  new Thread() {
		   	     public void run() {
		   	           testng.run();
		   	           // readLog never returns normally, so exiting the JVM once the tests finish
		   	           // is what stops the log-following thread.
		   	           System.exit(0);
		   	     }
		   	  }.start();
		   	  
		   	  new Thread() {
		   	     public void run() {
			   	       try {
			   	    	   	log.readLog(CoreConstants.LOG_FILE_PATH,CoreConstants.DIRECTORY_NAME);
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("Exception :"+ e);
						}
		   	     }
		   	 }.start();
	    
	  } else {
	   	  // Otherwise the tests run on the calling thread and excute returns when they finish.
	   	  testng.run();
	  }
	}

}
