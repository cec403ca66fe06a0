/*
 * Broadcast receiver that turns the active network's state into AppConstants codes and notifies
 * the receiving context through NWChangeCallback. It notifies only when the state contradicts
 * HomeScreen.isOfflineModeOn: the network is lost while not in offline mode, or comes back while
 * in offline mode.
 */
package com.cyvefen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NWChangeReceiver extends BroadcastReceiver 
{
	private NWChangeCallback callbackObj = null;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The receiving context must implement NWConnectivityChangeListener, or this cast throws
		// before any state is read.
		callbackObj = new NWChangeCallback((NWConnectivityChangeListener)
				context);
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkinfo = cm.getActiveNetworkInfo();

		int NetworkState;
		// No active network counts as unavailable, as does a network that is neither connected nor
		// connecting.
		if (networkinfo == null)
		{
			NetworkState = AppConstants.NETWORK_STATE_UNAVAILABLE;
			Log.v("MyShaleWell - NW state ==> ", "DISCONNECTED");
		}
		else if (networkinfo.isConnectedOrConnecting()) 
		{
			NetworkState = AppConstants.NETWORK_STATE_AVAILABLE;
			Log.v("MyShaleWell - NW state ==> ", "CONNECTED");
		}
		else 
		{
			NetworkState = AppConstants.NETWORK_STATE_UNAVAILABLE;
			Log.v("MyShaleWell - NW state ==> ", "DISCONNECTED");
		}
		
		if ((!HomeScreen.isOfflineModeOn) && 
				(NetworkState == AppConstants.NETWORK_STATE_UNAVAILABLE))
			showNWChangeAlert(context, NetworkState);
		else if ((HomeScreen.isOfflineModeOn) && 
				(NetworkState == AppConstants.NETWORK_STATE_AVAILABLE))
			showNWChangeAlert(context, NetworkState);
	}

	private void showNWChangeAlert(Context context, int NetworkState)
	{
		try
		{
			callbackObj.invokeCallback(NetworkState);
		} 
		catch (Exception e) 
		{
			Log.e("Exception --> ", e.toString());
		}
	}
}
