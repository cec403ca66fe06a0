/*
 * Shows the tabwindow layout as a bar of four image buttons, and each click starts a new activity.
 * Home opens HomeScreen and store opens MainActivity, while search and rhymes both open
 * SeeallSingle and differ only in the "which" extra.
 */
package com.cyvefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class TabbedActivity extends Activity{

	ImageView img_home,img_search,img_store,img_rhymes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabwindow);
		
		// If any of these ids is missing from tabwindow, findViewById returns null and the
		// setOnClickListener call below throws.
		img_home=(ImageView)findViewById(R.id.img_home);
		img_search=(ImageView)findViewById(R.id.img_search);
		img_store=(ImageView)findViewById(R.id.img_store);
		img_rhymes=(ImageView)findViewById(R.id.img_rhymes);
		

		// Each listener calls startActivity with no flags and does not finish this activity.
		img_home.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent inboxIntent = new Intent(TabbedActivity.this,HomeScreen.class);
				 startActivity(inboxIntent);
			}
			
		});
		img_search.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent inboxIntent = new Intent(TabbedActivity.this,SeeallSingle.class);
				// This "which" value is the only difference from the intent that the rhymes button
				// builds.
				inboxIntent.putExtra("which", "Search");
				 startActivity(inboxIntent);
			}
			
		});
		
		img_store.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent inboxIntent = new Intent(TabbedActivity.this,MainActivity.class);
				 startActivity(inboxIntent);
			}
			
		});
		
		img_rhymes.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent inboxIntent = new Intent(TabbedActivity.this,SeeallSingle.class);
				inboxIntent.putExtra("which", "Rhymes");
				 startActivity(inboxIntent);
			}
			
		});
		
		
	}
}
