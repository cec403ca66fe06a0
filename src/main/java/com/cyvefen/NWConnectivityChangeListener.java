/*
 * Callback contract that receives AppConstants network state codes from the connectivity receiver.
 */
package com.cyvefen;

public interface NWConnectivityChangeListener 
{
	public void onNetworkConnectivityChange(int networkState);
}
