package com.qualevo.oauthclient;

/**
 * The client that report.Testcase holds for the Xenon server; getInstance is the only member it
 * calls.
 */
public class XenonOAuth2Client {

	private static XenonOAuth2Client instance = null;

	private XenonOAuth2Client() {
	}

	/**
	 * The private constructor makes this the only way to get an instance.
	 */
	public static XenonOAuth2Client getInstance() {
		if (instance == null) {
			instance = new XenonOAuth2Client();
		}
		return instance;
	}
}
