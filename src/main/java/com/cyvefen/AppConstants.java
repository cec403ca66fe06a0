/*
 * Network state codes read by the connectivity receiver, plus mutable static purchase state.
 */
package com.cyvefen;

public class AppConstants {

	public static final int NETWORK_STATE_AVAILABLE = 1;
	public static final int NETWORK_STATE_UNAVAILABLE = 2;
	public static String bundleId = "";
	public static boolean purchasedstatus = false;
}
