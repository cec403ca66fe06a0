/*
 * Stand-in for the push-messaging client library (GCMRegistrar), which no package registry
 * serves. It talks to no push service: register() gives the app a registration id at once, and the
 * id and the "registered on server" flag are kept in the app's preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String REGISTRATION_ID = "regId";
	private static final String ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Push messages need Android 2.2 (API 8) or later. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API level 8");
		}
	}

	/** The manifest must declare the app's own permission PACKAGE.permission.C2D_MESSAGE. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	public static void register(Context context, String senderId) {
		preferences(context).edit()
				.putString(REGISTRATION_ID, senderId + ":" + UUID.randomUUID())
				.putBoolean(ON_SERVER, false)
				.commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean(ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
	}

	/** Nothing of the client's is left running, so there is nothing to release. */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
