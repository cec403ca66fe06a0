/*
 * Full-screen tutorial that shows eleven drawable pages in a horizontally scrolling Gallery.
 * onCreate wires the Gallery to an inner BaseAdapter that inflates one image view per position.
 * The on-screen back text and the hardware back key both just finish the activity.
 */
package com.cyvefen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

public class Tutorial  extends Activity
{
	private Gallery gallery1;
	private TextView txt_backButton;
	/**
	 * Array order is display order, and its length of 11 is the page count the adapter reports.
	 */
	private int[] images = { R.drawable.tut1, R.drawable.tut2, 
			               R.drawable.tut3, R.drawable.tut4,
			               R.drawable.tut5, R.drawable.tut6,
			               R.drawable.tut7, R.drawable.tut8,
			               R.drawable.tut9, R.drawable.tut10,
			               R.drawable.tut11 
			             };  
	
	GalleryImageAdapter viewPageradapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial); 
	
		gallery1 = (Gallery)findViewById(R.id.gallery1);
		txt_backButton=(TextView)findViewById(R.id.txt_backButton);
		
		// Tapping the back text closes the tutorial and returns to the previous activity.
		txt_backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The adapter receives the drawable array and indexes it by Gallery position.
		viewPageradapter=new GalleryImageAdapter(this, images, "");
		gallery1.setAdapter(viewPageradapter);
	}
	
    public class GalleryImageAdapter extends BaseAdapter
    {
    	private LayoutInflater inflater;
    	private Activity context;
    	private int[] plotsImages;
    	private TextView txt;
    	ImageView imgDisplay;
    	private ImageView imageView;
    	private String name = "";
    	
    	private ViewHolder holder;
    	/**
    	 * Stores the activity for inflation and the drawable ids for getView.
    	 */
    	public GalleryImageAdapter(Activity context, int[] plotsImages, String rhymesname)
    	{
    		this.context=context;
    		this.plotsImages=plotsImages;
    		this.name = rhymesname;
    	}
    	
		@Override
		public int getCount() 
		{
			// The Gallery shows exactly as many pages as there are drawable ids.
			return plotsImages.length;
		}

		/**
		 * Returns null for every position and getItemId returns 0, so callers get no per-item data
		 * or stable ids from this adapter.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new tutorial_galleryview layout on each call, ignoring convertView, and sets
		 * the drawable at this position. For example, position 0 shows tut1 and position 10 shows
		 * tut11.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View myView = null;
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    myView = inflater.inflate(R.layout.tutorial_galleryview, null);
	    
	    	imageView= (ImageView)myView.findViewById(R.id.imageView1);		
		        
			imageView.setImageResource(plotsImages[position]);
			
			return myView ;
		}
		
		private class ViewHolder {
	        ImageView imageView;
	    }
    }
    
    /**
     * The hardware back key also finishes the activity directly.
     */
    @Override
    public void onBackPressed()
    {
        finish();  
    }
}
