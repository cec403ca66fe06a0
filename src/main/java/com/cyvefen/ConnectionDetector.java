package com.cyvefen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, the same way the screens' own
 * isNetworkConnected methods do.
 */
public class ConnectionDetector
{
	private Context m_Context;

	public ConnectionDetector(Context context)
	{
		m_Context = context;
	}

	public boolean isConnectingToInternet()
	{
		ConnectivityManager connectivitymanagar = (ConnectivityManager) m_Context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanagar.getActiveNetworkInfo();
		return networkinfo != null && networkinfo.isConnectedOrConnecting();
	}
}
