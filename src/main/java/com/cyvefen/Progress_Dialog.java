/*
 * Shows a non-cancelable ProgressDialog with the custom popup_progress layout, in two forms: a
 * plain loading popup, or a determinate horizontal bar with a thank-you message. Each show call
 * builds a new dialog into m_Progress. setProgressLimit and updateProgressDialog use the bar found
 * only by showHorizontalProgressDialog, so that method must run first; dismissProgressDialog
 * closes whichever dialog is current.
 */
package com.cyvefen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Progress_Dialog {

	private ProgressDialog m_Progress;
	/**
	 * Assigned only in showHorizontalProgressDialog.
	 */
	private ProgressBar progress_horizontal;
	private int MAX = 0;
	private Activity m_Activity;

	public Progress_Dialog(Activity _activity) {
		m_Activity = _activity;
	}

	public void showProgressDialog() {

		m_Progress = new ProgressDialog(m_Activity);
		// The back key cannot close it; only dismissProgressDialog does.
		m_Progress.setCancelable(false);
		m_Progress.show();

		// The layout is set after show(), and its views are looked up from the dialog afterwards.
		m_Progress.setContentView(R.layout.popup_progress);

		TextView txtTitle = (TextView) m_Progress.findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView) m_Progress.findViewById(R.id.txtMessage);

		txtTitle.setText(m_Activity.getString(R.string.app_name));
		txtMessage.setText(m_Activity.getString(R.string.app_loading));
	}

	public void showHorizontalProgressDialog() {

		String thankyou = "... for downloading Maplewood Kids App. We hope that your child enjoys our rhymes.<br/><br/> "
				+ "As a gesture of appreciation, we are giving you <font size =\"23\" color=\"purple\"><B>5 FREE RHYMES</B></font>. "
				+ "Please wait for the free rhymes to download. These and other <font size=\"23\" color=\"purple\" ><B>108</B></font> rhymes will be available to you in no time.<br/><br/> "
				+ "<B>Please note:</B> Download speed will depend on your internet connection.";

		// Converts the markup into styled spans, so the bold and colored font tags render in the
		// TextView.
		final Spanned strHtml = Html.fromHtml(thankyou);

		m_Progress = new ProgressDialog(m_Activity);
		m_Progress.setCancelable(false);
		m_Progress.show();

		m_Progress.setContentView(R.layout.popup_progress);

		ProgressBar progress_circular = (ProgressBar) m_Progress.findViewById(R.id.progressBar1);
		ImageView imageView1 = (ImageView) m_Progress.findViewById(R.id.imageView1);
		// The image and the circular spinner are hidden so only the horizontal bar shows.
		imageView1.setVisibility(View.GONE);
		progress_horizontal = (ProgressBar) m_Progress.findViewById(R.id.progressBar_horizontal);
		progress_horizontal.setIndeterminate(false);
		progress_circular.setVisibility(View.GONE);
		progress_horizontal.setVisibility(View.VISIBLE);

		TextView txtTitle = (TextView) m_Progress.findViewById(R.id.txtTitle);
		TextView txt_thanks = (TextView) m_Progress.findViewById(R.id.txt_thanks);
		txt_thanks.setVisibility(View.VISIBLE);
		txt_thanks.setText(R.string.thankyoumessage);

		TextView txtMessage = (TextView) m_Progress.findViewById(R.id.txtMessage);
		txtTitle.setText(m_Activity.getString(R.string.app_name));
		txtMessage.setText(strHtml);
	}

	public void setProgressLimit(int maxValue) {
		MAX = maxValue;
		progress_horizontal.setMax(MAX);
	}

	public void updateProgressDialog(int progressValue) {
		// Updates are ignored before any dialog is shown or after it is dismissed.
		if (m_Progress != null && m_Progress.isShowing()) {
			progress_horizontal.setProgress(progressValue);
		}
	}

	public void dismissProgressDialog() {
		if (m_Progress != null && m_Progress.isShowing()) {
			m_Progress.dismiss();
		}
	}

	/**
	 * Unlike dismissProgressDialog, this does not check for null, so a show method must have run
	 * first.
	 */
	public boolean StillShowing() {
		return m_Progress.isShowing();
	}
}
