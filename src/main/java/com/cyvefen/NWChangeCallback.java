/*
 * Forwards a network state code to the listener given at construction; a null listener makes
 * invokeCallback throw.
 */
package com.cyvefen;

public class NWChangeCallback
{
	private NWConnectivityChangeListener mCallback = null;

	public NWChangeCallback(NWConnectivityChangeListener _callback)
	{
		mCallback = _callback;
	} 

	public void invokeCallback(int networkState)
	{
		mCallback.onNetworkConnectivityChange(networkState);
	}
}
