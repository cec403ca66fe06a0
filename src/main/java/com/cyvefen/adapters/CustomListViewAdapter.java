/*
 * Fills list rows from SinglesRowBean items in one of two layouts, bundle rows or single-rhyme
 * rows, toggling the play, buy and purchased views by the item's getWhat() status. Each row's logo
 * is decoded from a file in a fixed app image directory. Tapping play on a free or purchased row
 * shows a progress dialog. A background thread then posts work to a Handler, which asks
 * DatabaseHelper for the rhyme's video and starts PlayVideo with request code 3. The progress
 * field is shared between the show and dismiss helpers, and the Handler runs posted work on the
 * thread that constructed the adapter.
 */
package com.cyvefen.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.ImageLoader;
import com.cyvefen.PlayVideo;
import com.cyvefen.R;
import com.cyvefen.bean.SinglesRowBean;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<SinglesRowBean> {

	private Activity m_Activity;
	private int resourceLayout;
	private LayoutInflater mInflater;
	/**
	 * Mode string. The only value checked is "Bundle", compared case-insensitively, and only when
	 * the layout is listitem_bundles.
	 */
	private String Which;
    /**
     * Holds the most recently shown dialog, so dismissProgressDialog closes that one.
     */
    private ProgressDialog progress;
	private boolean isDataSent = false;
	/**
	 * Created with no Looper argument, so it binds to the constructing thread's looper, and every
	 * Runnable posted to it runs there.
	 */
	private Handler MHandler = new Handler();
	private final int TIMEOUT_CONNECTION = 5000;
	private final int TIMEOUT_SOCKET = 30000;

	/**
	 * resourceId decides which branch getView fills. With any layout other than listitem_bundles
	 * or list_item, both branches are skipped and only price, title and logo are set.
	 */
	public CustomListViewAdapter(Activity context, int resourceId, List<SinglesRowBean> items, String Which) {
		super(context, resourceId, items);
		m_Activity = context;
		this.Which = Which;
		this.resourceLayout = resourceId;
		mInflater = (LayoutInflater) m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows keep the visibility set for their previous item, so each branch below sets
		// every view it toggles. A list_item status other than free, paid or Purchased matches no
		// case and leaves the recycled state as it was.
		View _view = convertView;

		if (_view == null) {
			_view = mInflater.inflate(resourceLayout, null);
		}

		final SinglesRowBean rowItem = getItem(position);
		// The logo is read from this fixed directory with the row's getImageId() appended as the
		// file name.
		String fullPath = "/data/data/com.cyvefen/app_images/";
		new ImageLoader(m_Activity);

		TextView txtDesc = (TextView) _view.findViewById(R.id.txt_time);
		TextView txtTitle = (TextView) _view.findViewById(R.id.txt_rhymesName);
		ImageView imageView = (ImageView) _view.findViewById(R.id.img_rhymesLogo);
		ImageView img_buy = (ImageView) _view.findViewById(R.id.img_buy);
		TextView txt_id = (TextView) _view.findViewById(R.id.txt_id);
		ImageView img_play = (ImageView) _view.findViewById(R.id.img_play);
		TextView txt_video = (TextView) _view.findViewById(R.id.txt_video);
		TextView txt_duration = (TextView) _view.findViewById(R.id.txt_duration);
		TextView purchased = (TextView) _view.findViewById(R.id.purchased);


		if (resourceLayout == R.layout.listitem_bundles) {
			if(Which.equalsIgnoreCase("Bundle")) {
				// A purchased bundle hides the buy icon and shows the "Purchased" label instead.
				if(rowItem.getWhat().equalsIgnoreCase("Purchased")) {
					txt_id.setText(rowItem.getId());
					txt_duration.setText(rowItem.getDescription());
					txt_video.setText(rowItem.getVideo());
					img_buy.setVisibility(View.GONE);
					purchased.setText("Purchased");
					purchased.setVisibility(View.VISIBLE);
				} else {
					txt_id.setText(rowItem.getId());
					txt_duration.setText(rowItem.getDescription());
					txt_video.setText(rowItem.getVideo());
					img_buy.setVisibility(View.VISIBLE);
					purchased.setVisibility(View.GONE);
				}
			}
		} else {
			// In single-rhyme rows, the status text goes into txt_paid_free, and the id and video
			// go into hidden-purpose text views used only for display.
			if (resourceLayout == R.layout.list_item) {
				TextView txt_paid_free = (TextView) _view.findViewById(R.id.txt_paid_free);
				txt_video.setText(rowItem.getVideo());
				txt_id.setText(rowItem.getId());
				txt_paid_free.setText(rowItem.getWhat());
				Log.v("rowItem.getId()", "rowItem.getId() "+rowItem.getId());

				Log.v("rowItem.getId()", "rowItem.getId() "+rowItem.getId());
				// Matching is case-insensitive, so "FREE" or "Free" also takes this branch. Free
				// rows show play and hide buy.
				if(rowItem.getWhat().equalsIgnoreCase("free")) {
					img_play.setVisibility(View.VISIBLE);
					img_buy.setVisibility(View.GONE);
					txt_duration.setVisibility(View.VISIBLE);
					purchased.setVisibility(View.GONE);
					txt_duration.setText(rowItem.getprice());
					Log.v("Free", rowItem.getId());		
				} else if(rowItem.getWhat().equalsIgnoreCase("paid")) {
					img_play.setVisibility(View.GONE);
					img_buy.setVisibility(View.VISIBLE);
					txt_duration.setVisibility(View.VISIBLE);
					purchased.setVisibility(View.GONE);
					txt_duration.setText(rowItem.getprice());
					Log.v("Paid", rowItem.getId());
				} else if(rowItem.getWhat().equalsIgnoreCase("Purchased")) {
					img_play.setVisibility(View.VISIBLE);
					img_buy.setVisibility(View.GONE);
					purchased.setVisibility(View.VISIBLE);
					txtTitle.setSingleLine(true);
					txtTitle.setLines(1);
					purchased.setText("Purchased");
					txt_duration.setVisibility(View.VISIBLE);
					txt_duration.setText(rowItem.getprice());
					Log.v("Free", rowItem.getId());		
				}
			}
		}

		// Runs for every layout after the branches, so txt_time always shows the price.
		txtDesc.setText(rowItem.getprice());
		txtTitle.setText(rowItem.getTitle());

		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		// setImageBitmap(null) then leaves the logo empty.
		Bitmap bmp = BitmapFactory.decodeFile(fullPath + rowItem.getImageId());

		Log.v("*********", "*********************");
		Log.e("1", "bmp  ==  " + bmp);
		Log.v("*********", "*********************");

		imageView.setImageBitmap(bmp);

		// A new listener replaces the old one on each bind, so a recycled view acts on the current
		// rowItem captured here.
		img_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rowItem.getWhat().equalsIgnoreCase("free")) {

					try {
				
						showProgressDialog();
						// The thread only posts a Runnable. The database lookup and activity start
						// run on the Handler's thread, not on this background thread.
						Thread background = new Thread() {
							public void run() {	

								try {

									Looper.prepare();

									MHandler.post(new Runnable() {
										public void run() {
											try {

												DatabaseHelper MDatabaseHelper = new DatabaseHelper(m_Activity);
												MDatabaseHelper.open();
												// Asks the database helper for the rhyme's video by
												// id. A null result starts nothing, but the dialog
												// is still dismissed in finally.
												String bytes = MDatabaseHelper.getRhymesDetails_video(rowItem.getId(), m_Activity);

												if(bytes != null) {
													Intent MIntent = new Intent(m_Activity, PlayVideo.class);
													MIntent.putExtra("VideoFile", bytes);
													MIntent.putExtra("Where","SINGLEVIDEO");
													// Request code 3 is what the activity receives in
													// onActivityResult when PlayVideo returns.
													m_Activity.startActivityForResult(MIntent, 3);
												}

											} catch (Exception e) {
												Log.v("Exception ==> ",e.toString());
											} finally {
												// Runs whether the lookup succeeds, returns null or
												// throws, so the dialog does not stay on screen.
												dismissProgressDialog();
											}
										}
									});

								} catch (Exception e) {
									Log.v("Exception ==> ",e.toString());
								}

							}
						};
						background.start();

					} catch (Exception e2) {
						Log.v("Exception ==> ",e2.toString());
					}

				} else if (rowItem.getWhat().equalsIgnoreCase("Purchased")){
					try {
						showProgressDialog();
						Thread background = new Thread() {
							public void run() {	
								try {
									Looper.prepare();

									MHandler.post(new Runnable() {
										public void run() {
											try {

												DatabaseHelper MDatabaseHelper = new DatabaseHelper(m_Activity);
												MDatabaseHelper.open();
												String bytes = MDatabaseHelper.getRhymesDetails_video(rowItem.getId(), m_Activity);

												if(bytes != null) {
													Intent MIntent = new Intent(m_Activity, PlayVideo.class);
													MIntent.putExtra("VideoFile", bytes);
													MIntent.putExtra("Where","SINGLEVIDEO");
													m_Activity.startActivityForResult(MIntent, 3);
												}

											} catch (Exception e) {
												Log.v("Exception ==> ",e.toString());
											} finally {
												dismissProgressDialog();
											}
										}
									});

								} catch (Exception e) {
									Log.v("Exception ==> ",e.toString());
								}

							}
						};
						background.start();

					} catch (Exception e2) {
						Log.v("Exception ==> ",e2.toString());
					}
				}
			}
		});


		// The "Purchased" label is tappable and only reports, in a toast, that the rhyme is
		// already owned.
		purchased.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Toast.makeText(m_Activity, "Thank you. You had already purchased this Rhyme.", Toast.LENGTH_LONG).show();
				
			}
		});




		return _view;
	}


	/**
	 * The dialog is non-cancelable, so only dismissProgressDialog closes it. setContentView runs
	 * after show(), replacing ProgressDialog's default content with popup_progress, and the title
	 * and message views are looked up inside that layout.
	 */
	private ProgressDialog showProgressDialog() {
		progress = new ProgressDialog(m_Activity);
		progress = new ProgressDialog(m_Activity);
		progress.setCancelable(false);
		progress.show();
		progress.setContentView(R.layout.popup_progress);
		TextView txtTitle = (TextView) progress.findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView) progress.findViewById(R.id.txtMessage);

		txtTitle.setText("Rhymes");
		txtMessage.setText("Please wait while loading ... ");
		return progress;
	}

	/**
	 * Guards against never having shown a dialog and against dismissing one that is already
	 * closed.
	 */
	private void dismissProgressDialog()
	{
		if(progress != null && progress.isShowing()){
			progress.dismiss();
		}
	}


}
