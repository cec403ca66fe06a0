/*
 * List adapter that binds RowItem2 entries to rows of the second_listitem layout, showing a
 * bitmap, the name, the id and a duration line. Rows are recycled through a ViewHolder kept in
 * each view's tag, so findViewById runs only when a fresh row is inflated.
 */
package com.cyvefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomListViewAdapter2 extends ArrayAdapter<RowItem2> {

	Context context;

	public CustomListViewAdapter2(Context context, int resourceId,
			List<RowItem2> items) {
		super(context, resourceId, items);
		this.context = context;
		this.bitmapimages = items;
	}

	/*private view holder class*/
	private class ViewHolder {
		TextView txtTitle;
		TextView txtDesc;
		ImageView imageView;
		ImageView img_play;
		ImageView imgpurchased;
		TextView txt_rhymesName;
		TextView txt_id;
	}


	/**
	 * Reference to the list given to the constructor; getView reads rows through getItem instead.
	 */
	List<RowItem2> bitmapimages;

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		RowItem2 rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
		{
			// Inflating with a null parent means the layout root's own layout params are not
			// applied.
			convertView = mInflater.inflate(R.layout.second_listitem, null);
			holder = new ViewHolder();
			holder.img_play = (ImageView) convertView.findViewById(R.id.img_playss);
			holder.imgpurchased = (ImageView) convertView.findViewById(R.id.img_purchased_play);
			holder.txtDesc = (TextView) convertView.findViewById(R.id.txt_durationss);
			holder.txt_rhymesName = (TextView) convertView.findViewById(R.id.txt_rhymesNamess);
			holder.txt_id = (TextView) convertView.findViewById(R.id.txt_idss);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_rhymesLogoss);
			convertView.setTag(holder);
		} 
		else
			holder = (ViewHolder) convertView.getTag();

		holder.imageView.setImageBitmap(rowItem.getImageId());
		holder.txt_rhymesName.setText(rowItem.getname());
		holder.txt_id.setText(rowItem.getid());
		// Example: a duration of "3" is shown as "Duration : 3 Mins".
		holder.txtDesc.setText("Duration : " + rowItem.getDuration() + " Mins");
		return convertView;
	}
}
