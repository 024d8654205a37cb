/*
 * Sends test execution results to the report server over HTTP with the Jersey client.
 * addTestCaseData walks a map of test case name to step number to step fields. For each step it
 * uploads screenshots through Utility and raises bugs through Bug. It then folds all step statuses
 * into one status and passes the map and that status to updateTestCasedata, which posts them as
 * JSON. The other public methods each post a single request and reduce the answer to "OK",
 * "FAILED" or the response body, and stepData is the only field written during a run.
 */
package com.qualevo.report;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.qualevo.bugtracker.Bug;
import com.qualevo.core.framework.CoreConstants;
import com.qualevo.oauthclient.XenonOAuth2Client;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * <li> This class will be used to handle all  the test case level services 
 * <li> like: catching web services,error info,test case related info based on the test case status.
 * <li> and prepare a data to sent on report server.
 * <li> updating screenshots to server.
 * <li> updating bugs to server.
 * 
 */
public class Testcase {
	/**
	 * Replaced by each test case's step map inside addTestCaseData, so after a call it holds the
	 * last case visited; the initial empty map is never read.
	 */
	private  HashMap<Integer, HashMap<String, String>> stepData = new HashMap<>();
	private  Utility utility = new Utility();
	private Bug bug=new Bug();
	private XenonOAuth2Client xenonOAuth2Client = XenonOAuth2Client.getInstance();

	/**
	 * Walks every test case and step, uploads screenshots and raises bugs per step, then posts one
	 * combined status for the whole map; returns the server's answer, "FAILED" when the post failed.
	 */
	public String addTestCaseData(HashMap<String, HashMap<Integer, HashMap<String, String>>> testCaseData, Integer datasetId) {

		// Stays "" when no step carries status "1", "2" or "3", and that empty status is what gets
		// posted.
		String testCaseStatus = "";
		// Acts as a latch: the first step with status "2" turns it false, after which no later
		// step in any test case can change testCaseStatus.
		boolean isFail = true;
		Set<String> testCases = testCaseData.keySet();
		for (String testCase : testCases) {
			stepData = testCaseData.get(testCase);
			Set<Integer> steps = stepData.keySet();
			for (Integer step : steps) {

				HashMap<String, String> stepValues = stepData.get(step);
				// Each step map must hold takeScreenshot, raiseBug and status; a missing key makes
				// get return null and equalsIgnoreCase throw, ending the whole call. A screenshot
				// is uploaded for "yes", for "no" only when the status is "2", and for any other
				// value not at all.
				if(stepValues.get("takeScreenshot").equalsIgnoreCase("yes"))
				{
					utility.sendFile(stepValues.get("screenshotLink"),stepValues.get("dirName"));
				}
				else if(stepValues.get("takeScreenshot").equalsIgnoreCase("no") && 
						stepValues.get("status").equalsIgnoreCase("2"))
				{
					utility.sendFile(stepValues.get("screenshotLink"),stepValues.get("dirName"));
				}
				// Bugs are raised per step, independent of the status folding below.
				if(stepValues.get("raiseBug").equalsIgnoreCase("yes"))
				{
					bug.raiseBug(testCase,step,stepValues.get("stepDescription"),stepValues.get("actualResult"),stepValues.get("screenshotLink"),stepValues.get("buildId"),stepValues.get("dirName"));
				}
				// Example: steps with statuses 1, 3, 1 leave "1" (the last one visited), while 1,
				// 2, 3 leave "2" because the latch closes at the 2.
				if (isFail)
				{
					if (stepValues.get("status").equalsIgnoreCase("1"))
					{
						testCaseStatus ="1";
					}
					else if (stepValues.get("status").equalsIgnoreCase("2"))
					{
						testCaseStatus = "2";
						isFail = false;
					}
					else if (stepValues.get("status").equalsIgnoreCase("3"))
					{					
						testCaseStatus ="3";
					}
				}
			}
		}			
		return updateTestCasedata(testCaseData,testCaseStatus,datasetId);		
	}

