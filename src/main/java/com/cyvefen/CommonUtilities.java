package com.cyvefen;

import android.content.Context;
import android.content.Intent;

/**
 * Constants for push registration and the in-app message broadcast.
 */
public final class CommonUtilities 
{

	/**
	 * 
	 * Tag used on log messages.
	 */
	static final String TAG = "AndroidHive GCM";

	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION ="com.cyvefen";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	static void displayMessage(Context context, String message)
	{
		// A receiver must register for exactly this action string to get the message, which
		// travels under EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}	

	// give your server registration url here
	static final String SERVER_URL = "http://server.example/webservice_rhyme/rhyme.php";

	// Google project id
	static final String SENDER_ID = "YOUR_SENDER_ID"; 

}
