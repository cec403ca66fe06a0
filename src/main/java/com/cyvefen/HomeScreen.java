/*
 * Home screen activity that, on creation, downloads the rhyme, bundle and banner catalogue from a
 * web service into the local database. It also downloads the related icons, thumbnails and videos
 * into private app folders. The work runs in a background task that posts progress to a dialog.
 * Success stores the "storedName" preference flag, which lets later launches skip the download and
 * unlocks the store, search and my-rhymes buttons. A network receiver reports connectivity
 * changes; if the "UidVerified" flag is unset, a change or a failed download opens a dialog that
 * cancels the task, clears that flag, wipes the tables and offers to quit or restart the screen.
 */
package com.cyvefen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.bean.RhymesBanner;
import com.cyvefen.bean.SinglesRhymesBean;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the home menu, runs the initial catalogue download and reacts to network changes through
 * the listener interface.
 */
public class HomeScreen extends FragmentActivity implements NWConnectivityChangeListener {

	private Button btn_store, btn_search, btn_myRhymes;
	private ImageView img_help;
	private LinearLayout l_download;

	/**
	 * Mirrors the "UidVerified" preference; it is re-read before each alert so that a completed
	 * tutorial suppresses the connectivity dialogs.
	 */
	public static boolean tutscreen = false;
	/**
	 * Set only by a successful download in this instance; together with checkBoxValue it decides
	 * whether the menu buttons navigate.
	 */
	private boolean DataAvailable = false;

	DatabaseHelper MDatabaseHelper;
	SharedPreferences sharedPreferences;

	/**
	 * Mirrors the "storedName" preference read in onCreate; true means a previous run finished the
	 * download, so the task skips the web request.
	 */
	public static boolean checkBoxValue = false;

	private RhymesBanner bannerbean = null;
	private BundleBeanData bundlebean = null;
	/**
	 * Shared static offline flag, set from the network state at creation and on every connectivity
	 * change.
	 */
	static boolean isOfflineModeOn = false;

	/**
	 * Created by the download task's constructor, so it is non-null from onCreate onward; the
	 * alert dialogs dismiss it.
	 */
	private Progress_Dialog m_ProgressDialog = null;

	private BundleInnerDataRhymesDetails bundleinnerdata = null;

	private final int TIMEOUT_CONNECTION = 5000;
	private final int TIMEOUT_SOCKET = 30000;

	/**
	 * Counts successful database inserts in the current download. The alert dialogs set it to -1,
	 * and onPostExecute shows the tutorial only while it is above zero.
	 */
	int stopped = 0;
	/**
	 * Hold the parsed response and the current element of each list; RhymesResultJSONObject being
	 * non-null is what isDataSent reports as success.
	 */
	JSONObject RhymesResultJSONObject = null, jsonObj2 = null, jsonObj3 = null,
			jsonObj4 = null, tempbannerjsonobj = null,
			tempbundlejsonobj = null, tempbundleinnerjsonobj = null;

	JSONArray jarray1 = null, jarray2 = null, jarray3 = null,
			bundleinnerjsonobj = null;

	private CommonTabFragment fragTab = null;

	/**
	 * A single task per activity instance; the Retry button restarts the whole activity rather
	 * than re-running it, since an AsyncTask can execute only once.
	 */
	private DownloadImage_final download_asyncTask = null;

	public static final int progress_bar_type = 0;

	public static String name_pub, what_pub, lyrics_pub, video_pub, price_pub,
			duration_pub, imageurl_pub;