	private String updateTestCasedata(HashMap<String, HashMap<Integer, HashMap<String, String>>> testCaseData,
			String testCaseStatus,Integer datasetId) {
		String result = null;
		JSONObject testStepJson = new JSONObject();

		try {
			// The JSON carries the whole nested map, not just the derived status, next to
			// datasetId.
			testStepJson.put("Map", testCaseData);
			testStepJson.put("TestStatus", testCaseStatus);
			testStepJson.put("datasetId", datasetId);

			Client client = Client.create();

			// The whole JSON travels URL-encoded in the testStepJson query parameter and the POST
			// has no body; the one-argument URLEncoder.encode uses the platform default charset.
			WebResource webResource = client.resource(CoreConstants.XENON_SERVER_WS + "insertautoexesteps?testStepJson="
					+ URLEncoder.encode(testStepJson.toString()));

			ClientResponse response = webResource.accept("application/json").post(ClientResponse.class);

			// Any status other than 200 yields "FAILED"; a 200 returns the response body
			// unchanged.
			if (response.getStatus() != 200) {
				result = "FAILED";
				System.out.println("\nException : server responded message with HTTP error code -------- " + response);
			} else {
				result = response.getEntity(String.class);
			}
		} catch (Exception e) {
			// Failures while building the JSON, encoding or sending also come back as "FAILED"
			// instead of propagating.
			result = "FAILED";
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Returns "OK" when the server answers 200, otherwise "FAILED".
	 */
	public String updateBuildStatus(String url,int buildId,String buildStamp)
	{
		String result = "FAILED";
		try {
			Client client = Client.create();
			// The int buildId is appended as is; only buildStamp is URL-encoded, as UTF-8.
			WebResource webResource = client.resource(url+"sendmailonexeccomplete?buildId="+buildId+"&buildStamp="+URLEncoder.encode(buildStamp, "UTF-8"));

			ClientResponse response = webResource.accept("application/json")
					.type("application/json").post(ClientResponse.class);

			if (response.getStatus() != 200) {
				result = "FAILED";
			} else {
				result = response.getEntity(String.class);
				result = "OK";
			}
		} catch (Exception e) {
			result = "FAILED";
			e.printStackTrace();
		}

		return result;

	}
	
	
	/**
	 * Same contract as updateBuildStatus: "OK" on a 200 answer, otherwise "FAILED".
	 */
	public String updateTestcaseStartTime(String url,String buildId,String testCasePrefix,String buildStamp)
	{
		String result = "FAILED";
		
		try {
			Client client = Client.create();

			// All three query parameters are URL-encoded as UTF-8.
			WebResource webResource = client.resource(url+"insertcstarttime?buildId="+URLEncoder.encode(buildId, "UTF-8")+"&testCasePrefix="+URLEncoder.encode(testCasePrefix, "UTF-8")+"&buildStamp="+URLEncoder.encode(buildStamp, "UTF-8"));

			ClientResponse response = webResource.accept("application/json")
					.type("application/json").post(ClientResponse.class);

			if (response.getStatus() != 200) {
				result = "FAILED";
			} else {
				result = response.getEntity(String.class);
				result = "OK";
			}
		} catch (Exception e) {
			result = "FAILED";
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Adds Map and TestStatus to the caller's JSON object, so that object is changed after the
	 * call, then posts it like updateTestCasedata with an extra bugID parameter appended as given,
	 * which must therefore already be valid in a query string. There is no try/catch: client
	 * errors reach the caller, and only a non-200 answer becomes "FAILED".
	 */
	public String sendTestcaseSteps(JSONObject testStepJson, HashMap<String,HashMap<Integer, HashMap<String, String>>> testCaseDataToSend,String testCaseStatus,String jiraBugID)
	{
		testStepJson.put("Map", testCaseDataToSend);
		testStepJson.put("TestStatus", testCaseStatus);

		Client client = Client.create();

		//Send TestCase teps to server
		WebResource webResource = client
				.resource(CoreConstants.XENON_SERVER_WS + "insertautoexesteps?testStepJson="
						+ URLEncoder.encode(testStepJson.toString())+"&bugID="+jiraBugID);

		ClientResponse response = webResource.accept("application/json").post(ClientResponse.class);

		if (response.getStatus() != 200) {
			System.out.println("\nException : server responded message with HTTP error code -------- " + response);
			return "FAILED";
		}

		return response.getEntity(String.class);

	}
}
