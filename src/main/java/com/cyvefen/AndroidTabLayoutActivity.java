package com.cyvefen;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TabHost;

public class AndroidTabLayoutActivity extends TabActivity {
	TabHost tabHost;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// TabActivity needs the layout set just above to hold a TabHost with the id
		// android:id/tabhost, so setContentView must come first.
		tabHost = getTabHost();

		// Tab for Home
		TabHost.TabSpec home = tabHost.newTabSpec("Home");
		// setting Title and Icon for the Tab
		home.setIndicator("",getResources().getDrawable(R.drawable.tabhome_selector));
		Intent homeintent = new Intent(this, HomeScreen.class);
		home.setContent(homeintent);

		// Tab for My Rhymes
		TabHost.TabSpec myrhymes = tabHost.newTabSpec("MyRhymes");
		myrhymes.setIndicator("",getResources().getDrawable(R.drawable.tabmyrhymes_selector));
		// This activity backs two tabs, which are told apart only by the "which" extra.
		Intent rhymesintent = new Intent(this, SeeallSingle.class);
		rhymesintent.putExtra("which", "Rhymes");
		myrhymes.setContent(rhymesintent);

		// Tab for Search
		TabHost.TabSpec search = tabHost.newTabSpec("Search");
		search.setIndicator("",getResources().getDrawable(R.drawable.tabsearch_selector));
		Intent searchintent = new Intent(this, SeeallSingle.class);
		searchintent.putExtra("which", "Search");
		search.setContent(searchintent);

		// Tab for Store
		TabHost.TabSpec store = tabHost.newTabSpec("Store");
		store.setIndicator("",getResources().getDrawable(R.drawable.tabstore_selector));
		Intent storeintent = new Intent(this, MainActivity.class);
		storeintent.putExtra("which", "Search");
		store.setContent(storeintent);

		// Adding all TabSpec to TabHost
		tabHost.addTab(home); // Adding home tab
		tabHost.addTab(myrhymes); // Adding my rhymes tab
		tabHost.addTab(search); // Adding search tab
		// The colouring below reaches tab views by index 0 to 3 in this add order, so it must run
		// after all four tabs are added.
		tabHost.addTab(store); // Adding store tab

		// set tab background color   F3F5F1
		tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#F3F5F1"));
		tabHost.getTabWidget().getChildAt(1).setBackgroundColor(Color.parseColor("#F3F5F1"));
		tabHost.getTabWidget().getChildAt(2).setBackgroundColor(Color.parseColor("#F3F5F1"));
		tabHost.getTabWidget().getChildAt(3).setBackgroundColor(Color.parseColor("#F3F5F1"));
		
	}
}