	/**
	 * The receiver is registered in onCreate and unregistered from finish, onBackPressed and
	 * onDestroy; the boolean makes both operations idempotent.
	 */
	private NWChangeReceiver m_NWchangereceiver = null;
	private boolean isReceiverRegistered = false;
	private static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen1);
		// Keeps the screen awake so the device does not sleep during the potentially long media
		// download.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		MDatabaseHelper = new DatabaseHelper(HomeScreen.this);

		m_NWchangereceiver = new NWChangeReceiver();

		// Records the starting network state before the receiver is registered, so the offline
		// flag is correct even if no change event arrives.
		if (isNetworkConnected()) {
			isOfflineModeOn = false;
		} else {
			isOfflineModeOn = true;
		}

		registerNetworkreceiver();

		fragTab = (CommonTabFragment) getSupportFragmentManager()
				.findFragmentById(R.id.frag_tab);
		// The shared tab fragment marks home as active; onPostExecute later calls showView on it
		// once data is ready.
		fragTab.higlightCurrentScreen(CommonTabFragment.SCREEN_HOME);

		img_help = (ImageView) findViewById(R.id.img_help);
		btn_store = (Button) findViewById(R.id.store_btn);
		btn_search = (Button) findViewById(R.id.search_btn);
		btn_myRhymes = (Button) findViewById(R.id.rhymes_btn);
		l_download = (LinearLayout) findViewById(R.id.l_download);

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(HomeScreen.this);

		// Both flags must be loaded before the task starts, because onPreExecute and isDataSent
		// read checkBoxValue to choose the dialog style and whether to download.
		checkBoxValue = sharedPreferences.getBoolean("storedName", false);
		tutscreen = sharedPreferences.getBoolean("UidVerified", false);

		// The constructor also creates m_ProgressDialog, which onPreExecute shows right away on
		// the main thread.
		download_asyncTask = new DownloadImage_final(HomeScreen.this);
		download_asyncTask.execute();

		btn_store.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Navigation is allowed when an earlier run stored the data, or when this
				// instance's download has finished; otherwise the tap does nothing.
				if (checkBoxValue) {
					Intent seeall = new Intent(HomeScreen.this,
							MainActivity.class);
					seeall.putExtra("which", "Single");
					seeall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(seeall);
				} else {
					if (DataAvailable) {
						Intent seeall = new Intent(HomeScreen.this,
								MainActivity.class);
						seeall.putExtra("which", "Single");
						seeall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(seeall);
					}
				}

			}
		});

		img_help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent help = new Intent(HomeScreen.this, Help.class);
				startActivity(help);
			}
		});

		btn_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same gating as the store button; the "which" extra tells SeeallSingle to open in
				// search mode.
				if (checkBoxValue) {
					Intent seeall = new Intent(HomeScreen.this,
							SeeallSingle.class);
					seeall.putExtra("which", "Search");
					seeall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(seeall);
				} else {
					if (DataAvailable) {
						Intent seeall = new Intent(HomeScreen.this,
								SeeallSingle.class);
						seeall.putExtra("which", "Search");
						seeall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(seeall);
					}
				}

			}
		});

		l_download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GotoPlaystore();
			}
		});

		btn_myRhymes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same gating again, with "Rhymes" selecting the user's rhyme list in
				// SeeallSingle.
				if (checkBoxValue) {

					Intent seeall = new Intent(HomeScreen.this,
							SeeallSingle.class);
					seeall.putExtra("which", "Rhymes");
					seeall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(seeall);
				} else {
					if (DataAvailable) {
						Intent seeall = new Intent(HomeScreen.this,
								SeeallSingle.class);
						seeall.putExtra("which", "Rhymes");
						seeall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(seeall);
					}
				}

			}
		});

	}

	/**
	 * Runs on the task's background thread. It posts the request, parses three lists from the
	 * response, inserts each entry into the database and downloads its media, publishing progress
	 * as it goes. It returns true only when a response was parsed; any exception, including a
	 * malformed number or missing key, resets the result and returns false, but rows already
	 * inserted stay. If checkBoxValue is already true, no request is made and the result reflects
	 * only the field's prior value.
	 */
	public boolean isDataSent(final String functionName,
			HomeScreen HomeScreen, Progress_Dialog m_ProgressDialog) {

		String JSONString = null;
		int progress = 0;

		try {

			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// doFetchDataFromWebServiceSimple writes only the pair's value, so the full
			// "function=...&deviceno=..." string given by the caller becomes the raw POST body.
			postParameters.add(new BasicNameValuePair("function",
					functionName));

			// The database stays open for the whole sync and is closed in the finally block on
			// every path.
			MDatabaseHelper.open();
			if (checkBoxValue == false) {

				if (isNetworkConnected()) {
					// Progress step 1 marks that the request has started; the limit set below adds
					// 1 for this step.
					progress = progress + 1;
					download_asyncTask.publish(progress);

					JSONString = doFetchDataFromWebServiceSimple(
							"http://content.example/webservice_rhyme/rhyme.php", postParameters);

					RhymesResultJSONObject = new JSONObject(JSONString);

					if (RhymesResultJSONObject != null) {

						jarray1 = RhymesResultJSONObject
								.getJSONArray("RhymeList");
						jarray2 = RhymesResultJSONObject
								.getJSONArray("BundleList");
						jarray3 = RhymesResultJSONObject
								.getJSONArray("BannerList");

						// Progress limit equals the sum of all three list lengths plus one. For
						// example, 3 rhymes, 2 bundles and 1 banner give a limit of 7; the counter
						// reaches 7 when every banner insert succeeds.
						int TotalProgress = 0;

						if (jarray1 != null) {
							TotalProgress += jarray1.length();
						}

						if (jarray2 != null) {
							TotalProgress += jarray2.length();
						}

						if (jarray3 != null)
							TotalProgress += jarray3.length();

						m_ProgressDialog
								.setProgressLimit(TotalProgress + 1);

						int i;
						if (jarray1 != null || jarray1.length() > 0) {
							// Each loop checks isCancelled so that cancel(true) from an alert
							// dialog stops the sync between items; the method still returns true
							// for a parsed response even when it stops early.
							for (i = 0; i < jarray1.length()
									&& !download_asyncTask.isCancelled(); i++) {
								JSONObject jsonObj2 = jarray1.getJSONObject(i);

								// Strips carriage returns, newlines, apostrophes, double quotes
								// and backslashes from the lyrics, so "Row\n'row'" is stored as
								// "Rowrow".
								String trimmedlyrics = jsonObj2
										.get("Lyrics").toString()
										.replace("\r", "").replace("\n", "").replace("'", "")
										.replace("\"", "")
										.replace("\\", "")
										.replace("\\\\", "");

								Log.v("db ",
										"Single rhymes local db successfully");

								byte[] video_bytearray = null;

								// A video is downloaded only for free rhymes (BundleID "0") or
								// ones marked purchased ("1"); others keep just metadata and
								// images.
								if (jsonObj2.get("BundleID")
										.toString()
										.equalsIgnoreCase("0")
										|| jsonObj2.get("Purchased")
												.toString().equalsIgnoreCase("1")) {

									fetchVideosFromURL(
											"http://content.example/uploads/video/"
													+ jsonObj2
															.get("Video")
															.toString(),
											jsonObj2.get(
													"Video").toString());

								}

								Log.v("1", "video_bytearray  ->   "
										+ video_bytearray);

								fetchImageFromURL(
										"http://content.example/uploads/icon/rhyme/phone/"
												+ jsonObj2
														.get("RhymePhoneIcon")
														.toString(),
										jsonObj2.get(
												"RhymePhoneIcon")
												.toString());

								// BundleID is parsed with Integer.parseInt, so a non-numeric value
								// throws and ends the whole sync through the outer catch.
								SinglesRhymesBean s_RhymesDetails = new SinglesRhymesBean(
										jsonObj2.get("RhymeID")
												.toString(),
										jsonObj2.get("CategoryName")
												.toString(),
										jsonObj2.get("RhymeName")
												.toString(),
										trimmedlyrics,
										jsonObj2.get("Video")
												.toString(),
										"0",
										jsonObj2.get("Price")
												.toString(),
										jsonObj2.get("Duration")
												.toString(),
										jsonObj2.get("RhymeWeek")
												.toString(),
										"1",
										jsonObj2.get("RhymePhoneIcon")
												.toString(),
										jsonObj2.get("RhymeTabletIcon")
												.toString(),
										jsonObj2.get("RhymeWeekIcon")
												.toString(),
										Integer.parseInt((jsonObj2
												.get("BundleID")
												.toString())),
										"",
										"",
										jsonObj2.get("Thumbnail")
												.toString(),
										video_bytearray,
										jsonObj2.get("BundleName")
												.toString(),
										jsonObj2.get("Purchased")
												.toString(), 0);

								// A return value of -1 or less is treated as a failed insert; in
								// that case neither the counter nor the thumbnails are updated,
								// but progress still advances below.
								if (MDatabaseHelper
										.addRhymeItem(s_RhymesDetails) > -1) {

									stopped++;

									// Thumbnail is a comma-separated list of file names, e.g.
									// "a.png,b.png" gives two downloads; each name is skipped if a
									// file of that name already exists in the external cache
									// directory.
									String[] thumbnails = jsonObj2.get(
											"Thumbnail").toString()
											.split(",");

									for (int l = 0; l < thumbnails.length; l++) {

										if (!new File(
												getExternalCacheDir(),
												thumbnails[l]).exists()) {
											fetchImageFromURL(
													"http://content.example/uploads/thumbnail/rhyme/"
															+ thumbnails[l],

													thumbnails[l]);
										}
									}
								}

								progress = progress + 1;
								download_asyncTask
										.publish(progress);
							}
						}

						if (jarray3 != null && jarray3.length() != 0) {
							for (i = 0; i < jarray3.length()
									&& !download_asyncTask.isCancelled(); i++) {
								tempbannerjsonobj = jarray3
										.getJSONObject(i);

								bannerbean = new RhymesBanner(
										tempbannerjsonobj.get(
												"BannerID").toString(),
										tempbannerjsonobj.get(
												"BannerTitle")
												.toString(),
										tempbannerjsonobj.get(
												"Image").toString(),
										tempbannerjsonobj
												.get("BannerOrder")
												.toString(), "", "", "");

								// For banners, both the image download and the progress step
								// happen only when the insert succeeds, so failed banner inserts
								// leave the progress bar short of its limit.
								if (MDatabaseHelper.addBanner(bannerbean) > -1) {

									stopped++;

									Log.v("db ",
											"Banner Record updated successfully");

									fetchImageFromURL(
											"http://content.example/uploads/banner/"
													+ tempbannerjsonobj
															.get("Image")
															.toString(),

											tempbannerjsonobj
													.get("Image")
													.toString());
									progress = progress + 1;
									download_asyncTask
											.publish(progress);

								}
							}
						}

						if (jarray2 != null && jarray2.length() != 0) {
							for (i = 0; i < jarray2.length()
									&& !download_asyncTask.isCancelled(); i++) {
								tempbundlejsonobj = jarray2
										.getJSONObject(i);
								bundlebean = new BundleBeanData(
										tempbundlejsonobj.get(
												"BundleID").toString(),

										tempbundlejsonobj.get(
												"BundleName").toString(),
										tempbundlejsonobj
												.get("NoofRhymes")
												.toString(),
										"0",
										tempbundlejsonobj.get(
												"Price").toString(),
										tempbundlejsonobj
												.get("BundleWeek")
												.toString(),
										"0",
										tempbundlejsonobj.get(
												"BundlePhoneIcon")
												.toString(),
										tempbundlejsonobj.get(
												"BundleTabletIcon")
												.toString(),
										tempbundlejsonobj.get(
												"BundleWeekIcon")
												.toString(), "0", "0",
										tempbundlejsonobj.get(
												"RhymeSize").toString(),
										tempbundlejsonobj
												.get("Purchased")
												.toString(),
										tempbundlejsonobj
												.get("Bundle_Store_id")
												.toString());

								if (MDatabaseHelper.addBundle(bundlebean) > -1) {

									stopped++;
									Log.v("db ",
											"Bundle Record updated successfully");

									fetchImageFromURL(
											"http://content.example/uploads/icon/bundle/phone/"
													+ tempbundlejsonobj
															.get("BundlePhoneIcon")
															.toString(),

											tempbundlejsonobj
													.get("BundlePhoneIcon")
													.toString());
								}

								// Each bundle carries its member rhymes as a nested array; their
								// IDs are stored as bundle-inner rows that link a bundle ID to a
								// rhyme ID.
								bundleinnerjsonobj = tempbundlejsonobj
										.getJSONArray("BundleInnerRhymes");
								if (bundleinnerjsonobj != null
										&& bundleinnerjsonobj.length() != 0) {

									for (int j = 0; j < bundleinnerjsonobj
											.length(); j++) {
										tempbundleinnerjsonobj = bundleinnerjsonobj
												.getJSONObject(j);
										// The inner loop runs once per key of the member object
										// and builds the same record each time from the bundle ID
										// and the "RhymeInnerID" value.
										for (int k = 0; k < tempbundleinnerjsonobj
												.length(); k++) {
											bundleinnerdata = new BundleInnerDataRhymesDetails(
													"" + tempbundlejsonobj.get(
															"BundleID")
															.toString(),
													tempbundlejsonobj
															.get("BundleID")
															.toString(),
													tempbundleinnerjsonobj
															.getString(
																	"RhymeInnerID")
															.toString());
											if (MDatabaseHelper
													.addBundleInner(bundleinnerdata) > -1) {

												stopped++;
												Log.v("db ",
														"Bundle Inner Record updated successfully");

											}
										}

									}
								}
								// Unlike banners, a bundle always advances progress, whether or
								// not its own insert succeeded.
								progress = progress + 1;
								download_asyncTask
										.publish(progress);

							}
						}
					}

				} else {
					RhymesResultJSONObject = null;
				}

			}

			Log.v("12", "Response true   ==   " + RhymesResultJSONObject);
		} catch (Exception e) {
			e.printStackTrace();
			RhymesResultJSONObject = null;
		} finally {
			if (MDatabaseHelper != null)
				MDatabaseHelper.close();
		}

		return RhymesResultJSONObject != null ? true : false;
	}

	/**
	 * Writes one boolean to default shared preferences synchronously with commit, so the value is
	 * on disk before the next step reads it.
	 */
	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(HomeScreen.this);

		Editor edit = sharedPreferences.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * Counts a network that is still connecting as available, so a request may begin before the
	 * link is fully up.
	 */
	public boolean isNetworkConnected() {

		boolean isAvailable = false;
		ConnectivityManager connectivitymanagar = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanagar.getActiveNetworkInfo();
		if (networkinfo != null
				&& networkinfo.isConnectedOrConnecting() == true) {

			isAvailable = true;
		}
		return isAvailable;
	}

	/**
	 * Posts the concatenated parameter values as the raw body and returns the response text. On a
	 * non-200 status the buffer is never created, so the method returns null, as it does for every
	 * caught exception. Response lines are joined without separators, which the JSON parser
	 * tolerates.
	 */
	public String doFetchDataFromWebServiceSimple(String WebServiceURL,
			ArrayList<NameValuePair> ParamsNameValuePair) {

		URL WSURL = null;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		StringBuffer responseStringBuffer = null;
		DataOutputStream outputStream = null;

		try {
			WSURL = new URL(WebServiceURL);
			connection = (HttpURLConnection) WSURL.openConnection();

			Log.e("12", "WebServiceURL  ---   " + WebServiceURL);

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type",
					"text/plain; charset=UTF-8");

			outputStream = new DataOutputStream(connection.getOutputStream());

			NameValuePair basicNameValuePair = null;

			if (ParamsNameValuePair != null) {
				for (int i = 0; i < ParamsNameValuePair.size(); i++) {
					basicNameValuePair = ParamsNameValuePair.get(i);
					Log.v("1", "basicNameValuePair.getValue().toString()     "
							+ basicNameValuePair.getValue().toString());
					// writeBytes sends only the low byte of each char, so the body is correct only
					// for ASCII values.
					outputStream.writeBytes(basicNameValuePair.getValue());
				}
			}

			outputStream.flush();
			outputStream.close();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				inputStream = connection.getInputStream();

				String temp;
				responseStringBuffer = new StringBuffer();

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));

				while ((temp = bufferedReader.readLine()) != null) {
					responseStringBuffer.append(temp);
				}
				bufferedReader.close();
			}
		} catch (ConnectException e) {
			Log.e("Exception ==> ", e.toString());
			return null;
		} catch (SocketException e) {
			Log.e("Exception ==> ", e.toString());
			return null;
		} catch (UnknownHostException e) {
			Log.e("Exception ==> ", e.toString());
			return null;
		} catch (Exception e) {
			Log.e("Exception ==> ", e.toString());
			return null;
		}

		return responseStringBuffer != null ? responseStringBuffer.toString()
				: null;
	}

	/**
	 * Shows a non-cancelable two-button popup. Opening it also aborts the sync: it cancels the
	 * task, clears "storedName" so the next start downloads again, and deletes all tables. The
	 * NW_dialog argument is not read.
	 */
	public void showAlertDialog(String title, String message,
			boolean NW_dialog) {

		try {
			final Dialog dialog = new Dialog(HomeScreen.this, R.style.dialog);

			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);

			WindowManager.LayoutParams wlmp = dialog.getWindow()
					.getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = LayoutParams.WRAP_CONTENT;
			wlmp.height = LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(wlmp);
			dialog.show();

			// The labels are applied to the opposite widgets: btnOk shows "Cancel" and closes the
			// activity, while btnCancel shows "Retry" and restarts it.
			btnOk.setText("Cancel");
			btnCancel.setText("Retry");

			// Forces the tutorial check in onPostExecute to fail even if the cancelled task still
			// delivers a result.
			stopped = -1;
			Log.v("123", "download_asyncTask  ->  " + download_asyncTask);

			if (download_asyncTask != null) {
				if (m_ProgressDialog != null || m_ProgressDialog.StillShowing())
					m_ProgressDialog.dismissProgressDialog();

				download_asyncTask.cancel(true);

				Log.v("123",
						"download_asyncTask  ->  "
								+ download_asyncTask.isCancelled());
				savePreferences("storedName", false);

				try {
					// The tables are wiped here on the main thread, possibly while the background
					// loop is finishing its current item.
					MDatabaseHelper.open();
					MDatabaseHelper.DeleteAllTables();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					Log.v("HOMESCREEn --> ", "onNetworkConnectivityChange");

					finish();
				}
			});

			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					// Finishing and relaunching creates a new instance whose onCreate starts a
					// fresh download; with "storedName" cleared, it takes the full download path.
					Intent retry = new Intent(HomeScreen.this, HomeScreen.class);
					finish();
					startActivity(retry);

				}
			});

		} catch (Exception e) {
			Log.e("Exception ==> ", e.toString());
		}
	}

	/**
	 * Behaves exactly like showAlertDialog, including cancelling the task, clearing "storedName"
	 * and deleting all tables.
	 */
	public void showAlertDialog_internet(String title, String message,
			boolean NW_dialog) {

		try {
			final Dialog dialog = new Dialog(HomeScreen.this, R.style.dialog);

			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);

			WindowManager.LayoutParams wlmp = dialog.getWindow()
					.getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = LayoutParams.WRAP_CONTENT;
			wlmp.height = LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(wlmp);
			dialog.show();

			btnOk.setText("Cancel");
			btnCancel.setText("Retry");

			stopped = -1;

			Log.v("123", "download_asyncTask  ->  " + download_asyncTask);

			if (download_asyncTask != null) {
				if (m_ProgressDialog != null || m_ProgressDialog.StillShowing())
					m_ProgressDialog.dismissProgressDialog();

				download_asyncTask.cancel(true);
				Log.v("123",
						"download_asyncTask  ->  "
								+ download_asyncTask.isCancelled());

				savePreferences("storedName", false);

				try {
					MDatabaseHelper.open();
					MDatabaseHelper.DeleteAllTables();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					Log.v("HOMESCREEn --> ", "onNetworkConnectivityChange");

					finish();
				}
			});

			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

					Intent retry = new Intent(HomeScreen.this, HomeScreen.class);
					finish();
					startActivity(retry);

				}
			});

		} catch (Exception e) {
			Log.e("Exception ==> ", e.toString());
		}
	}

	/**
	 * Streams the URL into a file of the given name inside the private "images" folder in 1 KB
	 * chunks. Errors are printed and swallowed, so callers cannot tell whether the file exists
	 * afterwards.
	 */
	public void fetchImageFromURL(final String imageURL,
			final String imageName) {
		InputStream input = null;
		OutputStream output = null;

		try {
			URL url = new URL(imageURL);
			input = url.openStream();
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			File directory = cw.getDir("images", MODE_PRIVATE);
			// The name comes from the server response, so it is resolved through
			// resolveInDirectory, which rejects names that would leave the folder.
			File mypath = resolveInDirectory(directory, imageName);
			Log.e("846", "mypath -> " + mypath);
			output = new FileOutputStream(mypath);

			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			// read returns -1 at end of stream; with a non-empty buffer it never returns 0, so the
			// loop ends only at end of stream or on an exception.
			while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
				output.write(buffer, 0, bytesRead);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Same copy as fetchImageFromURL but through the Apache HTTP client into the private "videos"
	 * folder. The nested finally blocks close the file and then the response stream; every failure
	 * is logged and ignored.
	 */
	public void fetchVideosFromURL(final String imageURL,
			final String imageName) {

		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(imageURL);
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			try {
				ContextWrapper cw = new ContextWrapper(getApplicationContext());
				File directory = cw.getDir("videos", MODE_PRIVATE);
				File mypath = resolveInDirectory(directory, imageName);
				Log.e("941", "mypath -> " + mypath);
				FileOutputStream output = new FileOutputStream(mypath);

				try {
					byte[] imageBlob = new byte[1024];
					int bytesReadCount = 0;

					while ((bytesReadCount = is.read(imageBlob, 0, imageBlob.length)) >= 0) {
						output.write(imageBlob, 0, bytesReadCount);
					}
				} finally {
					output.close();
				}
			} finally {
				is.close();
			}
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.e("Exception ==> ", e.toString());
		}

	}

	/**
	 * Compares canonical paths, so ".." segments and symlinks are resolved before the check. For
	 * example, "../x.png" resolves to the folder's parent and throws IOException. A plain name
	 * such as "a.png" resolves to a path that starts with the directory path plus separator, and
	 * is returned.
	 */
	private static File resolveInDirectory(File directory, String name)
			throws IOException {
		File file = new File(directory, name);
		String base = directory.getCanonicalPath() + File.separator;
		if (!file.getCanonicalPath().startsWith(base)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

	/**
	 * finish already unregisters the receiver, so the second call here is a no-op because of the
	 * registered flag.
	 */
	@Override
	public void onBackPressed() {

		finish();
		unregisterNetworkreceiver();
	}

	/**
	 * Reads a whole file into memory. It returns null for files over Integer.MAX_VALUE bytes, a
	 * partly filled array if the stream ends early, and, after any exception, whatever was
	 * assigned before it.
	 */
	public byte[] readBytesFromFile(Context _context, File file) {
		byte[] bytes = null;

		try {

			InputStream is = new FileInputStream(file);

			// Get the size of the file
			long length = file.length();

			if (length > Integer.MAX_VALUE) {
				Log.e("IO_Exception", "Could not completely read file "
						+ file.getName()
						+ " as it is too long (" + length
						+ " bytes, max supported " + Integer.MAX_VALUE + ")");
				is.close();
				return null;
			}

			// Create the byte array to hold the data
			bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;

			// A single read may return fewer bytes than asked, so the loop advances the offset
			// until the array is full or read returns -1.
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				Log.e("IO_Exception",
						"Could not completely read file " + file.getName());
			}

			// Close the input stream and return bytes
			is.close();

		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		return bytes;
	}

	/**
	 * Writes the array through a buffered stream. Failures are logged, and flush or close errors
	 * are ignored, so a partial file is possible.
	 */
	public static void writeBytesToFile(File out_File, byte[] bytes) {
		BufferedOutputStream bos = null;

		try {
			FileOutputStream fos = new FileOutputStream(out_File);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
		} catch (Exception e) {
			Log.e("IO_Exception", e.getMessage());
		} finally {
			if (bos != null) {
				try {
					bos.flush();
					bos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Both states update the offline flag. Until the tutorial flag is set, both show the same
	 * aborting dialog, which cancels the download and wipes the tables, even when the network has
	 * just come back.
	 */
	@Override
	public void onNetworkConnectivityChange(int networkState) {

		if (networkState == AppConstants.NETWORK_STATE_AVAILABLE) {

			isOfflineModeOn = false;

			Log.v("2", "/////////////////////here outside sync  tutscreen  "
					+ tutscreen);

			tutscreen = sharedPreferences.getBoolean(
					"UidVerified", false);

			if (!tutscreen) {
				showAlertDialog(getResources().getString(R.string.app_name),
						"Internet is now available on your device.", true);
			}

		} else if (networkState == AppConstants.NETWORK_STATE_UNAVAILABLE) {
			isOfflineModeOn = true;

			Log.v("2", "/////////////////////here outside sync  tutscreen  "
					+ tutscreen);

			tutscreen = sharedPreferences.getBoolean(
					"UidVerified", false);

			if (!tutscreen) {

				showAlertDialog(
						getResources().getString(R.string.app_name),
						"Cannot download as your internet connection seems to be down or very slow. Please reconnect and try again.",
						true);

			}

			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * registerReceiver would register the same receiver twice, so the flag keeps repeated calls to
	 * a single registration.
	 */
	public void registerNetworkreceiver() {

		if (!isReceiverRegistered) {
			IntentFilter filter = new IntentFilter(ACTION);
			registerReceiver(m_NWchangereceiver, filter);
			isReceiverRegistered = true;
		}
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
	 * which the flag check prevents.
	 */
	public void unregisterNetworkreceiver() {

		if (m_NWchangereceiver != null && isReceiverRegistered) {

			unregisterReceiver(m_NWchangereceiver);
			isReceiverRegistered = false;
		}
	}

	/**
	 * Unregistering in finish as well as onDestroy stops connectivity events from opening dialogs
	 * on an activity that is closing.
	 */
	@Override
	public void finish() {
		unregisterNetworkreceiver();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterNetworkreceiver();
		super.onDestroy();
	}

	/**
	 * The background task that drives isDataSent; its constructor, pre-execute and post-execute
	 * steps run on the main thread and own the progress dialog.
	 */
	private class DownloadImage_final extends
			AsyncTask<Void, Integer, Boolean> {

		private HomeScreen mActivity = null;

		public DownloadImage_final(HomeScreen _activity) {
			this.mActivity = _activity;
			m_ProgressDialog = new Progress_Dialog(mActivity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// With data already stored, no item counts will come, so an indeterminate spinner is
			// shown; otherwise a horizontal bar is shown, whose limit isDataSent sets later.
			if (checkBoxValue)
				m_ProgressDialog.showProgressDialog();
			else
				m_ProgressDialog.showHorizontalProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccessful = false;

			TelephonyManager tManager = (TelephonyManager) mActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId requires the phone-state permission and may return null, in which case
			// the string "null" is sent as the device number.
			String uid = tManager.getDeviceId();

			if (isNetworkConnected()) {

				isSuccessful = isDataSent(
						"function=getHomeDetails&deviceno=" + uid, mActivity,
						m_ProgressDialog);

			} else {
				isSuccessful = false;

			}

			return isSuccessful;

		}

		/** Hands a progress value from the download to onProgressUpdate on the main thread. */
		void publish(int progress) {
			publishProgress(progress);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

			// Only the first value from each publish call is used.
			super.onProgressUpdate(Integer.valueOf(progress[0]));

			m_ProgressDialog.updateProgressDialog(progress[0]);

		}

		@Override
		protected void onPostExecute(Boolean result) {

			// On success, "storedName" is saved and the buttons are unlocked. The tutorial opens
			// only on the first launch that actually inserted rows, and "UidVerified" is stored
			// before it starts.
			if (result) {

				savePreferences("storedName", true);
				mActivity.DataAvailable = true;

				mActivity.fragTab.showView(result);
				Log.v("Download task Executed --> ", "Success --> " + result);

				m_ProgressDialog.dismissProgressDialog();

				if (stopped > 0 && !tutscreen) {
					stopped = 0;
					savePreferences("UidVerified", true);

					Intent tut = new Intent(HomeScreen.this, Tutorial.class);
					startActivity(tut);
				}

			} else {
				m_ProgressDialog.dismissProgressDialog();

				Log.e("Here is in sync",
						"**********************Here is in sync");

				// The flag is re-read because a tutorial finished on an earlier run makes a failed
				// or skipped download silent.
				tutscreen = sharedPreferences.getBoolean(
						"UidVerified", false);

				if (!tutscreen) {
					showAlertDialog(
							mActivity.getResources()
									.getString(R.string.app_name),
							"Cannot download as your internet connection seems to be down or very slow. Please reconnect and try again.",
							false);
				}
			}
		}
	}

	/**
	 * Tries the Play Store app through a market URI and falls back to the web page when no
	 * activity can handle that scheme.
	 */
	public void GotoPlaystore() {
		try {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.example.app")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")));
		}
	}

}
