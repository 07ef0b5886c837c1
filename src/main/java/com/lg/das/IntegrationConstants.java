package com.lg.das;

/**
 * The DAS server in use, set by HybridWebView.SetServerTarget; the STAGE server until then.
 * The system property das.server points it elsewhere (e.g. a stand-in on this machine).
 */
public class IntegrationConstants {
	public static String DAS_SERVER = System.getProperty("das.server", "https://login-staging.example");
	public static String URL_HEAD = DAS_SERVER + "/das";
}
