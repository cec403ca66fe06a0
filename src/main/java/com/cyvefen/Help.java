/*
 * Help screen with a back link, a tutorial button and Facebook and Twitter share buttons. Each
 * share tap builds a new SocialAuthAdapter and authorizes against the chosen provider; on success
 * ResponseListener records the provider name and calls Events, which posts a fixed status message
 * through that same adapter. MessageListener then shows a toast saying whether the post went
 * through, treating HTTP 200, 201 and 204 as success.
 */
package com.cyvefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class Help extends Activity
{
	private ImageView img_facebook;
	private ImageView img_twitter;
	private Button btn_tutorial;

	String providerName;
	/**
	 * Replaced on every share tap; Events posts through whichever adapter authorized last, so it
	 * must be set before Events runs.
	 */
	SocialAuthAdapter adapter;
	/**
	 * Index 0 is Facebook and index 1 is Twitter; the click handlers below rely on this order.
	 */
	private final SocialAuthAdapter.Provider[] providers = { SocialAuthAdapter.Provider.FACEBOOK, SocialAuthAdapter.Provider.TWITTER};
	private TextView txt_backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		btn_tutorial = (Button)findViewById(R.id.btn_tutorial);
		img_twitter = (ImageView)findViewById(R.id.img_twitter);
		img_facebook = (ImageView)findViewById(R.id.img_facebook);
		txt_backButton = (TextView)findViewById(R.id.txt_backButton);
		
		txt_backButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		btn_tutorial.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				Intent tutorail = new Intent(Help.this, Tutorial.class);
				startActivity(tutorail);
			}
		});

		img_twitter.setOnClickListener(new View.OnClickListener() 
		{				
			public void onClick(View v)
			{
				adapter = new SocialAuthAdapter(new ResponseListener());	
				adapter.authorize(Help.this, providers[1]);
			}
		});

		img_facebook.setOnClickListener(new View.OnClickListener() 
		{				
			public void onClick(View v)
			{
				adapter = new SocialAuthAdapter(new ResponseListener());	
				adapter.authorize(Help.this, providers[0]);
			}
		});
	}

	@Override
	public void onBackPressed() 
	{
		finish();
	}

	/**
	 * Both parameters are ignored; the text is fixed, and Html.fromHtml turns the br tags into
	 * line breaks before toString.
	 */
	public void Events(int msgType, String providername)
	{
		adapter.updateStatus(Html.fromHtml("Hello, <br/><br/> https://play.google.com/store/apps/details?id=com.cyvefen").toString(), new MessageListener(), false);
	}

	private final class MessageListener implements SocialAuthListener<Integer>{
		public void onExecute(String providerName, Integer status) 
		{			
			// Here providerName is this method's parameter, which shadows the activity field.
			if(status == 200 || status == 201 || status == 204)
				Toast.makeText(Help.this, "Message posted on"+providerName, Toast.LENGTH_LONG).show();
			else
				Toast.makeText(Help.this, "Message not posted"+providerName, Toast.LENGTH_LONG).show();
		}
		@Override
		public void onError(SocialAuthError e) {
			// Uses the activity's providerName field, set by the last successful authorization.
			Toast.makeText(Help.this, "Message not posted"+providerName, Toast.LENGTH_LONG).show();
		}
	}

	private final class ResponseListener implements DialogListener
	{
		public void onComplete(Bundle values) 
		{
			Log.d("Custom-UI", "Successful");
			// Stored in the field so the message toasts can name the provider.
			providerName = values.getString("provider");
			Log.d("Custom-UI", "providername = " + providerName);
			Events(0, providerName);
		}

		public void onError(SocialAuthError error)
		{
			Log.d("Custom-UI", "Error");
			error.printStackTrace();
		}

		public void onCancel() 
		{
			Log.d("Custom-UI", "Cancelled");			
		}

		@Override
		public void onBack() 
		{
			Log.d("Custom-UI", "Dialog Closed by pressing Back Key");
		}
	};
}
