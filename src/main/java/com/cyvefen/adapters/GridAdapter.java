/*
 * Array adapter for a grid of RowItem2 cells, each showing a bitmap, an id text and a name text.
 * It uses the view-holder pattern: on first inflation the three child views are looked up once and
 * stored as the cell's tag. Recycled cells reuse them, and each bind overwrites all three fields
 * for the current item.
 */
package com.cyvefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvefen.R;
import com.cyvefen.RowItem2;

import java.util.List;

public class GridAdapter extends ArrayAdapter<RowItem2>{

	Context context;
	/**
	 * The same list passed to the superclass, which getItem reads from.
	 */
	List<RowItem2> bitmapimages;
	 
    public GridAdapter( Context context, int resourceId, List<RowItem2> images) { 	
    	super(context, resourceId, images);
        this.context = context;
        this.bitmapimages = images;
    }

    

    /*private view holder class*/
    private class ViewHolder {
        /**
         * Cached child views for one cell, kept in the cell's tag so recycled cells skip
         * findViewById.
         */
        ImageView imgDisplay;
        TextView txt_ids_lyrcis;
        TextView txt_lyrics_name;
    }
 
    /**
     * Always inflates R.layout.image, whatever resourceId was given to the constructor. All three
     * fields are rebound on every call, so a recycled cell never shows the previous item's data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
   
        ViewHolder holder = null;
        RowItem2 rowItem = getItem(position);
         
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.image, null);
            holder = new ViewHolder();
            
            holder.imgDisplay = (ImageView) convertView.findViewById(R.id.imgDisplay);
            holder.txt_ids_lyrcis = (TextView) convertView.findViewById(R.id.txt_ids_lyrcis);
            holder.txt_lyrics_name = (TextView) convertView.findViewById(R.id.txt_lyrics_name);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
         
        // Sets the bitmap object held by the row item directly, with no decoding or file access
        // here.
        holder.imgDisplay.setImageBitmap(rowItem.getImageId());
        holder.txt_ids_lyrcis.setText(rowItem.getid());
        holder.txt_lyrics_name.setText(rowItem.getname());
        
        
         
        return convertView;
    }
}
