/*
 * Shows a list of rhymes or bundles read from the local database, in a mode chosen by the "which"
 * extra that onResume reads on each resume. The list is loaded by fetchRhymesData, which runs
 * isDataSent on a worker thread and then posts to the main-thread handler to turn the stored JSON
 * into SinglesRowBean rows and bind them. In "Rhymes" mode, until the UidVerified preference is
 * set, getData_Task first calls isDataFetched to pull the buyer's rhymes from the web service,
 * save icons and free videos to private storage, update the database rows and set that preference.
 * A search box filters the loaded rows by title, a tap opens a detail screen, and "play all" hands
 * every stored video path to PlayVideo.
 */
package com.cyvefen;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.adapters.CustomListViewAdapter;
import com.cyvefen.bean.SinglesRhymesBean;
import com.cyvefen.bean.SinglesRowBean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SeeallSingle extends FragmentActivity implements OnItemClickListener
{
	/**
	 * This class only writes this flag, in isDataSent, from the "Seeall" preference with a default
	 * of false.
	 */
	public static boolean checkBoxValue;
	/**
	 * Created in initui. Each use opens the helper just before the query and closes it in a
	 * finally block.
	 */
	private DatabaseHelper MDatabaseHelper = null;
	/**
	 * Created in initui, which runs from onCreate on the main thread, so every Runnable posted to
	 * it runs on the UI thread. The worker threads use it to touch views and the adapter.
	 */
	private Handler MHandler = null;
	private ListView lv_items;
	private TextView txt_title;
	private TextView txt_back;
	private TextView txt_playall;
	private Button clear;
	/**
	 * Screen mode taken from the launching intent in onResume. The code compares it to "Single",
	 * "Rhymes", "Search" and "Bundle", ignoring case; onResume treats any other value as the
	 * bundles screen.
	 */
	String which = "";
	String video_pub = "";
	String rhymeid = "";
	/**
	 * Shown before each background load and dismissed in the finally block of the posted UI
	 * Runnable, so it closes on success and on failure.
	 */
	private Progress_Dialog m_ProgressDialog = null;
	private EditText edt_search;
	/**
	 * Scratch value holding one entry's lyrics while isDataFetched strips them before they are
	 * stored.
	 */
	private String trimmedlyrics = "";
	/**
	 * Written by the worker thread in fetchRhymesData and read by the Runnable it posts
	 * afterwards, so the UI side sees the result of the same load.
	 */
	private boolean isDataSent = false;
	private LinearLayout lin_search;
	/**
	 * Reused on every keystroke: the watcher clears it and refills it, and the search adapter is
	 * built directly on this list.
	 */
	private ArrayList<SinglesRowBean> searchResults = new ArrayList<SinglesRowBean>();
	/**
	 * JSON loaded from the database by isDataSent. fetchRhymesData reads its "BundleList" or
	 * "RhymeList" array to build rows.
	 */
	JSONObject AddLeadResultJSONObject = null;
	/**
	 * jsonObj1 holds the array element being turned into a row while the list is built.
	 */
	JSONObject jsonObj1 = null,jsonObj2=null,tempbundlejsonobj=null,tempbundleinnerjsonobj=null;
	/**
	 * rhymesJSONobject keeps the parsed server response in isDataFetched, and its non-null value
	 * is what marks that call as successful.
	 */
	JSONObject rhymesJSONobject = null,jsonMyrhymes_single=null,jsonMyrhymes_bundle=null;
	/**
	 * jarray1 is the array being walked to build rows; jarray_rhymes_singles and
	 * jarray_rhymes_bundle are the two arrays isDataFetched requires in the server response.
	 */
	JSONArray jarray1 = null, jarray2 = null,jarray_rhymes_singles=null,jarray_rhymes_bundle=null,bundleinnerjsonobj=null;
	/**
	 * Tab bar fragment found in initui. onResume highlights the tab for the mode, and it is shown
	 * once a list has been bound.
	 */
	private CommonTabFragment fragTab = null;
	private TextView txt_arrow_right;
	SharedPreferences sharedPreferences;
	
	 /**
	  * Replaced each time the list source changes (full list, search results or a reload).
	  * onItemClick reads rows through it, so a tapped position maps to the list currently on
	  * screen.
	  */
	 CustomListViewAdapter adapter;
	 /**
	  * Full list for the current mode. onResume clears it and fetchRhymesData appends to it, so
	  * without the clear each resume would add the rows again.
	  */
	 private List<SinglesRowBean> rowItems;
	 private List<SinglesRowBean> searchRowItems;
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) 
	 {
	  super.onCreate(savedInstanceState);
	  // The layout must be set before initui, because initui looks up every view with
	  // findViewById.
	  setContentView(R.layout.myrhymes);
	  
	  initui();
	  // Back label closes the screen, the same as the hardware back key in onBackPressed.
	  txt_back.setOnClickListener(new OnClickListener() {
		
			
			public void onClick(View arg0) {
				finish();
				
			}
		});
	  // Live filter: each edit rebuilds the adapter from either the matching rows or the full
	  // list.
	  edt_search.addTextChangedListener(new TextWatcher() {

             @Override
             public void afterTextChanged(Editable arg0) {

             }

             @Override
             public void beforeTextChanged(CharSequence arg0, int arg1,
                                           int arg2, int arg3) {

             }
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				
				// Cleared first so results from the previous text never carry over.
				searchResults.clear();
				// Empty text (for example after the clear button) falls through to the else
				// branch, which shows the full list again.
				if (!TextUtils.isEmpty(s)) 
				{
					// Case-insensitive substring match on the title. Typing "TWIN" lowers to
					// "twin" and keeps any row whose lowered title contains it, wherever it
					// occurs.
					for (int index = 0; index < rowItems.size(); index++) 
					{
						String name = rowItems.get(index).getTitle().toLowerCase();
						if (name.contains(s.toString().toLowerCase())) 
						{
							searchResults.add(rowItems.get(index));
						}
					}
							
					
					// A new adapter is built each time rather than notifying the old one. The list
					// keeps the item-click listener set on it earlier, and onItemClick reads rows
					// through this adapter.
					adapter = new CustomListViewAdapter(SeeallSingle.this, R.layout.list_item, searchResults,which);					
				    lv_items.setAdapter(adapter);
					lv_items.setOnItemClickListener(SeeallSingle.this);
					lv_items.invalidate();
				}
				else
				{
					// Restores the unfiltered rows. The list view keeps its item-click listener
					// across the adapter swap.
					adapter = new CustomListViewAdapter(SeeallSingle.this, R.layout.list_item, rowItems,which);
					lv_items.setAdapter(adapter);
				}
			}
         });
	  
	  // Setting empty text fires the watcher, which already rebinds the full list. The lines below
	  // bind it once more and reattach the click listener.
	  clear.setOnClickListener(new OnClickListener() {
		
			
			public void onClick(View arg0) 
			{
				edt_search.setText("");
				adapter = new CustomListViewAdapter(SeeallSingle.this, R.layout.list_item, rowItems,which);					
			     lv_items.setAdapter(adapter);
				lv_items.setOnItemClickListener(SeeallSingle.this);
				lv_items.invalidate();
			}
		});
	  
	  
	  // "Play all" gathers every stored video path from the database and opens PlayVideo with
	  // request code 3.
	  txt_playall.setOnClickListener(new OnClickListener() 
	  {
		
			
			public void onClick(View v)
			{
				try 
				{  
					// Shown on the UI thread before the worker starts. It is dismissed in the
					// posted Runnable's outer finally block.
					m_ProgressDialog.showProgressDialog();					
					// The worker thread only posts back to MHandler, so the database query and
					// startActivityForResult both run on the main thread.
					new Thread(new Runnable() {						
						public void run() {
							try
							{
								// Prepares a looper for this new worker thread; each thread can
								// prepare only one.
								Looper.prepare();
								MHandler.post(new Runnable()
								{									
									public void run() 
									{
										try 
										{				
											try 
											{
												MDatabaseHelper.open();		
												// Returns a list of video path strings, which are
												// copied into a plain array because the extra is
												// passed as a String[].
												ArrayList<String> cursor =MDatabaseHelper.getRhymesDetails_all_video(SeeallSingle.this);
												
												if(cursor!=null)
												{ 
													// Sized to the list. An empty list gives a
													// zero-length array, and PlayVideo is still started
													// with it.
													final String url [] = new String[cursor.size()];
													
													for(int i =0;i<cursor.size();i++)
													{ 
														
													    url[i]=cursor.get(i);
													    Log.v("1","url  - >>>  "+url[i]);
													}
													
													Intent intent = new Intent(SeeallSingle.this, PlayVideo.class);
													// PlayVideo receives the paths under "VideoFile" and
													// the mode "ALLVIDEO". Request code 3 is the one
													// onActivityResult handles.
													intent.putExtra("VideoFile", url);
													intent.putExtra("Where", "ALLVIDEO");
										        	startActivityForResult(intent, 3);
												}
												else
												{
													// A null result only logs; the dialog is still
													// dismissed by the outer finally.
													Log.v("12","I think the cursor is blank");	
												}
											
											} 
											catch (Exception e)
											{
												
												e.printStackTrace();
											}
											finally
											{
												try 
												{
													// Closed in finally so the helper opened above is
													// released even when the query or the launch throws.
													MDatabaseHelper.close();
												} 
												catch (Exception e2) 
												{
													Log.v("Exception ==> ", e2.toString());
												}
											}											
										} 
										catch (Exception e1) 
										{
											Log.v("Exception ==> ", e1.toString());
										}
										finally
										{
											// Runs on every path through the Runnable, so the
											// dialog never stays up.
											m_ProgressDialog.dismissProgressDialog();
										}
									}
								});
							} 
							catch (Exception e2)
							{
								Log.v("Exception ==> ", e2.toString());
							}						
						}
					}).start();	
					
				}
				catch (Exception ex)
				{
					Log.v("Exception ==> ", ex.toString());
				}
			}
		});
	 }
	 /**
	  * Loads the rows in two phases: isDataSent reads the database on a worker thread, then a
	  * Runnable posted to MHandler builds rows and binds the list on the UI thread. The mode comes
	  * from the which field.
	  */
	 private void fetchRhymesData(final String where)
		{
			try 
			{
				// Called from the UI thread (onResume or getData_Task.onPostExecute), so the
				// dialog appears before the worker starts.
				m_ProgressDialog.showProgressDialog();
				
				new Thread(new Runnable() 
				{					
					public void run() 
					{
						try
						{
							Looper.prepare();
							
							// Bundle mode reads the "Bundles" table and every other mode reads
							// "Singles". The mode is passed on so isDataSent can pick the My
							// Rhymes query for "Rhymes".
							if(which.equalsIgnoreCase("Bundle"))
							{
								isDataSent = isDataSent("function=getBundle&start=0","Bundles",which);
							}
							else
							{
								isDataSent = isDataSent("function=getRhyme&start=0","Singles",which);
							}
							
							
							// View and adapter changes happen only inside this Runnable, because
							// views must be touched on the UI thread.
							MHandler.post(new Runnable()
							{								
								public void run() 
								{
									try 
									{
										if (isDataSent) 
										{											
											if (AddLeadResultJSONObject != null) 
											{
												if(which.equalsIgnoreCase("Bundle"))
												{
													// Bundle rows show "Rs " plus the price and a count
													// line. For example, Price 30 and NoofRhymes 5 give
													// "Rs 30" and "5 Rhymes Bundle". Purchased "1" gives
													// the status "Purchased"; any other value gives
													// "paid".
													jarray1 =AddLeadResultJSONObject.getJSONArray("BundleList");
													
													if ((jarray1 != null) || (jarray1.length() > 0)) 
													{
														// Every bundle entry becomes exactly one row, in
														// array order.
														for (int x=0;x<jarray1.length();x++) 
														{
															jsonObj1 = jarray1.getJSONObject(x);
															Log.v("jsonObj1", "jsonObj1  ==  " + jsonObj1);
															
															if(jsonObj1.get("Purchased").toString().equalsIgnoreCase("1"))
															{
																SinglesRowBean item = new SinglesRowBean(
																		jsonObj1.get("BundlePhoneIcon").toString(),
																		jsonObj1.get("BundleName").toString(),
																		"Rs " + jsonObj1.get("Price").toString(),
																		jsonObj1.get("BundleID").toString(),
																		"Purchased",
																		jsonObj1.get("NoofRhymes").toString()+" Rhymes Bundle","",
																		""
																	);
																rowItems.add(item);
															}
															else
															{
																SinglesRowBean item = new SinglesRowBean(
																	jsonObj1.get("BundlePhoneIcon").toString(),
																	jsonObj1.get("BundleName").toString(),
																	"Rs " + jsonObj1.get("Price").toString(),
																	jsonObj1.get("BundleID").toString(),
																	"paid",
																	
																	jsonObj1.get("NoofRhymes").toString()+" Rhymes Bundle","",
																	""
																);
																rowItems.add(item);
															}												
														}
													}
												}
												else
												{
													// Rhyme rows use "Duration : " plus the value plus "
													// Mins", so Duration 3 shows "Duration : 3 Mins".
													// The fifth constructor argument is "free",
													// "Purchased" or "paid", chosen by mode as below.
													jarray1 =AddLeadResultJSONObject.getJSONArray("RhymeList");
													
													if ((jarray1 != null) || (jarray1.length() > 0)) 
													{
														for (int i =0;i<jarray1.length();i++) 
														{
															jsonObj1 = jarray1.getJSONObject(i);
															Log.v("jsonObj1", "jsonObj1  ==  " + jsonObj1);
															
															// Search lists every entry: BundleID "0" is "free",
															// a bundled entry with Purchased "1" is "Purchased",
															// and any other bundled entry is "paid".
															if(which.equalsIgnoreCase("Search"))
															{
																if(jsonObj1.get("BundleID").toString().equalsIgnoreCase("0"))
																{
																	SinglesRowBean item = new SinglesRowBean(
																			jsonObj1.get("RhymePhoneIcon").toString(),
																			jsonObj1.get("RhymeName").toString(),
																			"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																			jsonObj1.get("RhymeID").toString(),	
																			"free", "Free",
																			jsonObj1.get("Video").toString(),
																			jsonObj1.get("Purchased").toString()	
																		);
																	rowItems.add(item);
																}
																else
																{
																	if(jsonObj1.get("Purchased").toString().equalsIgnoreCase("1"))
																	{
																		
																		SinglesRowBean item = new SinglesRowBean(
																				jsonObj1.get("RhymePhoneIcon").toString(),
																				jsonObj1.get("RhymeName").toString(),
																				"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																				jsonObj1.get("RhymeID").toString(),	
																				"Purchased", "Free",
																				jsonObj1.get("Video").toString(),
																				jsonObj1.get("Purchased").toString()
																			);
																		rowItems.add(item);
																	}
																	else
																	{
																		SinglesRowBean item = new SinglesRowBean(
																				jsonObj1.get("RhymePhoneIcon").toString(),
																				jsonObj1.get("RhymeName").toString(),
																				"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																				jsonObj1.get("RhymeID").toString(),	
																				"paid", "Free",
																				jsonObj1.get("Video").toString(),
																				jsonObj1.get("Purchased").toString()
																			);
																		rowItems.add(item);
																	}
																	
																}
																
															}
															else if(which.equalsIgnoreCase("Rhymes"))
															{
																if(jsonObj1.get("BundleID").toString().equalsIgnoreCase("0"))
																{
																	SinglesRowBean item = new SinglesRowBean(
																			jsonObj1.get("RhymePhoneIcon").toString(),
																			jsonObj1.get("RhymeName").toString(),
																			"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																			jsonObj1.get("RhymeID").toString(),	
																			"free", "Free",
																			jsonObj1.get("Video").toString(),
																			jsonObj1.get("Purchased").toString()
																		);
																	rowItems.add(item);
																}
																else
																{
																	if(jsonObj1.get("Purchased").toString().equalsIgnoreCase("1"))
																	{
																		
																		SinglesRowBean item = new SinglesRowBean(
																				jsonObj1.get("RhymePhoneIcon").toString(),
																				jsonObj1.get("RhymeName").toString(),
																				"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																				jsonObj1.get("RhymeID").toString(),	
																				"Purchased", "Free",
																				jsonObj1.get("Video").toString(),
																				jsonObj1.get("Purchased").toString()
																			);
																		rowItems.add(item);
																	}
																}
															}
															else if(which.equalsIgnoreCase("Single"))
															{
																if(jsonObj1.get("BundleID").toString().equalsIgnoreCase("0"))
																{
																	SinglesRowBean item = new SinglesRowBean(
																			jsonObj1.get("RhymePhoneIcon").toString(),
																			jsonObj1.get("RhymeName").toString(),
																			"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																			jsonObj1.get("RhymeID").toString(),	
																			"free", "Free",
																			jsonObj1.get("Video").toString(),
																			jsonObj1.get("Purchased").toString()
																		);
																	rowItems.add(item);
																}
															}
														}
													}
												}
												// Bundle rows use their own layout and always pass
												// "Bundle" as the adapter flag. Other modes pass the
												// mode string with the common list_item layout.
												if(which.equalsIgnoreCase("Bundle"))
												{
													adapter = new CustomListViewAdapter(SeeallSingle.this, R.layout.listitem_bundles, rowItems,"Bundle");					
												    lv_items.setAdapter(adapter);
													lv_items.setOnItemClickListener(SeeallSingle.this);
												}
												else
												{
													adapter = new CustomListViewAdapter(SeeallSingle.this, R.layout.list_item, rowItems,which);					
												    lv_items.setAdapter(adapter);
													lv_items.setOnItemClickListener(SeeallSingle.this);
												}
												
												// The tab view is shown only after a list has been
												// bound from a loaded object.
												fragTab.showView(true);
											}
										}
										else
										{
											// isDataSent returns false only when no JSON object is
											// held, and the user then gets the fixed server-down
											// message.
											showAlertDialog(getResources().getString(R.string.app_name), "Currently the server is down, please try again");
										}
									}
									catch (Exception e)
									{
										Log.v("Exception ==> ", e.toString());
									}									
									finally
									{
										// Dismissed here whether the rows bound or parsing threw.
										m_ProgressDialog.dismissProgressDialog();
									}
								}
							});
						} 
						catch (Exception e) 
						{
							// Failures on the worker thread are only logged. In that case nothing
							// is posted and the dialog shown above stays open.
							Log.v("Exception ==> ", e.toString());
						}
					}
				}).start();
			} 
			catch (Exception ex)
			{
				Log.v("Exception ==> ", ex.toString());
			}
		}
		/**
		 * Starts the server sync for My Rhymes. The list itself is loaded afterwards from
		 * onPostExecute.
		 */
		private void showEmailAlert() 
		{
			new getData_Task(SeeallSingle.this, "").execute();
			
		}
		/**
		 * onPreExecute shows a dialog on the UI thread, doInBackground runs isDataFetched off the
		 * UI thread, and onPostExecute, back on the UI thread, either loads the list or shows the
		 * server-down alert.
		 */
		private class getData_Task extends AsyncTask<Void, Void, Boolean> 
		{	
			private SeeallSingle mActivity = null;
			/**
			 * The task's own dialog, separate from the activity's field. It is dismissed in both
			 * branches of onPostExecute before anything else happens.
			 */
			private Progress_Dialog m_ProgressDialog = null;
			private String emailId = "";

			public getData_Task(SeeallSingle _activity, String emailAddress) 
			{
				mActivity = _activity;
				m_ProgressDialog = new Progress_Dialog(mActivity);
				emailId = emailAddress;
			}

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				m_ProgressDialog.showProgressDialog();
			}

			@Override
			protected Boolean doInBackground(Void... params) 
			{
				boolean isSuccessful = false;
				// The telephony device id is sent as the buyer key. getDeviceId requires the
				// phone-state permission on the platform.
				TelephonyManager tManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		        String deviceId = tManager.getDeviceId();
		        // isDataFetched wraps this string as the value of one "function" pair, and the
		        // request writer sends only the values. The POST body is therefore exactly
		        // "function=getBuyerRhymeDetails&deviceno=" followed by the id.
		        String param = "function=getBuyerRhymeDetails&deviceno="+deviceId;
				
				if (isDataFetched(param))
				{
					isSuccessful = true;
				}
				
				return isSuccessful;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				// On success the rows just written to the database are read back through the
				// normal load path.
				if (result) 
				{
					m_ProgressDialog.dismissProgressDialog();
					fetchRhymesData(which);
					
				}
				else 
				{
					m_ProgressDialog.dismissProgressDialog();
					showAlertDialog(mActivity.getResources().getString(R.string.app_name), "Currently the server is down, please try again");
				}
			}
		}
		public void initui() 
		 {
		  // Handler() binds to the calling thread's looper. Because this runs from onCreate,
		  // posted work lands on the main thread.
		  MHandler = new Handler();
		  MDatabaseHelper = new DatabaseHelper(this);
		  m_ProgressDialog = new Progress_Dialog(this);
		  // Created here so onResume, which runs after onCreate, can clear it safely.
		  rowItems = new ArrayList<SinglesRowBean>();
		  lv_items =(ListView) findViewById(R.id.lv_items);
		  txt_title = (TextView) findViewById(R.id.txt_title);
		  txt_back = (TextView) findViewById(R.id.txt_back);
		  txt_playall = (TextView) findViewById(R.id.txt_playall);
		  clear = (Button) findViewById(R.id.clear);
		  lin_search = (LinearLayout) findViewById(R.id.search_layout);
		  edt_search = (EditText) findViewById(R.id.searchbox);
		  txt_arrow_right=(TextView) findViewById(R.id.txt_arrow_right);
		  
		  // Keeps the search box from taking focus when the screen first appears.
		  edt_search.clearFocus();
		  // Looked up by fragment id from the layout set in onCreate. onResume and the
		  // list-binding code both call it.
		  fragTab = (CommonTabFragment) this.getSupportFragmentManager().findFragmentById(R.id.frag_tab);
		 }

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Reads the row through the current adapter, so with a search filter active,
				// position refers to the filtered list.
				String rhymeids=adapter.getItem(position).getId();
				String what=adapter.getItem(position).getWhat();
				String purchased=adapter.getItem(position).getPurchased();
				
				Log.v("12","rhymeids  -- >>>  "+rhymeids);
				Log.v("12","what  =  "+what);
				
				// Bundles open the bundle detail screen with where "2" and the bundle id.
				if(which.equalsIgnoreCase("Bundle"))
				{
					Intent intent = new Intent(SeeallSingle.this, RhymesDetails_bundle.class);
					intent.putExtra("where", "2");
					intent.putExtra("ID", rhymeids);
					startActivity(intent);
				}
				else
				{
					// Rhyme rows are split by the row's getWhat value. "free" opens the detail
					// screen with where "1" and anything else with where "3", and both pass the
					// Purchased flag along.
					if(what.equalsIgnoreCase("free"))
					{
						Intent intent = new Intent(SeeallSingle.this, RhymesDetails.class);
						intent.putExtra("where", "1");
						intent.putExtra("ID", rhymeids);
						intent.putExtra("Purchased", purchased);
						startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(SeeallSingle.this, RhymesDetails.class);
						intent.putExtra("where", "3");
						intent.putExtra("ID", rhymeids);
						intent.putExtra("Purchased", purchased);
						startActivity(intent);
					}
				}
			}
			@Override
	        protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	        {
	        	
	        	// Only results from the "play all" launch (request code 3) are examined. PlayVideo
	        	// returns either a path array (ALLVIDEO) or one path (SINGLEVIDEO) under
	        	// "VideoFileName", and each non-empty path is checked on disk.
	        	if(requestCode == 3)
	        	{
	        		if(data!=null)
					{
	        			String Type=data.getStringExtra("Type");
	        			if(data.hasExtra("Type"))
	        			{
	        				if(Type.equalsIgnoreCase("ALLVIDEO"))
	            			{
	            				if(data.hasExtra("VideoFileName"))
	                			{ 
	                				String [] videofilename=data.getStringArrayExtra("VideoFileName");
	                				for(int i=0;i<videofilename.length;i++)
	                				{  
	                					if(!TextUtils.isEmpty(videofilename[i]))
		                				{
		                					File TempVideoFile = new File(videofilename[i]);
		                					if(TempVideoFile.exists())
		                					{
		                						
		                					}
		                				}
	                				}
	                				
	                			}		
	            			}
	            			else if(Type.equalsIgnoreCase("SINGLEVIDEO"))
	            			{
	            				if(data.hasExtra("VideoFileName"))
	                			{ 
	                				String videofilename=data.getStringExtra("VideoFileName");
	                				if(!TextUtils.isEmpty(videofilename))
	                				{
	                					File TempVideoFile = new File(videofilename);
	                					if(TempVideoFile.exists())
	                					{
	                						
	                					}
	                				}
	                			}		
	            			}
	        			}
	        			
					}
	        		
	        	}	    
	        }
			@Override
			public void onBackPressed() 
			{
				// Back simply closes this screen, the same as the back label.
				finish();
			}
			// Loads the cached rhyme or bundle list from the local database
			public boolean isDataSent(String apiParamterString,String table_name,String apikey)
			{	
				// Result is true whenever AddLeadResultJSONObject holds an object after the load
				// attempt.
				boolean success = false;
				ArrayList<NameValuePair> postParameters = null;
				
				try 
				{
					// Opened for the query and closed in finally, so a failed JSON parse still
					// releases the helper.
					MDatabaseHelper.open();
					postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("function", apiParamterString));
					
					// Reads the "Seeall" flag into the static field on every load.
					sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SeeallSingle.this);
					checkBoxValue = sharedPreferences.getBoolean("Seeall",false);
					// The third argument is the screen mode. "Rhymes" uses the My Rhymes query,
					// while every other mode reads the table named by table_name, as stored.
					if(apikey.equalsIgnoreCase("Rhymes"))
					{
						
						// The stored string must be a JSON object. A parse error is caught below
						// and only logged.
						AddLeadResultJSONObject = new JSONObject(MDatabaseHelper.getRhymesSingleBundle_MyRhymes(table_name));
					}
					
					else
					{
						
						AddLeadResultJSONObject = new JSONObject(MDatabaseHelper.getRhymesSingleBundle(table_name));
					}
					
					Log.v("12", "offline ==  >> Response true   ==   "	+ AddLeadResultJSONObject);
					
				} 
				catch (Exception ex)
				{
					Log.e("Exception ==>", ex.toString());
				}
				finally
				{
					// Guards the close in case the helper was never created.
					if (MDatabaseHelper != null) 
					{
						MDatabaseHelper.close();
					}
				}
				
				if (AddLeadResultJSONObject != null)
				{
					success = true;
				}
				
				return success;
			}	
			/**
			 * True when an active network exists and is connected or connecting.
			 * getActiveNetworkInfo returns null when there is no default network, which gives
			 * false.
			 */
			public boolean isNetworkConnected() 
			{
				ConnectivityManager connectivitymanagar = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkinfo = connectivitymanagar.getActiveNetworkInfo();
				
				if ((networkinfo != null) && (networkinfo.isConnectedOrConnecting())) 
				{
					return true;
				}
				else 
				{
					return false;
				}
			}
			/**
			 * commit writes synchronously. isDataFetched uses this on a background thread to set
			 * UidVerified, so the next My Rhymes resume skips the sync.
			 */
			private void savePreferences(String key, boolean value)
		     {
		      SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		      Editor editor = sharedPreferences.edit();
		      editor.putBoolean(key, value);
		      editor.commit();
		     }
			/**
			 * Sends a POST whose body is the values of the given pairs joined with nothing between
			 * them; the names are dropped. It returns the response body for HTTP 200, or null for
			 * any other status or any exception.
			 */
			public String doFetchDataFromWebServiceSimple(String WebServiceURL,ArrayList<NameValuePair> ParamsNameValuePair) 
			{
				StringBuffer responseStringBuffer = null;

				try 
				{
					URL WSURL = new URL(WebServiceURL);
					HttpURLConnection connection = (HttpURLConnection) WSURL.openConnection();
					Log.e("12", "WebServiceURL  ---   "+WebServiceURL);
					connection.setDoInput(true);
					// Output must be enabled before getOutputStream, which also makes this a
					// request with a body.
					connection.setDoOutput(true);
					connection.setUseCaches(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Connection", "Keep-Alive");
					// The body is plain text, not form-encoded, so the value strings must already
					// hold the "key=value&..." query.
					connection.setRequestProperty("Content-Type","text/plain; charset=UTF-8");

					DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
					
					if(ParamsNameValuePair != null)
					{
						for(int i=0;i<ParamsNameValuePair.size();i++)
						{
							NameValuePair basicNameValuePair = ParamsNameValuePair.get(i);
							Log.v("1", "basicNameValuePair.getValue().toString()     "+basicNameValuePair.getValue().toString());
							// DataOutputStream.writeBytes writes only the low eight bits of each
							// char, one byte per character.
							outputStream.writeBytes(basicNameValuePair.getValue());
						}
					}				
					outputStream.flush();
					outputStream.close();
					// Any status other than 200 leaves the buffer null, so the method returns null
					// without reading the body.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) 
					{
						InputStream inputStream = connection.getInputStream();
						responseStringBuffer = new StringBuffer();

						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
						String temp;

						// readLine drops line terminators, so a body split over several lines
						// comes back joined with no separators.
						while ((temp = bufferedReader.readLine()) != null) 
						{
							responseStringBuffer.append(temp);
						}
						bufferedReader.close();
					}
				} 
				catch (ConnectException ex1) 
				{
					// Each failure type is only logged and mapped to the same null result, so
					// callers cannot tell them apart.
					Log.e("Exception ==> ", ex1.toString());
					responseStringBuffer = null;
				}
				catch (SocketException ex2) 
				{
					Log.e("Exception ==> ", ex2.toString());
					responseStringBuffer = null;
				}
				catch (UnknownHostException ex3) 
				{
					Log.e("Exception ==> ", ex3.toString());
					responseStringBuffer = null;
				}
				catch (Exception ex) 
				{
					Log.e("Exception ==> ", ex.toString());
					responseStringBuffer = null;
				}
				
				// Null means failure to callers. isDataFetched passes the result straight to the
				// JSONObject constructor inside a try block.
				if(responseStringBuffer != null) 
				{
					return responseStringBuffer.toString();
				}
				
				return null;
			}	
			/**
			 * Shows a centred, non-cancelable dialog with only an OK button, which dismisses it.
			 * Any error while building it is logged and no dialog appears.
			 */
			public void showAlertDialog(String title, String content) 
			{
				try 
				{
					final Dialog dialog = new Dialog(this, R.style.dialog);
					dialog.setContentView(R.layout.popup);
			        dialog.setCancelable(false);
	
			        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);									        
			        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
			        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			        
			        txtMessage.setText(content);
			        txtTitle.setText(title);
			        
			        // The window attributes are changed and written back before show, so the
			        // dialog opens centred at its content size.
			        LayoutParams wlmp = dialog.getWindow().getAttributes();
					
			        wlmp.gravity = Gravity.CENTER;
			        wlmp.width = LayoutParams.WRAP_CONTENT;
			        wlmp.height = LayoutParams.WRAP_CONTENT;
			        
			        dialog.getWindow().setAttributes(wlmp);
				    dialog.show();
			            
			        // The layout has two buttons; hiding Cancel leaves OK as the only way to
			        // close, since the dialog cannot be cancelled with back.
			        btnCancel.setVisibility(View.GONE);
			        btnOk.setOnClickListener(new OnClickListener()
			        {
						public void onClick(View v) 
						{
							dialog.dismiss();
						}
					});
				} 
				catch (Exception ex) 
				{
					Log.e("Exception ==> ", ex.toString());
				}
			}
			// Fetches the buyer's rhymes from the server and stores them in the local database
		    public boolean isDataFetched(String apiParamterString) 
		    {
				// Success depends on rhymesJSONobject being non-null at the end, after both the
				// fetch and the database writes.
				boolean success = false;

				try 
				{
					ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("function",apiParamterString));
					// The request body is apiParamterString itself (see
					// doFetchDataFromWebServiceSimple). If the fetch or parse throws, the field is
					// not assigned here and the error is only logged.
					rhymesJSONobject = new JSONObject(doFetchDataFromWebServiceSimple("http://media.example/webservice_rhyme/rhyme.php ",postParameters));
					Log.v("rhymesJSONobject ==> ", "" + rhymesJSONobject);
				} 
				catch (Exception e)
				{
					Log.e("Exception ==>", e.toString());
				}
				
				try 
				{
					if(rhymesJSONobject != null)
					{								
						// Both arrays are required. getJSONArray throws when a key is missing, and
						// the catch below then nulls the response so the call reports failure.
						jarray_rhymes_singles = rhymesJSONobject.getJSONArray("RhymeList");
						jarray_rhymes_bundle = rhymesJSONobject.getJSONArray("BundleList");
						
							if((jarray_rhymes_singles != null) || (jarray_rhymes_singles.length() > 0))
							{
								// Opened once for the whole loop and closed in the finally below.
								MDatabaseHelper.open();
								
								for(int i=0;i<jarray_rhymes_singles.length();i++)
								{
									jsonMyrhymes_single = jarray_rhymes_singles.getJSONObject(i);
									
									// Strips carriage returns, line feeds, single quotes and
									// double quotes from the lyrics before storing. For example,
									// "Hi\r\nthere 'you'" becomes "Hithere you".
									trimmedlyrics=jsonMyrhymes_single.get("Lyrics").toString().replace("\r", "");
									trimmedlyrics=trimmedlyrics.replace("\n", "");
									trimmedlyrics=trimmedlyrics.replace("\'", "");
									trimmedlyrics=trimmedlyrics.replace("\"", "");
									
									byte[] video_bytearray=null;
									
									// Only standalone rhymes (BundleID "0") have their video
									// downloaded. Bundled rhymes are stored with a null video byte
									// array.
									if(jsonMyrhymes_single.get("BundleID").toString().equalsIgnoreCase("0"))
									{
										// The server's Video value is both the download path
										// suffix and the local file name, so fetchVideosFromURL's
										// containment check guards that name.
										video_bytearray = fetchVideosFromURL("http://media.example/uploads/video/"+jsonMyrhymes_single.get("Video").toString(),jsonMyrhymes_single.get("Video").toString());
									}
									
									// The phone icon is saved for every entry, bundled or not,
									// under the name the server gives.
									fetchImageFromURL("http://media.example/uploads/icon/rhyme/phone/"+jsonMyrhymes_single.get("RhymePhoneIcon").toString(),jsonMyrhymes_single.get("RhymePhoneIcon").toString());
									
									// Built with the constants "0" and "1" in fixed positions and
									// BundleID parsed as an int. A non-numeric BundleID throws,
									// which aborts the loop and fails the whole call.
									SinglesRhymesBean s_RhymesDetails=new SinglesRhymesBean(
											jsonMyrhymes_single.get("RhymeID").toString(),jsonMyrhymes_single.get("CategoryName").toString(),jsonMyrhymes_single.get("RhymeName").toString(),trimmedlyrics,jsonMyrhymes_single.get("Video").toString(),"0",
											jsonMyrhymes_single.get("Price").toString(),jsonMyrhymes_single.get("Duration").toString(),jsonMyrhymes_single.get("RhymeWeek").toString(),
											"1",jsonMyrhymes_single.get("RhymePhoneIcon").toString(),jsonMyrhymes_single.get("RhymeTabletIcon").toString(),
											jsonMyrhymes_single.get("RhymeWeekIcon").toString(),Integer.parseInt(jsonMyrhymes_single.get("BundleID").toString()),"","",
											jsonMyrhymes_single.get("Thumbnail").toString(),video_bytearray,jsonMyrhymes_single.get("BundleName").toString(),jsonMyrhymes_single.get("Purchased").toString(),1);
											
									// Rows are matched by RhymeID and BundleID. A count of zero is
									// not treated as an error and only skips the log line.
									if(MDatabaseHelper.UpdateRhymeItem(s_RhymesDetails, jsonMyrhymes_single.get("RhymeID").toString(), jsonMyrhymes_single.get("BundleID").toString())>0)
									{
										Log.v("12","For My Rhymes database updated sucessfully");
									}
								}
							}
						
					}
				} 
				catch (Exception er) 
				{
					er.printStackTrace();
					// Any error while storing marks the call as failed, so UidVerified is not set
					// and the sync runs again on the next My Rhymes resume.
					rhymesJSONobject = null;
				}
				finally
				{
					// Runs on every path, including when the response was null and open was never
					// reached.
					MDatabaseHelper.close();
				}
				
				if (rhymesJSONobject != null)
				{
					// Set only after a parsed response with both arrays and a clean store, so
					// onResume can load My Rhymes straight from the database next time.
					savePreferences("UidVerified", true);
					success = true;
				}
				
				return success;
			}
			/**
			 * Copies the image at imageURL into the app-private "images" directory under
			 * imageName. Errors are printed and swallowed, so the caller's loop continues with the
			 * next entry.
			 */
			public void fetchImageFromURL(String imageURL, String imageName) 
			{
			    InputStream input = null;
			    
				try 
				{
					URL url = new URL(imageURL);
					input = url.openStream();
					ContextWrapper cw = new ContextWrapper(getApplicationContext());
					File directory = cw.getDir("images", Context.MODE_PRIVATE);
					File mypath=new File(directory,imageName);
					Log.e("846", "mypath -> "+mypath);
					// Canonical paths resolve ".." segments. A name such as "../x.png" resolves
					// outside the directory and is rejected before any file is opened.
					if (!isInsideDirectory(directory, mypath))
					{
						throw new IOException("Invalid file name: " + imageName);
					}
				    OutputStream output = new FileOutputStream (mypath);
				    try
				    {
				    	byte[] buffer = new byte[1024];
						int bytesRead = 0;
						
						// read returns -1 only at end of stream. A zero-byte read keeps the loop
						// going and writes nothing.
						while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) 
						{
						    output.write(buffer, 0, bytesRead);
					    }
				    } 
				    finally
				    {
				    	// The output file is closed even if the copy fails; the input stream is
				    	// closed in the outer finally.
				    	output.close();
				    }
				} 
				catch (MalformedURLException mue)
				{
					mue.printStackTrace();
				} 
				catch (IOException ioe)
				{
					ioe.printStackTrace();
				} 
				finally 
				{
			       try {if (input != null) input.close();} catch (MalformedURLException mue){mue.printStackTrace();} catch (IOException ioe){ioe.printStackTrace();}
			    }
			}
			/**
			 * Downloads the file at the URL with HttpClient and writes it both into the
			 * app-private "videos" directory and into memory. It returns the bytes, or null on any
			 * failure.
			 */
			public byte[] fetchVideosFromURL(String imageURL, String imageName) 
			{
				byte[] data =null;
				InputStream inputStream =null;
				
				try 
				{
					HttpClient httpclient = new DefaultHttpClient();
					HttpGet request = new HttpGet(imageURL);
			        HttpResponse response = httpclient.execute(request);
			        HttpEntity entity = response.getEntity();
			        inputStream = entity.getContent();
			        
					// getDir creates the directory if needed, so the mkdir below is a fallback.
					File directory = getDir("videos", Context.MODE_PRIVATE);
					
					if(!directory.exists())
					{
						directory.mkdir();
					}
					File videoFile = new File(directory,imageName);
					// Same containment check as for images, applied to the server-supplied video
					// file name.
					if (!isInsideDirectory(directory, videoFile))
					{
						throw new IOException("Invalid file name: " + imageName);
					}
			        OutputStream output = new FileOutputStream(videoFile);
			        try
			        {
			        	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			        	byte[] buffer = new byte[1024];
						int bytesRead = 0;
						
						while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0) 
						{
						    output.write(buffer, 0, bytesRead);
						    // The whole video is also buffered in memory, because the caller
						    // stores the bytes in the database bean.
						    bytes.write(buffer, 0, bytesRead);
					    }
						// Assigned only after the stream ends. A failure during the copy leaves
						// data null, and the caller stores a null video.
						data = bytes.toByteArray();
			        } 
			        finally 
			        {
						output.close();
					}
					// Releases the client's connections; this line is reached only when the copy
					// finished without throwing.
					httpclient.getConnectionManager().shutdown();
				} 
				catch (Exception e) 
				{
					Log.e("Exception ==> ", e.toString());
				}
				finally
				{
					try 
					{
						if (inputStream != null)
						{
							inputStream.close();
						}
					}
					catch (Exception e1) 
					{
						Log.e("Exception ==> ", e1.toString());
					}
					
				}		
				return data;
			}
			private static boolean isInsideDirectory(File directory, File file) throws IOException
			{
				// A separator is appended so a sibling such as "images2/a" is not accepted just
				// because its path starts with ".../images".
				String base = directory.getCanonicalPath() + File.separator;
				return file.getCanonicalPath().startsWith(base);
			}
			/**
			 * Same two-phase load as fetchRhymesData: the database read runs on a worker thread
			 * and the row building runs in a Runnable posted to MHandler, with identical per-mode
			 * row rules.
			 */
			private void fetchRhymesDatanew(final String where)
			{
				try 
				{
					m_ProgressDialog.showProgressDialog();
					
					new Thread(new Runnable() 
					{					
						public void run() 
						{
							try
							{
								Looper.prepare();
								
								// Bundle mode reads "Bundles"; all other modes read "Singles"
								// through isDataSent.
								if(which.equalsIgnoreCase("Bundle"))
								{
									isDataSent = isDataSent("function=getBundle&start=0","Bundles",which);
								}
								else
								{
									isDataSent = isDataSent("function=getRhyme&start=0","Singles",which);
								}
								
								
								// Rows and adapter are changed only on the UI thread through the
								// handler.
								MHandler.post(new Runnable()
								{								
									public void run() 
									{
										try 
										{
											if (isDataSent) 
											{											
												if (AddLeadResultJSONObject != null) 
												{
													if(which.equalsIgnoreCase("Bundle"))
													{
														// Bundle rows: "Rs " plus the price, the status
														// "Purchased" when Purchased is "1" and "paid"
														// otherwise, and "N Rhymes Bundle".
														jarray1 =AddLeadResultJSONObject.getJSONArray("BundleList");
														
														if ((jarray1 != null) || (jarray1.length() > 0)) 
														{
															for (int x=0;x<jarray1.length();x++) 
															{
																jsonObj1 = jarray1.getJSONObject(x);
																Log.v("jsonObj1", "jsonObj1  ==  " + jsonObj1);
																
																if(jsonObj1.get("Purchased").toString().equalsIgnoreCase("1"))
																{
																	SinglesRowBean item = new SinglesRowBean(
																			jsonObj1.get("BundlePhoneIcon").toString(),
																			jsonObj1.get("BundleName").toString(),
																			"Rs " + jsonObj1.get("Price").toString(),
																			jsonObj1.get("BundleID").toString(),
																			"Purchased",
																			jsonObj1.get("NoofRhymes").toString()+" Rhymes Bundle","",
																			""
																		);
																	rowItems.add(item);
																}
																else
																{
																	SinglesRowBean item = new SinglesRowBean(
																		jsonObj1.get("BundlePhoneIcon").toString(),
																		jsonObj1.get("BundleName").toString(),
																		"Rs " + jsonObj1.get("Price").toString(),
																		jsonObj1.get("BundleID").toString(),
																		"paid",
																		
																		jsonObj1.get("NoofRhymes").toString()+" Rhymes Bundle","",
																		""
																	);
																	rowItems.add(item);
																}												
															}
														}
													}
													else
													{
														jarray1 =AddLeadResultJSONObject.getJSONArray("RhymeList");
														
														if ((jarray1 != null) || (jarray1.length() > 0)) 
														{
															for (int i =0;i<jarray1.length();i++) 
															{
																jsonObj1 = jarray1.getJSONObject(i);
																Log.v("jsonObj1", "jsonObj1  ==  " + jsonObj1);
																
																// Search keeps every rhyme: BundleID "0" is "free",
																// otherwise "Purchased" or "paid" by the Purchased
																// flag.
																if(which.equalsIgnoreCase("Search"))
																{
																	if(jsonObj1.get("BundleID").toString().equalsIgnoreCase("0"))
																	{
																		SinglesRowBean item = new SinglesRowBean(
																				jsonObj1.get("RhymePhoneIcon").toString(),
																				jsonObj1.get("RhymeName").toString(),
																				"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																				jsonObj1.get("RhymeID").toString(),	
																				"free", "Free",
																				jsonObj1.get("Video").toString(),
																				jsonObj1.get("Purchased").toString()	
																			);
																		rowItems.add(item);
																	}
																	else
																	{
																		if(jsonObj1.get("Purchased").toString().equalsIgnoreCase("1"))
																		{
																			
																			SinglesRowBean item = new SinglesRowBean(
																					jsonObj1.get("RhymePhoneIcon").toString(),
																					jsonObj1.get("RhymeName").toString(),
																					"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																					jsonObj1.get("RhymeID").toString(),	
																					"Purchased", "Free",
																					jsonObj1.get("Video").toString(),
																					jsonObj1.get("Purchased").toString()
																				);
																			rowItems.add(item);
																		}
																		else
																		{
																			SinglesRowBean item = new SinglesRowBean(
																					jsonObj1.get("RhymePhoneIcon").toString(),
																					jsonObj1.get("RhymeName").toString(),
																					"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																					jsonObj1.get("RhymeID").toString(),	
																					"paid", "Free",
																					jsonObj1.get("Video").toString(),
																					jsonObj1.get("Purchased").toString()
																				);
																			rowItems.add(item);
																		}
																		
																	}
																	
																}
																else if(which.equalsIgnoreCase("Rhymes"))
																{
																	// My Rhymes keeps free rhymes and only purchased
																	// bundled ones.
																	if(jsonObj1.get("BundleID").toString().equalsIgnoreCase("0"))
																	{
																		SinglesRowBean item = new SinglesRowBean(
																				jsonObj1.get("RhymePhoneIcon").toString(),
																				jsonObj1.get("RhymeName").toString(),
																				"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																				jsonObj1.get("RhymeID").toString(),	
																				"free", "Free",
																				jsonObj1.get("Video").toString(),
																				jsonObj1.get("Purchased").toString()
																			);
																		rowItems.add(item);
																	}
																	else
																	{
																		if(jsonObj1.get("Purchased").toString().equalsIgnoreCase("1"))
																		{
																			
																			SinglesRowBean item = new SinglesRowBean(
																					jsonObj1.get("RhymePhoneIcon").toString(),
																					jsonObj1.get("RhymeName").toString(),
																					"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																					jsonObj1.get("RhymeID").toString(),	
																					"Purchased", "Free",
																					jsonObj1.get("Video").toString(),
																					jsonObj1.get("Purchased").toString()
																				);
																			rowItems.add(item);
																		}
																	}
																}
																else if(which.equalsIgnoreCase("Single"))
																{
																	// Singles keeps only rhymes with BundleID "0".
																	if(jsonObj1.get("BundleID").toString().equalsIgnoreCase("0"))
																	{
																		SinglesRowBean item = new SinglesRowBean(
																				jsonObj1.get("RhymePhoneIcon").toString(),
																				jsonObj1.get("RhymeName").toString(),
																				"Duration : " + jsonObj1.get("Duration").toString()+" Mins",
																				jsonObj1.get("RhymeID").toString(),	
																				"free", "Free",
																				jsonObj1.get("Video").toString(),
																				jsonObj1.get("Purchased").toString()
																			);
																		rowItems.add(item);
																	}
																}
															}
														}
													}
													// Bundles use their own row layout; other modes use
													// list_item with the mode flag.
													if(which.equalsIgnoreCase("Bundle"))
													{
														adapter = new CustomListViewAdapter(SeeallSingle.this, R.layout.listitem_bundles, rowItems,"Bundle");					
													    lv_items.setAdapter(adapter);
														lv_items.setOnItemClickListener(SeeallSingle.this);
													}
													else
													{
														adapter = new CustomListViewAdapter(SeeallSingle.this, R.layout.list_item, rowItems,which);					
													    lv_items.setAdapter(adapter);
														lv_items.setOnItemClickListener(SeeallSingle.this);
													}
													
													fragTab.showView(true);
												}
											}
											else
											{
												// Shown when no JSON object is held after the
												// database read.
												showAlertDialog(getResources().getString(R.string.app_name), "Currently the server is down, please try again");
											}
										}
										catch (Exception e)
										{
											Log.v("Exception ==> ", e.toString());
										}									
										finally
										{
											// Always dismissed, whether binding succeeded or
											// threw.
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
					}).start();
				} 
				catch (Exception ex)
				{
					Log.v("Exception ==> ", ex.toString());
				}
			}

			@Override
			public void onResume() 
			{
				// Cleared on every resume because the loaders append to rowItems; returning from a
				// detail screen would otherwise duplicate the list.
				rowItems.clear();
				Intent intent = getIntent();
				// The launching intent must carry a "which" extra; the whole screen setup below
				// depends on it.
				which =intent.getExtras().getString("which");
				Log.v("12","value of which  ==  "+which);
				// Singles hides play-all and the arrow, highlights the store tab, and loads
				// standalone rhymes.
				if(which.equalsIgnoreCase("Single"))
				{
					txt_title.setText("Singles");
					txt_playall.setVisibility(View.GONE);
					txt_arrow_right.setVisibility(View.GONE);
					fragTab.higlightCurrentScreen(CommonTabFragment.SCREEN_STORE);
					fetchRhymesData(which);
				}
				else if(which.equalsIgnoreCase("Rhymes"))
				{
					// My Rhymes shows play-all, the arrow and the search box, and highlights the
					// rhymes tab.
					txt_title.setText("My Rhymes");
					txt_playall.setVisibility(View.VISIBLE);
					txt_arrow_right.setVisibility(View.VISIBLE);
					lin_search.setVisibility(View.VISIBLE);
					fragTab.higlightCurrentScreen(CommonTabFragment.SCREEN_RHYMES);
					
					sharedPreferences =PreferenceManager.getDefaultSharedPreferences(SeeallSingle.this);
					boolean uid_verified = sharedPreferences.getBoolean("UidVerified", false);
					Log.v("uid_verified ==> ",""+uid_verified);
					// The first visit syncs from the server (showEmailAlert), and that sync then
					// loads the list. Once UidVerified is true, the list is read straight from the
					// database.
					if(!uid_verified)
					{
						showEmailAlert();
					}
					else
					{
						fetchRhymesData(which);
					}
					
				}
				else if(which.equalsIgnoreCase("Search"))
				{
					// Search shows the search box and loads every rhyme so the watcher can filter
					// them by title.
					txt_title.setText("Search");
					txt_playall.setVisibility(View.GONE);
					txt_arrow_right.setVisibility(View.GONE);
					lin_search.setVisibility(View.VISIBLE);
					fragTab.higlightCurrentScreen(CommonTabFragment.SCREEN_SEARCH);
					fetchRhymesData(which);
				}
				else
				{
					// Any other mode is shown as Bundles. The row-building code matches "Bundle"
					// exactly, ignoring case.
					txt_title.setText("Bundles");
					txt_playall.setVisibility(View.GONE);
					txt_arrow_right.setVisibility(View.GONE);
					fragTab.higlightCurrentScreen(CommonTabFragment.SCREEN_STORE);
					fetchRhymesData(which);
				}
				
				
				// The superclass call comes last, after the load has been started.
				super.onResume();
			}
}
