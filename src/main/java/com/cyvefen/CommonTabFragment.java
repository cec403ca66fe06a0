/*
 * Bottom tab bar fragment whose four image buttons open the home, rhymes, search and store
 * screens. On view creation it reads the "storedName" boolean from default shared preferences;
 * when that is true every button navigates, otherwise navigation waits until the host calls
 * showView(true). The host activity captured in onAttach supplies the context for preferences,
 * intents and drawables, and the fragment lifecycle runs onAttach before onCreateView. The host
 * calls higlightCurrentScreen after the view exists to swap the matching icon to its selected
 * drawable.
 */
package com.cyvefen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class CommonTabFragment extends Fragment
{

	private Activity m_Activity = null;
	/**
	 * Screen codes accepted by higlightCurrentScreen; any other value leaves every icon unchanged.
	 */
	public static final int SCREEN_HOME = 1;
	public static final int SCREEN_RHYMES = 2;
	public static final int SCREEN_SEARCH = 3;
	public static final int SCREEN_STORE = 4;

	private ImageView img_home;
	private ImageView img_rhymes;
	private ImageView img_search;
	private ImageView img_store;
	/**
	 * Set only by showView; it gates navigation while the stored preference is false.
	 */
	private boolean DataAvailable = false;
	private SharedPreferences sharedPreferences;
	private boolean checkBoxValue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View fragment_view = inflater.inflate(R.layout.common_tab_layout, container, false);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(m_Activity);
		// Read once per view creation, so a preference change takes effect only when the view is
		// rebuilt.
		checkBoxValue = sharedPreferences.getBoolean("storedName", false);
		img_home = (ImageView)fragment_view.findViewById(R.id.img_home);
		img_rhymes = (ImageView)fragment_view.findViewById(R.id.img_rhymes);
		img_search = (ImageView)fragment_view.findViewById(R.id.img_search);
		img_store = (ImageView)fragment_view.findViewById(R.id.img_store);

		img_home.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				
				if(checkBoxValue)
				{
					Intent intent_home = new Intent(m_Activity, HomeScreen.class);
					m_Activity.startActivity(intent_home);
				}
				else
				{
				if(DataAvailable)
				{
					Intent intent_home = new Intent(m_Activity, HomeScreen.class);
					m_Activity.startActivity(intent_home);
				}
				}
			}
		});

		img_rhymes.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v)
			{
				if(checkBoxValue)
				{
					Intent intent_rhymes = new Intent(m_Activity, SeeallSingle.class);
					// The same SeeallSingle screen serves both rhymes and search, told apart by
					// the "which" extra.
					intent_rhymes.putExtra("which", "Rhymes");
					m_Activity.startActivity(intent_rhymes);
				}else
				{
					if(DataAvailable)
					{
						Intent intent_rhymes = new Intent(m_Activity, SeeallSingle.class);
						intent_rhymes.putExtra("which", "Rhymes");
						m_Activity.startActivity(intent_rhymes);
					}
				}	
			} 
		});

		img_search.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v)
			{
				if(checkBoxValue)
				{
					Intent intent_search = new Intent(m_Activity, SeeallSingle.class);
					intent_search.putExtra("which", "Search");
					m_Activity.startActivity(intent_search);
				}else
				{
					if(DataAvailable)
					{
						Intent intent_search = new Intent(m_Activity, SeeallSingle.class);
						intent_search.putExtra("which", "Search");
						m_Activity.startActivity(intent_search);
					}
				}
			}
		});

		img_store.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				if(checkBoxValue)
				{
					Intent intent_main = new Intent(m_Activity, MainActivity.class);
					intent_main.putExtra("which", "Single");
					m_Activity.startActivity(intent_main);
				}
				else
				{
					if(DataAvailable)
					{
						Intent intent_main = new Intent(m_Activity, MainActivity.class);
						intent_main.putExtra("which", "Single");
						m_Activity.startActivity(intent_main);
					}
				}
			}
		});
		return fragment_view;
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		try
		{
			m_Activity = activity;
		} 
		catch(ClassCastException e)
		{
			Log.v("Exception ==> ", e.toString());
		}		
	}

	/**
	 * Call only after onCreateView, since the image fields are assigned there; it sets the
	 * selected drawable for one icon and does not reset the others.
	 */
	public void higlightCurrentScreen(int screen)
	{
		switch(screen)
		{
		case SCREEN_HOME:
			img_home.setImageDrawable(m_Activity.getResources().getDrawable(R.drawable.home_sel));
			break;
		case SCREEN_RHYMES:
			img_rhymes.setImageDrawable(m_Activity.getResources().getDrawable(R.drawable.myrhymes_sel));
			break;
		case SCREEN_SEARCH:
			img_search.setImageDrawable(m_Activity.getResources().getDrawable(R.drawable.search_sel));
			break;
		case SCREEN_STORE:
			img_store.setImageDrawable(m_Activity.getResources().getDrawable(R.drawable.store_sel));
			break;
		}
	}

	/**
	 * Lets the host enable navigation once its data is ready; passing false blocks it again unless
	 * the preference is true.
	 */
	public void showView(boolean show)
	{
		DataAvailable = show;
	}
}
