/*
 * Adapter that binds each RowItem of its list to a row view, inflating one of two layouts picked
 * once per adapter by the which argument and reusing recycled rows through a ViewHolder kept as
 * the view's tag. Each bind writes the item's price, title and image resource into the three
 * cached views.
 */
package com.cyvefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvefen.ImageLoader;
import com.cyvefen.R;
import com.cyvefen.RowItem;

import java.util.List;

public class newtempadapter extends ArrayAdapter<RowItem> {
	/**
	 * Picks the row layout; only "Single" and "Bundle", in any letter case, inflate a view.
	 */
	String where;
	Context context;

	public newtempadapter(Context context, int resourceId,
			List<RowItem> items, String which) {
		super(context, resourceId, items);
		this.context = context;
		this.where = which;
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtDesc;
		TextView txtTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RowItem rowItem = getItem(position);
		new ImageLoader(context);
		

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			if (where.equalsIgnoreCase("Single")) {
				convertView = mInflater.inflate(R.layout.list_item, null);
			}
			else if (where.equalsIgnoreCase("Bundle")) {
				convertView = mInflater.inflate(R.layout.listitem_bundles, null);
			}
			holder = new ViewHolder();
			holder.txtDesc = (TextView) convertView.findViewById(R.id.txt_time);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txt_rhymesName);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.img_rhymesLogo);
			// The tag lets a recycled row skip the three findViewById lookups; because where is
			// fixed for the adapter's life, recycled rows always come from the same layout.
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
			holder.txtDesc.setText(rowItem.getprice());
			holder.txtTitle.setText(rowItem.getTitle());
			holder.imageView.setImageResource(rowItem.getImageId());
		return convertView;
	}
}
