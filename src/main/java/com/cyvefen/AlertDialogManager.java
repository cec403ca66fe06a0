package com.cyvefen;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a simple message dialog with one OK button.
 */
public class AlertDialogManager
{
	/**
	 * status, whether the message reports a success, does not change the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", null);
		builder.show();
	}
}
