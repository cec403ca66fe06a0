package com.cyvefen;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Registers the device's push registration id with the web service.
 */
public final class ServerUtilities
{
	/**
	 * Posts the registration to CommonUtilities.SERVER_URL in the raw "function=…&key=value" body
	 * the other web-service calls use, and on success marks the id registered on the server. Either
	 * way the outcome is shown through CommonUtilities.displayMessage.
	 */
	static void register(Context context, String name, String email, String regId)
	{
		String body = "function=registerdevice&regId=" + regId + "&name=" + name + "&email=" + email;
		boolean registered = false;
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL).openConnection();
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
			outputStream.writeBytes(body);
			outputStream.close();
			registered = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			connection.disconnect();
		}
		catch (Exception e)
		{
			Log.e(CommonUtilities.TAG, "Registration on server failed: " + e);
		}
		if (registered)
		{
			GCMRegistrar.setRegisteredOnServer(context, true);
			CommonUtilities.displayMessage(context, context.getString(R.string.server_registered));
		}
		else
		{
			CommonUtilities.displayMessage(context, context.getString(R.string.server_register_error));
		}
	}
}
