/*
 * Shows one bundle of rhymes from the local database and lets the user buy it. onResume loads the
 * bundle record on a worker thread through IsDataLoad, then posts to MHandler to fill the header
 * texts and build RowItem2 rows, which feed both the rhyme ListView and the lyrics GridView.
 * Tapping a row or a grid cell calls getRhymesDetails for that rhyme and shows either its stored
 * thumbnails in a Gallery or its lyrics text. The play button runs ShowDialogAsyncTask, which asks
 * the web service whether this device already owns the bundle and otherwise starts the store
 * purchase; a successful result in onActivityResult runs DownloadImage_final to fetch the videos
 * and mark the rhymes as purchased. Loads share the AddLeadResultJSONObject and
 * RhymesResultJSONObject fields, so each result must be read before the next load overwrites it.
 */
package com.cyvefen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;
import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.adapters.GridAdapter;
import com.cyvefen.adapters.GridViewImageAdapter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RhymesDetails_bundle extends  BlundellActivity
{

	/**
	 * Each loader calls open() before its query and close() in a finally block, so the helper is
	 * closed again between loads.
	 */
	private DatabaseHelper					MDatabaseHelper						= null;
	private final int						TIMEOUT_CONNECTION					= 5000;
	private final int						TIMEOUT_SOCKET						= 30000;
	/**
	 * Holds the last web-service or purchase reply; isDataSent, isDataSent_all and
	 * isDataSentToCheckBuy all write it, and the first two report success only by whether it is
	 * non-null.
	 */
	JSONObject								RhymesResultJSONObject				= null;
	/**
	 * Bundle id taken from the launching Intent's "ID" extra; the value "100" switches loading,
	 * the logo, the buy controls and the purchase download to the all-bundles paths.
	 */
	private String							id;
	/**
	 * ListView of the bundle's rhymes, found as R.id.gridView1; it is hidden while the thumbnail
	 * Gallery or the lyrics text is open.
	 */
	private ListView						viewPager							;
	/**
	 * True while the lyrics tab is active; the bottom back button reads it to decide whether to
	 * return to the lyrics grid or to the rhyme list.
	 */
	private boolean							lyricsclick							= false;
	private TextView						txt_lyrics, txt_lyrcis_title, txt_details, txt_backButton, txt_rhymesName, txt_time, txt_inapp,
			txt_pricetitle, img_play;
	private ImageView						txt_backButton_bottom, img_rhymesLogo;
	private GridView						gridview_lyrics;
	String[]								myImageIds;
	private LinearLayout					linear1_navigation;
	private TextView						purchased, txt_title, txt_arrow_right, txt_downloadsize;
	GalleryImageAdapter						viewPageradapter;
	private List<RowItem2>					rowItems							= new ArrayList<RowItem2>();
	/**
	 * Created on the UI thread in initui, so runnables posted to it from worker threads run on the
	 * UI thread and may touch views.
	 */
	private Handler							MHandler							= null;
	/**
	 * Folder holding the stored image files; names from the database are appended directly, so a
	 * name such as "a.png" is decoded from this folder followed by "a.png".
	 */
	String									fullPath							= "/data/data/com.cyvefen/app_images/";
	private boolean							isDataSent							= false;
	String									VideoUrl;
	/**
	 * Static, so it outlives this screen; each pass of the purchase loops overwrites it, and
	 * DownloadImage_final.onPostExecute reads it, so the last rhyme processed decides which
	 * controls appear.
	 */
	public static boolean					done								= false;
	/**
	 * Written by each worker thread and read by the runnable it posts next; every load replaces
	 * the previous value.
	 */
	private boolean							isDataLoad							= false;
	private boolean							isthumbnailload						= false;
	/**
	 * Shared result of the latest database load; IsDataLoad and getRhymesDetails both replace it,
	 * so the thumbnail and lyrics handlers read whatever the most recent load produced.
	 */
	JSONObject								AddLeadResultJSONObject				= null;
	JSONObject								ThumbnailJsonObject					= null;
	JSONObject								rhymesarray;
	JSONObject								MainResponse						= null;
	JSONObject								MainResponse_Video					= null;
	JSONArray								rhymes;
	JSONArray								jarray								= null;
	JSONArray								jarraythumb							= null;
	JSONArray								lyricsarray							= null;
	JSONArray								iarray1								= null;
	JSONArray								jarray3								= null;
	JSONArray								v_array								= null;
	JSONArray								VJ_array							= null;
	private int								columnWidth;
	String[]								imagesid;
	String[]								url_thumbnail;
	ArrayList<Bitmap>						filePaths							= new ArrayList<Bitmap>();
	/**
	 * Bitmaps shown in the thumbnail Gallery; cleared before a rhyme's thumbnails are decoded, and
	 * also appended to by the rhyme loop in onResume.
	 */
	ArrayList<Bitmap>						filePaths_thumbnail					= new ArrayList<Bitmap>();
	ArrayList<String>						rhymesids							= new ArrayList<String>();
	/**
	 * Shown on the UI thread before each background load and dismissed in the finally block of the
	 * runnable that load posts back.
	 */
	private Progress_Dialog					m_ProgressDialog					= null;
	GridViewImageAdapter					GRIDADAPTER;
	private String							thumbnail;
	SharedPreferences						sharedPreferences;
	/**
	 * Static copy of the "bundles" preference, refreshed on every IsDataLoad call with false as
	 * the default.
	 */
	public static boolean					checkBoxValue;
	private Gallery							gal_thumbnails;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailsbundle);
		// Keeps the display awake for as long as this screen is in front, including during long
		// video downloads.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			// Lifts every StrictMode restriction on the current thread, so disk and network calls
			// made on the main thread are not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Must run before the listeners below are attached, because they use the views it looks
		// up.
		initui();
		///////////////// Back to previous image view from lyrics or zoom image//////////////////		
		txt_backButton_bottom.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// In the details tab this closes the thumbnail Gallery and shows the rhyme list
				// again; in the lyrics tab it hides the lyrics text and shows the lyrics grid.
				if (lyricsclick == false)
				{
					viewPager.setVisibility(View.VISIBLE);
					gal_thumbnails.setVisibility(View.GONE);
					txt_backButton_bottom.setVisibility(View.GONE);					
					txt_lyrics.setVisibility(View.GONE);
				}
				else if (lyricsclick == true)
				{
					gridview_lyrics.setVisibility(View.VISIBLE);
					txt_lyrics.setVisibility(View.GONE);
					txt_backButton_bottom.setVisibility(View.GONE);
				}
			}
		});
		img_play.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Checks with the server whether this device already owns the bundle before any
				// store purchase is started.
				new ShowDialogAsyncTask(RhymesDetails_bundle.this).execute();
			}
		});
		/////// Selected rhyme shows its thumbnail images
		viewPager.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1, final int position, long arg3)
			{
				// Each list row carries its rhyme id in R.id.txt_idss; it is read inside the
				// worker thread to query that rhyme's record.
				final TextView id = (TextView) arg1.findViewById(R.id.txt_idss);
				viewPager.setVisibility(View.GONE);
				gal_thumbnails.setVisibility(View.VISIBLE);
				txt_backButton_bottom.setVisibility(View.VISIBLE);				
				try
				{
					// The dialog is shown here and dismissed in the posted runnable's finally
					// block, so it closes after success, an alert or an exception in that
					// runnable.
					m_ProgressDialog.showProgressDialog();
					Thread dataThread = new Thread(new Runnable()
					{
						public void run()
						{
							try
							{
								// Gives this new worker thread a Looper; every tap starts a fresh
								// thread, so prepare runs once per thread and cannot fail for
								// being called twice.
								Looper.prepare();
								// The database read runs off the UI thread; only the boolean
								// result crosses to the UI thread, through MHandler.
								isDataLoad = getRhymesDetails(id.getText().toString());
								MHandler.post(new Runnable()
								{
									public void run()
									{
										try
										{
											if (isDataLoad)
											{
												// RhymeLyricsList from the rhyme's record; only its
												// first entry is used below.
												jarray3 = AddLeadResultJSONObject.getJSONArray("RhymeLyricsList");
												if (jarray3 != null && jarray3.length() >= 0)
												{
													filePaths_thumbnail.clear();
													thumbnail = jarray3.getJSONObject(0).optString("Thumbnail").toString();
													// Thumbnail holds comma-separated file names, so
													// "a.png,b.png" gives two entries, each decoded from
													// the images folder in turn.
													url_thumbnail = thumbnail.split(",");
													txt_lyrics.setVisibility(View.GONE);
													gal_thumbnails.setVisibility(View.VISIBLE);
													if (url_thumbnail != null && url_thumbnail.length >= 0)
													{
														for (int i = 0; i < url_thumbnail.length; i++)
														{										
															String imageURL = url_thumbnail[i];
															String fullPath = "/data/data/com.cyvefen/app_images/";
															try
															{
																// decodeFile returns null for a missing or
																// undecodable file instead of throwing, so null
																// bitmaps can land in the list and show as empty
																// Gallery items.
																Bitmap bmp = BitmapFactory.decodeFile(fullPath + imageURL);
																filePaths_thumbnail.add(bmp);
															}
															catch (Exception e)
															{
																e.printStackTrace();
															}
														}
														// A new adapter is built on every tap and captioned
														// with the RhymeName from the same record.
														viewPageradapter = new GalleryImageAdapter(RhymesDetails_bundle.this, filePaths_thumbnail,jarray3.getJSONObject(0).optString("RhymeName").toString());
														viewPageradapter.notifyDataSetChanged();
														gal_thumbnails.setAdapter(viewPageradapter);
													}
												}
											}
											else
											{
												// This alert finishes the screen when its OK button
												// is pressed.
												showAlertDialog(getResources().getString(R.string.app_name), "Currently the server is down, please try again");
											}
										}
										catch (Exception e)
										{
											Log.v("Exception ==> ", e.toString());
										}
										finally
										{
											m_ProgressDialog.dismissProgressDialog();
										}
									}
								});
							}
							catch (Exception e)
							{
								Log.v("Exception ==> ", e.toString());
							}
						}
					});
					dataThread.start();
				}
				catch (Exception e)
				{
					Log.v("Exception ==> ", e.toString());
				}
			}
		});

		gridview_lyrics.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1, int arg2, long arg3)
			{
				viewPager.setVisibility(View.GONE);
				gal_thumbnails.setVisibility(View.GONE);
				txt_backButton_bottom.setVisibility(View.VISIBLE);
				txt_lyrics.setVisibility(View.VISIBLE);
				gridview_lyrics.setVisibility(View.GONE);
				try
				{
					m_ProgressDialog.showProgressDialog();
					Thread dataThread = new Thread(new Runnable()
					{
						public void run()
						{
							try
							{
								Looper.prepare();
								// Grid cells carry their rhyme id in R.id.txt_ids_lyrcis instead
								// of the list row's R.id.txt_idss.
								Log.v("21", "ididiididd ===   " + ((TextView) arg1.findViewById(R.id.txt_ids_lyrcis)).getText().toString());
								isDataLoad = getRhymesDetails(((TextView) arg1.findViewById(R.id.txt_ids_lyrcis)).getText().toString());
								MHandler.post(new Runnable()
								{
									public void run()
									{
										try
										{
											if (isDataLoad)
											{
												lyricsarray = AddLeadResultJSONObject.getJSONArray("RhymeLyricsList");
												if (lyricsarray != null && lyricsarray.length() >= 0)
												{
													// Shows the Lyrics field of the first entry;
													// ScrollingMovementMethod lets text longer than the
													// view scroll inside the TextView.
													txt_lyrics.setText(lyricsarray.getJSONObject(0).getString("Lyrics").toString());
													txt_lyrics.setMovementMethod(new ScrollingMovementMethod());
												}
											}
											else
											{
												showAlertDialog(getResources().getString(R.string.app_name), "Currently the server is down, please try again");
											}
										}
										catch (Exception e)
										{
											Log.v("Exception ==> ", e.toString());
										}
										finally
										{
											m_ProgressDialog.dismissProgressDialog();
										}
									}
								});
							}
							catch (Exception e)
							{
								Log.v("Exception ==> ", e.toString());
							}
						}
					});
					dataThread.start();
				}
				catch (Exception e)
				{
					Log.v("Exception ==> ", e.toString());
				}
			}
		});
		// Switches to the lyrics tab: sets the tab strip background, shows the grid, hides the
		// list, Gallery and back button, and sets lyricsclick so the back button returns to the
		// grid.
		txt_lyrcis_title.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				linear1_navigation.setBackgroundResource(R.drawable.lyrics_cutter_new);
				lyricsclick = true;
				txt_lyrics.setVisibility(View.GONE);
				gridview_lyrics.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				gal_thumbnails.setVisibility(View.GONE);
				txt_backButton_bottom.setVisibility(View.GONE);
			}
		});

		// Switches back to the details tab and clears lyricsclick, so the back button returns to
		// the rhyme list.
		txt_details.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				lyricsclick = false;
				linear1_navigation.setBackgroundResource(R.drawable.details_cutter);
				txt_lyrics.setVisibility(View.GONE);
				gridview_lyrics.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				gal_thumbnails.setVisibility(View.GONE);
				txt_backButton_bottom.setVisibility(View.GONE);				
			}
		});

		txt_backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closes this screen and returns to the one that started it.
				finish();
			}
		});
	}

	/**
	 * Looks up every view and reads the bundle id; it must run after setContentView, because
	 * findViewById searches the layout set there.
	 */
	public void initui()
	{
		// Helper, handler and progress dialog are created on the UI thread, so the handler is
		// bound to the main looper.
		MDatabaseHelper = new DatabaseHelper(this);
		MHandler = new Handler();
		m_ProgressDialog = new Progress_Dialog(this);
		viewPager = (ListView) findViewById(R.id.gridView1);
		txt_lyrics = (TextView) findViewById(R.id.txt_lyrics);
		txt_lyrcis_title = (TextView) findViewById(R.id.txt_lyrcis_title);
		txt_details = (TextView) findViewById(R.id.txt_details);
		txt_backButton = (TextView) findViewById(R.id.txt_backButton);
		txt_rhymesName = (TextView) findViewById(R.id.txt_rhymesName);
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_inapp = (TextView) findViewById(R.id.txt_inapp);
		img_rhymesLogo = (ImageView) findViewById(R.id.img_rhymesLogo);
		txt_pricetitle = (TextView) findViewById(R.id.txt_pricetitle);
		img_play = (TextView) findViewById(R.id.img_play);
		txt_backButton_bottom = (ImageView) findViewById(R.id.txt_backButton_bottom);
		// Starts hidden; the handlers above show it only while a thumbnail Gallery or lyrics text
		// is open.
		txt_backButton_bottom.setVisibility(View.GONE);
		gridview_lyrics = (GridView) findViewById(R.id.gridview_lyrics);
		linear1_navigation = (LinearLayout) findViewById(R.id.linear1_navigation);
		purchased = (TextView) findViewById(R.id.purchased);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_arrow_right = (TextView) findViewById(R.id.txt_arrow_right);
		txt_downloadsize = (TextView) findViewById(R.id.txt_downloadsize);
		gal_thumbnails=(Gallery) findViewById(com.cyvefen.R.id.gal_thumbnails);
		Intent get = getIntent();
		if (get != null)
		{
			// The Intent needs extras with a "where" and an "ID" string; getExtras() returning
			// null or a missing "where" throws here, and id comes from "ID" whichever value
			// "where" has.
			if (get.getExtras().getString("where").equalsIgnoreCase("1"))
			{
				id = get.getExtras().getString("ID");
				Log.v("12", "Selected id  " + id);
			}
			else
			{				
				id = get.getExtras().getString("ID");
				Log.v("12", "Selected id  " + id);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// Finishes directly, so pressing back closes this screen even while the Gallery or lyrics
		// text is showing.
		finish();
	}

	@Override
	public void onResume()
	{
		try
		{
			// The bundle is reloaded from the database on every resume, including after returning
			// from the purchase screen.
			m_ProgressDialog.showProgressDialog();
			Thread dataThread = new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						Looper.prepare();
						// Loads the record for id from the local database; the request string
						// passed alongside is only placed in a parameter list and is not sent
						// anywhere.
						isDataLoad = IsDataLoad("function=getBundleRhymes&BundleID=" + id, id);
						MHandler.post(new Runnable()
						{
							public void run()
							{
								try
								{
									Log.e("1", "Bundle details ==  Application is in offline mode");									
									if (isDataLoad)
									{
										// Rows are rebuilt from scratch on each resume, so
										// clearing here keeps them from piling up when the screen
										// comes back into view.
										rowItems.clear();
										// The Bundle object holds BundleDetails, whose first entry
										// fills the header, and BundleRhymeList, with one entry
										// per rhyme.
										MainResponse = AddLeadResultJSONObject.getJSONObject("Bundle");
										if (MainResponse != null)
										{
											iarray1 = MainResponse.getJSONArray("BundleDetails");
											if (iarray1 != null && iarray1.length() > 0)
											{
												txt_rhymesName.setText("Bundle:" + iarray1.getJSONObject(0).optString("BundleName").toString());
												txt_title.setText(iarray1.getJSONObject(0).optString("BundleName").toString());
												txt_inapp.setText(iarray1.getJSONObject(0).optString("Bundle_Store_id").toString());
												
												// Bundle "100" uses a built-in drawable; any other
												// bundle decodes BundlePhoneIcon from the images
												// folder, and a missing file gives a null bitmap and
												// an empty image view.
												if (id.equalsIgnoreCase("100"))
												{
													img_rhymesLogo.setImageResource(R.drawable.allbundle);													
												}
												else
												{													
													Bitmap bmp = BitmapFactory.decodeFile(fullPath + (iarray1.getJSONObject(0).optString("BundlePhoneIcon").toString()));
													Log.v("*********", "*********************");
													Log.e("1", "bmp  ==  " + bmp);
													Log.v("*********", "*********************");
													img_rhymesLogo.setImageBitmap(bmp);	
												}												
												txt_downloadsize.setText("Size : " + iarray1.getJSONObject(0).optString("RhymeSize").toString());
												// NoofRhymes chooses the wording: "1" gives "1 Rhyme
												// || Version 1.0", "0" gives a blank, and a value
												// such as "5" gives "5 Rhymes || Version 1.0".
												if (iarray1.getJSONObject(0).optString("NoofRhymes").toString().equalsIgnoreCase("1"))
												{
													txt_time.setText(iarray1.getJSONObject(0).optString("NoofRhymes").toString()
															+ " Rhyme || Version 1.0");
												}
												else if (iarray1.getJSONObject(0).optString("NoofRhymes").toString().equalsIgnoreCase("0"))
												{
													txt_time.setText(" ");
												}
												else
												{
													txt_time.setText(iarray1.getJSONObject(0).optString("NoofRhymes").toString()
															+ " Rhymes || Version 1.0");
												}
												txt_pricetitle.setVisibility(View.VISIBLE);
												txt_pricetitle.setText("Rs : " + iarray1.getJSONObject(0).optString("Price").toString());
												// Buy controls are hidden for bundle "100" and for a
												// bundle whose Purchased flag is "1"; otherwise the
												// play button and arrow are shown.
												if (id.equalsIgnoreCase("100"))
												{
													img_play.setVisibility(View.GONE);
													txt_arrow_right.setVisibility(View.GONE);
												}
												else
												{
													if (iarray1.getJSONObject(0).optString("Purchased").toString().equalsIgnoreCase("1"))
													{
														purchased.setVisibility(View.VISIBLE);
														purchased.setText("Purchased");
														img_play.setVisibility(View.GONE);
														txt_arrow_right.setVisibility(View.GONE);
													}
													else
													{
														img_play.setVisibility(View.VISIBLE);
														txt_arrow_right.setVisibility(View.VISIBLE);
													}
												}												
												jarray = MainResponse.getJSONArray("BundleRhymeList");
												if (jarray != null && jarray.length() >= 0)
												{
													Log.v("12", "jarray  === " + jarray);
													for (int i = 0; i < jarray.length(); i++)
													{
														Bitmap bmp = null;
														String fullPath = "/data/data/com.cyvefen/app_images/";
														try
														{
															// If RhymePhoneIcon is missing, getString throws,
															// the catch leaves bmp null, and the row for that
															// rhyme is still added below.
															bmp = BitmapFactory.decodeFile(fullPath + (jarray.getJSONObject(i).getString("RhymePhoneIcon").toString()));
															filePaths_thumbnail.add(bmp);
														}
														catch (Exception e)
														{
															e.printStackTrace();
														}
														Log.v("Status", "***********************");
														Log.e("1",
																"purchased status  ->  " + jarray.getJSONObject(i).getString("Purchased").toString());
														Log.v("Status", "***********************");
														// Each rhyme's Purchased flag sets its row status:
														// "1" gives "Purchased", any other value
														// "NotPurchased".
														if (jarray.getJSONObject(i).getString("Purchased").toString().equalsIgnoreCase("1"))
														{
															RowItem2 item = new RowItem2(bmp, jarray.getJSONObject(i).getString("RhymeID").toString(),
																	jarray.getJSONObject(i).getString("RhymeName").toString(), jarray.getJSONObject(i)
																			.getString("Duration").toString(), "Purchased");
															rowItems.add(item);
														}
														else
														{
															RowItem2 item = new RowItem2(
																	bmp,
																	jarray.getJSONObject(i).getString("RhymeID").toString(),
																	jarray.getJSONObject(i).getString("RhymeName").toString(),
																	jarray.getJSONObject(i).getString("Duration").toString(),
																	"NotPurchased");
															rowItems.add(item);
														}
													}
													// The same rowItems list backs the rhyme list and
													// the lyrics grid, so both show the same rhymes in
													// the same order.
													CustomListViewAdapter2 adapter = new CustomListViewAdapter2(RhymesDetails_bundle.this,
															R.layout.second_listitem, rowItems);
													viewPager.setAdapter(adapter);
													GridAdapter GRIDadapter = new GridAdapter(RhymesDetails_bundle.this, R.layout.image, rowItems);
													gridview_lyrics.setAdapter(GRIDadapter);
												}
											}
											else
											{
												// Shown when BundleDetails is empty; like the server
												// alert, its OK button finishes the screen.
												showAlertDialog(getResources().getString(R.string.app_name), "Please try again later ...");
											}
										}
									}
									else
									{
										showAlertDialog(getResources().getString(R.string.app_name), "Currently the server is down, please try again");
									}
								}
								catch (Exception e)
								{
									Log.v("Exception ==> ", e.toString());
								}
								finally
								{
									// Runs whether the header filled, an alert showed, or a JSON
									// lookup threw.
									m_ProgressDialog.dismissProgressDialog();
								}
							}
						});
					}
					catch (Exception e)
					{
						Log.v("Exception ==> ", e.toString());
					}
				}
			});
			dataThread.start();
		}
		catch (Exception e)
		{
			Log.v("Exception ==> ", e.toString());
		}
		super.onResume();
	}

	/**
	 * Downloads the given URL into the download folder on external storage.
	 * */
	public boolean isDataSent(String imageURL) throws IOException
	{
		// Every call writes to this one file name, so each download replaces the previous file.
		String name = "aaabbb.mp4";
		URL url = new URL(imageURL);
		long startTime = System.currentTimeMillis();
		Log.i("1", "image download beginning: " + imageURL);
		URLConnection ucon = url.openConnection();
		ucon.setReadTimeout(TIMEOUT_CONNECTION);
		ucon.setConnectTimeout(TIMEOUT_SOCKET);
		InputStream is = ucon.getInputStream();
		BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);
		File download = new File(Environment.getExternalStorageDirectory() + "/download/");
		// mkdir creates only the last folder of the path and leaves the parent as it is.
		if (!download.exists())
		{
			download.mkdir();
		}
		String strDownloaDuRL = download + "/" + name;
		FileOutputStream outStream = new FileOutputStream(strDownloaDuRL);
		byte[] buff = new byte[5 * 1024];
		int len;
		// Copies 5 KB chunks until read returns -1 at the end of the stream.
		while ((len = inStream.read(buff)) != -1)
		{
			outStream.write(buff, 0, len);
		}
		outStream.flush();
		outStream.close();
		inStream.close();
		Log.i("2", "download completed in " + ((System.currentTimeMillis() - startTime) / 1000) + " sec");
		// Returns true whenever no exception was thrown; network and file failures surface as an
		// IOException to the caller.
		return true;
	}

	/**
	 * Fills AddLeadResultJSONObject from the database, reading all bundles when ID is "100" and
	 * that one bundle otherwise, and returns whether the field is non-null afterwards.
	 */
	public boolean IsDataLoad(String str_pass, String ID)
	{
		boolean ifLoad = false;
		try
		{
			MDatabaseHelper.open();
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("function", str_pass));
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Refreshes the static checkBoxValue from the "bundles" preference on each load.
			checkBoxValue = sharedPreferences.getBoolean("bundles", false);
			if (ID.equalsIgnoreCase("100"))
			{
				AddLeadResultJSONObject = new JSONObject(MDatabaseHelper.getRhymesDetails_bundles_all(ID));
				
			}
			else
			{
				AddLeadResultJSONObject = new JSONObject(MDatabaseHelper.getRhymesDetails_bundles(ID));
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (MDatabaseHelper != null)
			{
				// Closes the helper whether the query and parse succeeded or threw.
				MDatabaseHelper.close();
			}
		}
		ifLoad = (AddLeadResultJSONObject != null) ? true : false;
		return ifLoad;
	}

	private void savePreferences(String key, boolean value)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// commit writes the value synchronously before returning.
		editor.commit();
	}

	/**
	 * Loads one rhyme's record by id into AddLeadResultJSONObject; any failure, such as unparsable
	 * text, sets the field to null so the method returns false.
	 */
	public boolean getRhymesDetails(String ID)
	{
		try
		{
			MDatabaseHelper.open();
			AddLeadResultJSONObject = new JSONObject(MDatabaseHelper.getRhymesDetails(ID));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			AddLeadResultJSONObject = null;
		}
		finally
		{
			if (MDatabaseHelper != null)
			{
				MDatabaseHelper.close();
			}
		}
		return (AddLeadResultJSONObject != null) ? true : false;
	}

	/**
	 * Asks the web service for a rhyme's thumbnails only when a network is active; the result is
	 * stored in ThumbnailJsonObject and true means that field is non-null.
	 */
	public boolean LoadThumbnail(String id)
	{
		try
		{
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("function", "function=getRhymeThumbnails&RhymeID=" + id));
			if (isNetworkConnected())
			{
				// Post the request:
				ThumbnailJsonObject = new JSONObject(doFetchDataFromWebServiceSimple("http://media.example/webservice_rhyme/rhyme.php", postParameters));
				Log.v("12", "Response true   ==   " + ThumbnailJsonObject);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return (ThumbnailJsonObject != null) ? true : false;
	}

	/**
	 * Downloads one image by URL off the UI thread and shows filePaths_thumbnail in the Gallery;
	 * onPreExecute clears the list first, so only this image is shown.
	 */
	private class DownloadImage_thumbnails_online extends AsyncTask<String, Void, Bitmap>
	{

		protected void onPreExecute()
		{
			filePaths_thumbnail.clear();
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... URL1)
		{
			String imageURL = URL1[0];
			Bitmap bmp=null;			
			try
			{
				InputStream input = new java.net.URL(imageURL).openStream();
				// Decode Bitmap
				bmp = BitmapFactory.decodeStream(input);
				// Added on the background thread; onPostExecute runs afterwards on the UI thread
				// and hands the list to a new adapter.
				filePaths_thumbnail.add(bmp);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			Log.v("1","result   = =   " + result);
			viewPageradapter = new GalleryImageAdapter(RhymesDetails_bundle.this, filePaths_thumbnail, "");
			viewPageradapter.notifyDataSetChanged();
			gal_thumbnails.setAdapter(viewPageradapter);
		}
	}

	/**
	 * Returns a list holding at most one bitmap decoded from the URL: empty when opening the
	 * stream throws, or a single null entry when the data does not decode.
	 */
	public ArrayList<Bitmap> listftpitems(String url)
	{
		ArrayList<Bitmap> filepaths1 = new ArrayList<Bitmap>();
		Bitmap bmp = null;
		try
		{
			InputStream input = new java.net.URL(url).openStream();
			// Decode Bitmap
			bmp = BitmapFactory.decodeStream(input);
			Log.v("bm", "bitmap   ===    " + bmp);
			filepaths1.add(bmp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return filepaths1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2012 is handled; an OK result starts the video download, and any other
		// result finishes the screen with a failure toast.
		if (2012 == requestCode)
		{
			if (Activity.RESULT_OK == resultCode)
			{
				dealWithSuccessfulPurchase();
			}
			else
			{
				dealWithFailedPurchase();
			}
		}
	}

	private void dealWithSuccessfulPurchase()
	{
		// Runs the download and database update as an AsyncTask, so this screen keeps its thanks
		// dialog up meanwhile.
		new DownloadImage_final(this).execute();
	}

	private void dealWithFailedPurchase()
	{
		finish();
		popToast("Failed to Purchase Rhymes");
	}

	private ProgressDialog showProgressDialog(ProgressDialog progress)
	{
		// Not cancelable, so the user cannot dismiss the dialog while videos download.
		progress.setCancelable(false);
		progress.show();
		// setContentView must come after show(), because ProgressDialog builds its own content
		// when first shown and would replace a layout set earlier.
		progress.setContentView(R.layout.popup_progress);
		TextView txtTitle = (TextView) progress.findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView) progress.findViewById(R.id.txtMessage);
		txtTitle.setText(getString(R.string.app_name));
		txtMessage.setText("Thank you for purchasing this bundle. Please wait for the purchased rhymes to download.\n\nPlease note: Download speed will depend on your internet connection.");
		return progress;
	}

	private void dismissProgressDialog(ProgressDialog progress)
	{
		if (progress != null && progress.isShowing())
		{
			progress.dismiss();
		}
	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	private class DownloadImage_final extends AsyncTask<Void, Void, Boolean>
	{
		/**
		 * Purchase-thanks dialog shown in onPreExecute and dismissed in both branches of
		 * onPostExecute.
		 */
		private ProgressDialog	m_Progress	= null;
		private RhymesDetails_bundle	mActivity	= null;

		public DownloadImage_final(RhymesDetails_bundle _activity)
		{
			mActivity = _activity;
			m_Progress = new ProgressDialog(mActivity);
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			if (m_Progress != null && !m_Progress.isShowing())
			{
				showProgressDialog(m_Progress);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean isSuccessful = false;
			// The device id is read here and sent as deviceno with the buyer details.
			TelephonyManager tManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String uid = tManager.getDeviceId();
			// Bundle "100" marks every rhyme from the local all-bundles list; any other id first
			// asks the service for that bundle's video list.
			if (id.equalsIgnoreCase("100"))
			{
				if (isDataSent_all(mActivity))
				{
					isSuccessful = true;
				}
			}
			else if (isDataSent("function=submitbuyerdetails" + "&bundle_id=" + id + "&name= " + "&mobile= " + "&email= " + "&address=" + "Thank you" + "&deviceno=" + uid,
					mActivity))
			{
				isSuccessful = true;
			}
			return isSuccessful;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (result)
			{
				dismissProgressDialog(m_Progress);
				// done reflects only the last rhyme handled, so the Purchased badge appears when
				// that rhyme's database update succeeded.
				if (done)
				{
					purchased.setVisibility(View.VISIBLE);
					purchased.setText("Purchased");
					img_play.setVisibility(View.GONE);
					txt_arrow_right.setVisibility(View.GONE);
				}
				else
				{
					purchased.setVisibility(View.GONE);
					img_play.setVisibility(View.VISIBLE);
					txt_arrow_right.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				dismissProgressDialog(m_Progress);
				// Reached when no reply was obtained; this alert finishes the screen on OK.
				showAlertDialog(mActivity.getResources().getString(R.string.app_name), "Please try again");
			}
		}
	}

	/**
	 * Submits the buyer details, downloads the bundle's videos and marks the rhymes as purchased in the database.
	 **/
	public boolean isDataSent(String str_pass, RhymesDetails_bundle mActivity)
	{
		boolean isSuccessful = false;
		try
		{
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// The whole request string travels as the body; doFetchDataFromWebServiceSimple writes
			// only values, so the name "function" itself is not sent.
			postParameters.add(new BasicNameValuePair("function", str_pass));
			if (isNetworkConnected())
			{
				RhymesResultJSONObject = new JSONObject(doFetchDataFromWebServiceSimple("http://media.example/webservice_rhyme/rhyme.php", postParameters));
				byte[] video_bytearray = null;
				if (RhymesResultJSONObject != null)
				{
					// Opened only after a reply was parsed; the finally block below closes it on
					// every path.
					MDatabaseHelper.open();
					rhymes = RhymesResultJSONObject.getJSONArray("RhymeVideoList");
					// RhymeVideoList holds one entry per rhyme with Video, RhymeID and BundleID
					// fields.
					if (rhymes != null && rhymes.length() > 0)
					{
						for (int i = 0; i < rhymes.length(); i++)
						{
							 // Each Video name is appended to the service's video folder URL and
							 // saved under the same name in the app's private videos folder; an
							 // exception here leaves the loop, so later rhymes are not marked.
							 fetchVideosFromURL("http://media.example/uploads/video/" + rhymes.getJSONObject(i).getString("Video").toString(),
							 rhymes.getJSONObject(i).getString("Video").toString());
							Log.v("1", "video_bytearray  => " + video_bytearray);
							Log.v("1", "Rhyme id  => " + rhymes.getJSONObject(i).getString("RhymeID").toString());
							Log.v("1", "BUndle ID  => " + rhymes.getJSONObject(i).getString("BundleID").toString());
							// updateUserType marks the rhyme under its BundleID; its result
							// overwrites done, so a later failure replaces an earlier success.
							boolean answer = MDatabaseHelper.updateUserType(rhymes.getJSONObject(i).getString("RhymeID").toString(), video_bytearray,
									rhymes.getJSONObject(i).getString("BundleID").toString());
							Log.v("12", "answer -> " + answer);
							if (answer)
							{
								done = true;
								Log.v("1", "Purchased Rhymes Store in database successfully");
							}
							else
							{
								done = false;
								Log.v("1", "Sorry fail to download rhymes");
							}
						}
					}
				}
			}
			Log.v("12", "Response true   ==   " + RhymesResultJSONObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (MDatabaseHelper != null)
			{
				MDatabaseHelper.close();
			}
		}
		// Success here depends only on RhymesResultJSONObject being non-null; outcomes per rhyme
		// are reported through done.
		isSuccessful = (RhymesResultJSONObject != null) ? true : false;
		return isSuccessful;
	}

	/**
	 * Runs the same download-and-mark loop as isDataSent, but reads the rhyme list from the
	 * database's all-bundles video record instead of the web service.
	 */
	public boolean isDataSent_all(RhymesDetails_bundle mActivity)
	{
		boolean isSuccessful = false;
		try
		{
			// Replaces the shared helper with a new one built for mActivity before opening it.
			MDatabaseHelper = new DatabaseHelper(mActivity);
			MDatabaseHelper.open();
			RhymesResultJSONObject = new JSONObject(MDatabaseHelper.getRhymesDetails_bundles_all_videos("Rhymes"));
			if (RhymesResultJSONObject != null)
			{
				MainResponse_Video = RhymesResultJSONObject.getJSONObject("Bundle");
				if (MainResponse_Video != null)
				{
					v_array = MainResponse_Video.getJSONArray("BundleDetails");
					if (v_array != null && v_array.length() > 0)
					{
						VJ_array = MainResponse_Video.getJSONArray("BundleRhymeList");
						// BundleRhymeList supplies one entry per rhyme with Video, RhymeID and
						// BundleID fields.
						if (VJ_array != null && VJ_array.length() >= 0)
						{
							Log.v("12", "jarray  === " + VJ_array);
							for (int i = 0; i < VJ_array.length(); i++)
							{
								VJ_array.getJSONObject(i).getString("Purchased").toString();
								// Any failure fetching a video leaves the loop through the catch,
								// so rhymes after it are not marked.
								fetchVideosFromURL("http://media.example/uploads/video/" + VJ_array.getJSONObject(i).getString("Video").toString(),
										VJ_array.getJSONObject(i).getString("Video").toString());
								boolean answer = MDatabaseHelper.updateUserType(VJ_array.getJSONObject(i).getString("RhymeID").toString(), null, VJ_array
										.getJSONObject(i).getString("BundleID").toString());
								Log.v("12", "answer -> " + answer);
								if (answer)
								{
									done = true;
									Log.v("1", "Purchased Rhymes Store in database successfully");
								}
								else
								{
									done = false;
									Log.v("1", "Sorry fail to download rhymes");
								}
							}
						}
					}
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (MDatabaseHelper != null)
			{
				MDatabaseHelper.close();
			}
		}
		isSuccessful = (RhymesResultJSONObject != null) ? true : false;
		return isSuccessful;
	}

	/**
	 * Streams one video by HTTP GET into the app-private videos folder under imageName; failures
	 * are logged and rethrown to the caller.
	 */
	public void fetchVideosFromURL(String imageURL, String imageName) throws IOException
	{
		try
		{
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(imageURL);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			try
			{
				// getDir returns the app-private folder and creates it when absent.
				File storagePath = getDir("videos", Context.MODE_PRIVATE);
				if (!storagePath.exists())
				{
					storagePath.mkdir();
				}
				File videoFile = new File(storagePath, imageName);
				String basePath = storagePath.getCanonicalPath() + File.separator;
				// Canonical paths resolve ".." and links, so a name such as "../x.mp4" resolves
				// outside the folder and is rejected before any file is opened.
				if (!videoFile.getCanonicalPath().startsWith(basePath))
				{
					throw new IOException("Video file name outside of storage folder: " + imageName);
				}
				OutputStream output = new FileOutputStream(videoFile);
				try
				{
					byte[] imageBlob = new byte[8192];
					int bytesRead;
					// Copies 8 KB at a time until read returns -1 at the end of the stream.
					while ((bytesRead = is.read(imageBlob, 0, imageBlob.length)) >= 0)
					{
						output.write(imageBlob, 0, bytesRead);
					}
				}
				finally
				{
					// Nested finally blocks close the file and then the HTTP stream even when
					// copying throws.
					output.close();
				}
			}
			finally
			{
				is.close();
			}
			client.getConnectionManager().shutdown();
		}
		catch (Exception e)
		{
			// The caller marks no rhyme as purchased whose video did not arrive.
			Log.e("Exception ==> ", e.toString());
			throw e;
		}
	}

	/**
	 * No active network gives false; a network still connecting counts as connected, so a request
	 * can fail right after a true result.
	 */
	public boolean isNetworkConnected()
	{
		boolean isNetConnected = false;
		ConnectivityManager connectivitymanagar = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanagar.getActiveNetworkInfo();
		if (networkinfo == null)
		{
			isNetConnected = false;
		}
		else
		{
			isNetConnected = networkinfo.isConnectedOrConnecting();
		}
		return isNetConnected;
	}

	/**
	 * Posts the parameter values to the web service and returns the response body.
	 **/
	public String doFetchDataFromWebServiceSimple(String WebServiceURL, ArrayList<NameValuePair> ParamsNameValuePair)
	{
		StringBuffer responseStringBuffer = null;
		try
		{
			URL WSURL = new URL(WebServiceURL);
			HttpURLConnection connection = (HttpURLConnection) WSURL.openConnection();
			Log.e("12", "WebServiceURL  ---   " + WebServiceURL);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			// The body is plain text, not form-encoded: values are written one after another with
			// no separators or names.
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
			if (ParamsNameValuePair != null)
			{
				for (int i = 0; i < ParamsNameValuePair.size(); i++)
				{
					NameValuePair basicNameValuePair = ParamsNameValuePair.get(i);
					Log.v("1", "basicNameValuePair.getValue().toString()     " + basicNameValuePair.getValue().toString());
					// writeBytes keeps only the low byte of each char, so only ASCII text arrives
					// unchanged.
					outputStream.writeBytes(basicNameValuePair.getValue());
				}
			}
			outputStream.flush();
			outputStream.close();
			// Any status other than 200 leaves the buffer null and the method returns null; every
			// caught exception also returns null.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				InputStream inputStream = connection.getInputStream();
				responseStringBuffer = new StringBuffer();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				String temp = null;
				while ((temp = bufferedReader.readLine()) != null)
				{
					// readLine drops line breaks, so a multi-line reply is joined into one string
					// before it is parsed as JSON.
					responseStringBuffer.append(temp);
				}
				bufferedReader.close();
			}
		}
		catch (ConnectException e)
		{
			Log.e("Exception ==> ", e.toString());
			return null;
		}
		catch (SocketException e)
		{
			Log.e("Exception ==> ", e.toString());
			return null;
		}
		catch (UnknownHostException e)
		{
			Log.e("Exception ==> ", e.toString());
			return null;
		}
		catch (Exception e)
		{
			Log.e("Exception ==> ", e.toString());
			return null;
		}
		return responseStringBuffer != null ? responseStringBuffer.toString() : null;
	}

	/**
	 * Alert dialog that closes the screen when OK is pressed
	 **/
	public void showAlertDialog(String title, String message)
	{
		try
		{
			// R.layout.popup must contain btnCancel, btnOk, txtMessage and txtTitle, or the
			// lookups below fail and the catch only logs.
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);
			// Centers the dialog and sizes it to its content.
			LayoutParams wlmp = dialog.getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = LayoutParams.WRAP_CONTENT;
			wlmp.height = LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlmp);
			dialog.show();
			// Cancel is hidden and the dialog is not cancelable, so OK is the only way to close
			// it.
			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					// Closing also finishes the activity, which the load and download errors above
					// rely on.
					finish();
				}
			});
		}
		catch (Exception e)
		{
			Log.e("Exception ==> ", e.toString());
		}
	}

	/**
	 * Alert dialog that only dismisses itself when OK is pressed
	 **/
	public void showAlertDialog_validation(String title, String message)
	{
		try
		{
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);
			LayoutParams wlmp = dialog.getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = LayoutParams.WRAP_CONTENT;
			wlmp.height = LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlmp);
			dialog.show();
			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only the dialog closes; the screen stays open.
					dialog.dismiss();
				}
			});
		}
		catch (Exception e)
		{
			Log.e("Exception ==> ", e.toString());
		}
	}

	/**
	 * Alert dialog that closes the screen when OK is pressed
	 **/
	public void showAlertDialog_done(String title, String message)
	{
		try
		{
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);
			LayoutParams wlmp = dialog.getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = LayoutParams.WRAP_CONTENT;
			wlmp.height = LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlmp);
			dialog.show();
			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					// Finishes the activity after the dialog closes, as showAlertDialog does.
					finish();
				}
			});
		}
		catch (Exception e)
		{
			Log.e("Exception ==> ", e.toString());
		}
	}

	/**
	 * Runs the already-bought check off the UI thread; true shows a restore notice, false opens
	 * the store purchase for the product id held in txt_inapp.
	 */
	private class ShowDialogAsyncTask extends AsyncTask<Void, Integer, Boolean>
	{
		private ProgressDialog	m_Progress	= null;
		private RhymesDetails_bundle	mActivity	= null;

		public ShowDialogAsyncTask(RhymesDetails_bundle _activity)
		{
			mActivity = _activity;
			m_Progress = new ProgressDialog(mActivity);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (m_Progress != null && !m_Progress.isShowing())
			{
				// Not cancelable, so the user waits until the check returns.
				showProgressBuyDialog(m_Progress);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean isSuccessful = false;
			TelephonyManager tManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String uid = tManager.getDeviceId();
			String gmail = null;
			// Scans all device accounts; the last name matching the email pattern is sent, and
			// with no match the string "null" is sent, because concatenating a null String yields
			// "null".
			Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
			Account[] accounts = AccountManager.get(RhymesDetails_bundle.this).getAccounts();
			Log.v("550", "accounts.length -> " + accounts.length);
			for (Account account : accounts)
			{
				if (gmailPattern.matcher(account.name).matches())
				{
					gmail = account.name;
					Log.v("gmail id ", "gmail -> " + gmail);
				}
				else
				{
					Log.v("aacount name ", "account.name -> " + account.name);
				}
			}
			// Sends device id, email and bundle id to the check; true means the service answered
			// Status "Yes".
			if (isDataSentToCheckBuy("function=checkbuyerdetails&deviceno=" + uid + "&email=" + gmail + "&BundleID=" + id, mActivity))
			{
				isSuccessful = true;
			}
			return isSuccessful;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			Log.v("", "result -> " + result);
			dismissProgressBuyDialog(m_Progress);
			if (result)
			{
				// purchasedstatus is set in both branches, and bundleId is always this bundle's
				// id.
				AppConstants.purchasedstatus = true;
				AppConstants.bundleId = id;
				Log.v("RhymesDetails_bundle", "2363 -> AppConstants.bundleId -> " + AppConstants.bundleId);
				Log.v("RhymesDetails_bundle", "2363 -> AppConstants.purchasedstatus ->  " + AppConstants.purchasedstatus);
				showAlertBuyDialog(getResources().getString(R.string.app_name), "You already purchased story from this device id. To download again please click on \"Restore Purchase\" button on Home Page.");
			}
			else
			{
				AppConstants.purchasedstatus = false;
				AppConstants.bundleId = id;
				Log.v("RhymesDetails_bundle", "2366 -> AppConstants.bundleId -> " + AppConstants.bundleId);
				Log.v("RhymesDetails_bundle", "2366 -> AppConstants.purchasedstatus ->  " + AppConstants.purchasedstatus);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// Bundle_Store_id, placed in txt_inapp by onResume, names the store product to
				// buy.
				navigate().toPurchasePassportActivityForResult(txt_inapp.getText().toString());
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Asks the web service whether this device has already bought the bundle.
	 * */
	public boolean isDataSentToCheckBuy(String str_pass, RhymesDetails_bundle mActivity)
	{
		// Returns true only when a reply parses and its Status equals "Yes" ignoring case; no
		// network, a null reply, or a missing Status all give false.
		boolean isSuccessful = false;
		try
		{
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("function", str_pass));
			if (isNetworkConnected())
			{
				RhymesResultJSONObject = new JSONObject(doFetchDataFromWebServiceSimple("http://media.example/webservice_rhyme/rhyme.php", postParameters));
				Log.e("", "RhymesResultJSONObject -> " + RhymesResultJSONObject);
				if (RhymesResultJSONObject != null)
				{
					if (RhymesResultJSONObject.getString("Status").equalsIgnoreCase("Yes"))
					{
						isSuccessful=true;					
					}
					else
					{
						isSuccessful=false;
					}
				}				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (MDatabaseHelper != null)
			{
				MDatabaseHelper.close();
			}
		}
		return isSuccessful;
	}

	public void showAlertBuyDialog(String title, String message)
	{
		try
		{
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);
			LayoutParams wlmp = dialog.getWindow().getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = LayoutParams.WRAP_CONTENT;
			wlmp.height = LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes((android.view.WindowManager.LayoutParams) wlmp);
			dialog.show();
			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only closes the dialog, so the user stays on this screen after the restore
					// notice.
					dialog.dismiss();
				}
			});
		}
		catch (Exception e)
		{
			Log.e("Exception ==> ", e.toString());
		}
	}

	private ProgressDialog showProgressBuyDialog(ProgressDialog progress)
	{
		progress.setCancelable(false);
		progress.show();
		// Set after show() for the same reason as in showProgressDialog, so the custom layout is
		// not replaced.
		progress.setContentView(R.layout.popup_progress);
		TextView txtTitle = (TextView) progress.findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView) progress.findViewById(R.id.txtMessage);
		txtTitle.setText(getString(R.string.app_name));
		txtMessage.setText("Please wait while inapp purchase get configured ...");
		return progress;
	}

	private void dismissProgressBuyDialog(ProgressDialog progress)
	{
		if (progress != null && progress.isShowing())
		{
			progress.dismiss();
		}
	}

	/**
	 * Decodes one stored image by file name from the images folder instead of downloading it, then
	 * shows it alone in the Gallery.
	 */
	private class DownloadImage_thumbnails extends AsyncTask<String, Void, Bitmap>
	{

		protected void onPreExecute()
		{
			filePaths_thumbnail.clear();
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... URL)
		{
			String imageURL = URL[0];
			Bitmap bmp = null;
			try
			{
				String fullPath = "/data/data/com.cyvefen/app_images/";
				try
				{
					// decodeFile returns null for a missing file, so the Gallery may show one
					// empty item.
					bmp = BitmapFactory.decodeFile(fullPath + imageURL);
					filePaths_thumbnail.add(bmp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			Log.v("1","result   = =   " + result);
			viewPageradapter = new GalleryImageAdapter(RhymesDetails_bundle.this, filePaths_thumbnail, "");
			viewPageradapter.notifyDataSetChanged();
			gal_thumbnails.setAdapter(viewPageradapter);
		}
	}

	/**
	 * Shows each bitmap in R.layout.mylayout, with the same caption on every item.
	 */
	public class GalleryImageAdapter extends BaseAdapter
	{
		private LayoutInflater			inflater;
		private Activity				context;
		private ArrayList<Bitmap>		plotsImages;
		ImageView						imgDisplay;
		private String					name	= "";
		private ViewHolder				holder;
		private ImageView				imageView;

		public GalleryImageAdapter(Activity context, ArrayList<Bitmap> plotsImages, String rhymenmame)
		{
			this.context = context;
			this.plotsImages = plotsImages;
			this.name = rhymenmame;
		}

		@Override
		public int getCount()
		{
			// The list is kept by reference, so later changes to it appear once the adapter is
			// notified.
			return plotsImages.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Items have no object or distinct id; only the position identifies a thumbnail.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a fresh view on every call and does not use convertView.
			View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mylayout, null);
			TextView tv = (TextView) view.findViewById(R.id.mylayout_text);
			tv.setText(name);
			imageView = (ImageView) view.findViewById(R.id.imageView1);
			// A null bitmap clears the image view, so missing files show as captioned blanks.
			imageView.setImageBitmap(plotsImages.get(position));
			return view;
		}

		private class ViewHolder
		{
			ImageView	imageView;
		}
	}

	/**
	 * Downloads the image at connection[0] and builds rows from connection[1], [2] and [3] with an
	 * empty status; at least four arguments are needed.
	 */
	private class connection_test extends AsyncTask<String, Void, List<RowItem2>>
	{
		ArrayList<Bitmap>		temparrlist	= new ArrayList<Bitmap>();
		private ProgressDialog	dialog_new	= new ProgressDialog(RhymesDetails_bundle.this);

		@Override
		protected void onPreExecute()
		{
			temparrlist.clear();
			// Runs on the UI thread before doInBackground, so the shared rows are emptied before
			// any are rebuilt.
			rowItems.clear();
		}

		@Override
		protected List<RowItem2> doInBackground(String... connection)
		{
			Log.v("2131321", "connection.length  ==   " + connection.length);
			temparrlist = listftpitems(connection[0]);
			for (int i = 0; i < temparrlist.size(); i++)
			{
				// listftpitems returns at most one bitmap, so this adds zero rows or one.
				RowItem2 item = new RowItem2(temparrlist.get(i), connection[1], connection[2], connection[3], "");
				rowItems.add(item);
			}
			return rowItems;
		}

		@Override
		protected void onPostExecute(List<RowItem2> result)
		{
			// Both the list and the grid get adapters over the same result list, matching
			// onResume.
			CustomListViewAdapter2 adapter = new CustomListViewAdapter2(RhymesDetails_bundle.this, R.layout.second_listitem, result);
			viewPager.setAdapter(adapter);
			GridAdapter GRIDadapter = new GridAdapter(RhymesDetails_bundle.this, R.layout.image, result);
			gridview_lyrics.setAdapter(GRIDadapter);
		}
	}

	/**
	 * Decodes connection[0] from the images folder instead of downloading it, and always adds
	 * exactly one row, even when the bitmap is null.
	 */
	private class connection_test_offline extends AsyncTask<String, Void, List<RowItem2>>
	{
		ArrayList<Bitmap>		temparrlist	= new ArrayList<Bitmap>();
		private ProgressDialog	dialog_new	= new ProgressDialog(RhymesDetails_bundle.this);

		@Override
		protected void onPreExecute()
		{
			temparrlist.clear();
			rowItems.clear();
		}

		@Override
		protected List<RowItem2> doInBackground(String... connection)
		{
			Log.v("2131321", "offline mode loading thumbnails  ==   ");
			Bitmap bmp = null;
			try
			{
				bmp = BitmapFactory.decodeFile(fullPath + connection[0]);
				// Also appends the bitmap to the Gallery list, which is not cleared here.
				filePaths_thumbnail.add(bmp);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			RowItem2 item = new RowItem2(bmp, connection[1], connection[2], connection[3], "");
			rowItems.add(item);
			return rowItems;
		}

		@Override
		protected void onPostExecute(List<RowItem2> result)
		{
			// Rebuilds both adapters on the UI thread from the single-row result.
			CustomListViewAdapter2 adapter = new CustomListViewAdapter2(RhymesDetails_bundle.this, R.layout.second_listitem, result);
			viewPager.setAdapter(adapter);
			GridAdapter GRIDadapter = new GridAdapter(RhymesDetails_bundle.this, R.layout.image, result);
			gridview_lyrics.setAdapter(GRIDadapter);
		}
	}

}
