/*
 * Files a bug through the tracker's REST issue endpoint. createBug builds a JSON issue from the
 * summary and description, plus the project key, issue type, URL and credentials read from
 * property maps inherited from Xenon. It posts that issue with Basic authentication and returns
 * the key field of the JSON reply. Every failure ends in the catch block and yields "0".
 */
package com.qualevo.utility.selenium;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.Base64;
import com.qualevo.core.framework.Xenon;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.naming.AuthenticationException;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class JIRAUtils extends Xenon {

	/**
	 * Logger
	 */
	private static Logger logger = Logger.getLogger(JIRAUtils.class);

	/**
	 * Creates Bug
	 * @param summary
	 * @param desc
	 * @return The key of the created bug, or "0" on failure
	 */
	public String createBug(String summary, String desc) {
		try {
			Client client = Client.create();
			WebResource webResource = client.resource(configProperties
					.get("BUG_URL") + "/rest/api/2/issue");

			// Only summary and description pass through JSONObject.quote, so a summary He said
			// "hi" is sent as "He said \"hi\"". The project key and issue type are inserted as
			// they are.
			String data = "{\"fields\":{" + "\"project\":{"
					+ "\"key\":\"" + productionProperties.get("JIRA_PROJECT_NAME") + "\"},"
					+ "\"summary\":"
					+ JSONObject.quote(summary)
					+ ",\"description\":"
					+ JSONObject.quote(desc)
					+ ",\"issuetype\":{\"name\":\""+ configProperties.get("BUG_TYPE") + "\"}}}";

			// The Basic credential is the Base64 form of username:password.
			String auth = new String(Base64.encode(configProperties
					.get("BUG_USERNAME")
					+ ":" + configProperties.get("BUG_PASSWORD")));

			ClientResponse response = webResource.header("Authorization",
					"Basic " + auth).type("application/json")
					.accept("application/json")
					.post(ClientResponse.class, data);
			// Reads the body into memory and closes the connection's stream, whatever the status.
			response.bufferEntity();
			int statusCode = response.getStatus();
			if (statusCode == 401) {
				throw new AuthenticationException("Invalid Username or Password");
			} else if(statusCode == 403){
				throw new AuthenticationException("Forbidden");
			} else if (statusCode != 200 && statusCode != 201) {
				System.out.print("Http Error : " + statusCode);
			}else {
				System.out.println("Bug Created Succesfully");
			}

			BufferedReader inputStream = new BufferedReader(
					new InputStreamReader(response.getEntityInputStream()));
			String line = null;
			String responseData = "";
			while ((line = inputStream.readLine()) != null) {
				responseData += line;
			}

			JSONObject responseJson = new JSONObject(responseData);
			return responseJson.get("key").toString();

		} catch (Exception e) {
			logger.fatal("problem in creating Bug...");
			logger.info(e.getMessage());
			return "0";
		}

	}

}
