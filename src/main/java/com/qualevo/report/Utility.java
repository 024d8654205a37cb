/*
 * Posts one file's bytes to the Xenon server's uploadscreenshot service.
 */
package com.qualevo.report;

import com.qualevo.core.framework.CoreConstants;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

public class Utility {

	/**
	 * Uploads the file to the Xenon server's dirName folder; a failure is printed, not thrown.
	 */
	public void sendFile(String filePath, String dirName) {
		try {
			File file = new File(filePath);
			// The URL is XENON_SERVER_WS with the service name appended, so that setting must end
			// in a slash; both query values are URL-encoded, and the whole file is read into
			// memory as the octet-stream body.
			ClientResponse response = Client.create()
					.resource(CoreConstants.XENON_SERVER_WS + "uploadscreenshot?dirName=" + URLEncoder.encode(dirName, "UTF-8")
							+ "&fileName=" + URLEncoder.encode(file.getName(), "UTF-8"))
					.type("application/octet-stream").post(ClientResponse.class, Files.readAllBytes(file.toPath()));
			if (response.getStatus() != 200) {
				System.out.println("\nException : server responded message with HTTP error code -------- " + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
