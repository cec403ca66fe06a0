/*
 * Holds at most one partial wake lock in a static field; acquire swaps in a new lock and release
 * drops the current one.
 */
package com.cyvefen;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a push message is handled.
 */
public abstract class WakeLocker
{
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context)
	{
		// Releasing first keeps a repeated acquire from leaving an earlier lock held.
		release();
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cyvefen:push");
		wakeLock.acquire();
	}

	public static void release()
	{
		if (wakeLock != null && wakeLock.isHeld())
		{
			wakeLock.release();
		}
		wakeLock = null;
	}
}
