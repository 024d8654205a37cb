/*
 * Follows a log file and forwards each line to a web service. readLog polls the file line by line,
 * waiting half a second at the current end. It passes each URL-encoded line and directory to
 * postLog, which sends an HTTP POST through a Jersey client and returns the response body, or
 * "FAILED" on any error.
 */
package com.qualevo.core.framework;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URLEncoder;

public class LogMonitor {

	public void readLog(String logPath, String logDir) throws Exception {
		String line;
		FileReader fr = new FileReader(logPath);
		BufferedReader br = new BufferedReader(fr);

		// Follow the log file and post each new line to the server
		while (true) {
			line = br.readLine();
			// A null line means no new text yet rather than the end of work, so the loop waits and
			// retries; the method returns only by throwing.
			if (line == null) {
				System.out.println("waiting--------------");
				Thread.sleep(500L);
				continue;
			} else {

				System.out.println("\nReading Log :" + line);
				// The line and logDir are URL-encoded because they are put into the query string.
				postLog(CoreConstants.XENON_SERVER_WS, URLEncoder.encode(line, "UTF-8"), URLEncoder.encode(logDir, "UTF-8"));

			}
		}
	}

	public static String postLog(String url, String logLine, String logDir) {
		String result = "FAILED";

		try {

			Client client = Client.create();

			WebResource webResource = client.resource(url + "/postlog?logLine=" + logLine + "&logDir=" + logDir);
			ClientResponse response = webResource.accept("application/json").post(ClientResponse.class);

			// The exception thrown here is caught just below, so callers get "FAILED" rather than
			// an exception.
			if (response.getStatus() != 200) {
				result = "FAILED";
				response.close();
				throw new RuntimeException(
						"Exception : server responded message with HTTP error code -------- " + response.getStatus());
			}
			result = response.getEntity(String.class);

		} catch (Exception e) {
			result = "FAILED";
			e.printStackTrace();

		}
		return result;
	}

}
