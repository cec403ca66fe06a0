/*
 * Shows the details of one rhyme read from the local database. initui binds the views and takes
 * the rhyme ID (video) and the purchase flag from the launching intent. onResume then reads the
 * rhyme's JSON on a worker thread and posts back through MHandler to fill in the title, logo,
 * lyrics, bundle or free status, and a Gallery of thumbnails decoded from the app_images folder.
 * The play image starts PlayVideo with the data the database returns for the same ID. The time
 * label opens the bundle screen or shows a toast. The worker and the main thread share fields such
 * as AddLeadResultJSONObject, isDataLoad and filePaths. The file also holds helpers for HTTP POST,
 * file download, and AsyncTasks that add bitmaps to the gallery.
 */
package com.cyvefen;

import android.app.Activity;
import android.app.Dialog;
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
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvefen.DatabaseStructure.DatabaseHelper;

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
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RhymesDetails extends Activity {

	private String id;
	private String name;
	/**
	 * Static, so every instance shares it; IsDataLoad sets it from the "singles" preference, which
	 * defaults to false.
	 */
	public static boolean checkBoxValue;
	SharedPreferences sharedPreferences;
	private TextView txt_backButton, txt_title, txt_rhymesName, txt_details,
			txt_lyrics;
	private LinearLayout linear1_navigation;
	private ImageView txt_buyRhymes;
	private ImageView img_rhymesLogo;
	/**
	 * Created in initui; each use opens it and closes it again in a finally block, so no open
	 * connection outlives a call.
	 */
	private DatabaseHelper MDatabaseHelper = null;
	InputStream is = null;
	/**
	 * Connect and read timeouts in milliseconds (5 s and 30 s), applied only by
	 * isDataSent(String).
	 */
	private final int TIMEOUT_CONNECTION = 5000;
	private final int TIMEOUT_SOCKET = 30000;
	/** It is to provide handle to the activity thread's process queue **/
	private Handler MHandler = null;
	/** It is for to provide progress dialog **/
	private Progress_Dialog m_ProgressDialog = null;
	/**
	 * The play click starts the video only while this is false.
	 */
	private boolean isDataSent = false;
	private ImageView img_buyRhymes;
	private TextView txt_time;
	Bitmap bmp = null;
	/**
	 * File names from the JSON are appended directly to this directory, so the trailing slash is
	 * required.
	 */
	String fullPath = "/data/data/com.cyvefen/app_images/";
	private String getid;
	/**
	 * Written on the worker thread before the post; the posted runnable reads it, and the post
	 * orders the write before the read.
	 */
	private boolean isDataLoad = false;
	private boolean isthumbnailload = false;
	/**
	 * Comes from the intent extra "Purchased"; an empty string or "0" counts as not purchased.
	 */
	private String purchased = "";
	/**
	 * Holds the last JSON parsed by IsDataLoad and is read by the runnable onResume posts;
	 * IsDataLoad does not reset it between calls.
	 */
	JSONObject AddLeadResultJSONObject = null;
	JSONObject ThumbnailJsonObject = null;
	JSONArray jarray = null, jarraythumb = null;
	/**
	 * The bitmaps behind the gallery; each adapter keeps this same list, so clearing or adding to
	 * it changes what the adapter shows.
	 */
	ArrayList<Bitmap> filePaths = new ArrayList<Bitmap>();
	private TextView txt_what;
	private Gallery viewPager;
	GalleryImageAdapter viewPageradapter;
	private TextView txt_lyrcis_title;
	/**
	 * The rhyme ID from the intent extra "ID"; it is the database key for both the details and the
	 * video.
	 */
	private String video;
	String VideoUrl;
	private TextView txt_bundledetails, txt_Duration_added;
	ArrayList<String> RhymesNames = new ArrayList<String>();
	int x = 0;
	String thumbnail;
	String[] myImageIds, Splitthumbnail, urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_rhymes_details);
		/**
		 * Allow network and disk access on the main thread
		 * */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Created on the main thread, so runnables posted to it run on the UI thread; the worker
		// threads in this class touch views only through it.
		MHandler = new Handler();
		m_ProgressDialog = new Progress_Dialog(RhymesDetails.this);
		initui();
		// The branch is chosen by the label's text, ignoring case. With the store text set by
		// onResume, the bundle screen opens with where "3" and the bundle ID kept in txt_what. Any
		// other label, such as "Purchased" or "Free Rhyme", gives the toast.
		txt_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (txt_time.getText().toString()
						.equalsIgnoreCase("Buy Bundle from Store >")) {
					Intent singlesDetails = new Intent(RhymesDetails.this,
							RhymesDetails_bundle.class);
					singlesDetails.putExtra("where", "3");
					singlesDetails.putExtra("ID", txt_what.getText().toString());
					startActivity(singlesDetails);
				} else {
					Toast.makeText(
							RhymesDetails.this,
							"Thank you. You have already purchased this Rhyme.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// The progress dialog is shown here and dismissed in the finally of the posted runnable,
		// so it closes even if the lookup or the launch fails.
		txt_buyRhymes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					m_ProgressDialog.showProgressDialog();
					Thread t = new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								// Gives the new thread a Looper; the work below still runs on the
								// main thread's queue through MHandler.
								Looper.prepare();
								MHandler.post(new Runnable() {
									@Override
									public void run() {
										try {
											if (!isDataSent) {
												try {
													MDatabaseHelper.open();
													Log.v("12", "video -> "
															+ video);
													// The string returned for the rhyme ID is passed to
													// PlayVideo as "VideoFile"; request code 5 is the
													// one onActivityResult checks.
													String bytes = MDatabaseHelper
															.getRhymesDetails_video(
																	video,
																	RhymesDetails.this);
													Intent intent = new Intent(
															RhymesDetails.this,
															PlayVideo.class);
													intent.putExtra(
															"VideoFile", bytes);
													intent.putExtra("Where",
															"SINGLEVIDEO");
													startActivityForResult(
															intent, 5);
												} catch (Exception e) {
													e.printStackTrace();
												} finally {
													// Closes the database even when the lookup or
													// startActivityForResult throws.
													MDatabaseHelper.close();
												}
											} else {
												Toast.makeText(
														RhymesDetails.this,
														"Yes not  DONE",
														Toast.LENGTH_LONG)
														.show();
											}
										} catch (Exception e) {
											Log.v("Exception ==> ",
													e.toString());
										} finally {
											// Dismiss the Main Progress Dialog
											// Box
											m_ProgressDialog
													.dismissProgressDialog();
										}
									}
								});
							} catch (Exception e) {
								Log.v("Exception ==> ", e.toString());
							}
						}
					});
					t.start();
				} catch (Exception e) {
					Log.v("Exception ==> ", e.toString());
				}
			}
		});

		// The lyrics tab swaps the navigation background, shows the lyrics and hides the gallery;
		// the details tab below does the opposite.
		txt_lyrcis_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				linear1_navigation
						.setBackgroundResource(R.drawable.lyrics_cutter_new);
				txt_lyrics.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
			}
		});

		txt_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				linear1_navigation
						.setBackgroundResource(R.drawable.details_cutter);
				viewPager.setVisibility(View.VISIBLE);
				txt_lyrics.setVisibility(View.GONE);
			}
		});

		txt_backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initui() {
		MDatabaseHelper = new DatabaseHelper(RhymesDetails.this);
		viewPager = (Gallery) findViewById(R.id.gal_images);
		viewPager.setVisibility(View.VISIBLE);
		txt_buyRhymes = (ImageView) findViewById(R.id.txt_buyRhymes);
		txt_lyrics = (TextView) findViewById(R.id.txt_lyrics);
		txt_lyrcis_title = (TextView) findViewById(R.id.txt_lyrcis_title);
		txt_details = (TextView) findViewById(R.id.txt_details);
		txt_backButton = (TextView) findViewById(R.id.txt_backButton);
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_rhymesName = (TextView) findViewById(R.id.txt_rhymesName);
		txt_time = (TextView) findViewById(R.id.txt_time);
		img_rhymesLogo = (ImageView) findViewById(R.id.img_rhymesLogo);
		img_buyRhymes = (ImageView) findViewById(R.id.img_buyRhymes);
		txt_what = (TextView) findViewById(R.id.txt_what);
		txt_bundledetails = (TextView) findViewById(R.id.txt_bundledetails);
		txt_Duration_added = (TextView) findViewById(R.id.txt_Duration_added);
		linear1_navigation = (LinearLayout) findViewById(R.id.linear1_navigation);
		// Expects the intent to carry extras with "where"; getExtras() and getString() are
		// dereferenced without checks. Both branches take video from "ID".
		Intent get = getIntent();
		if (get != null) {
			if (get.getExtras().getString("where")
					.equalsIgnoreCase("1")) {
				video = get.getExtras().getString("ID");
			} else {
				video = get.getExtras().getString("ID");
				Log.v("12", "Selected id  " + id);
			}
			purchased = get.getExtras().getString("Purchased");
		}
	}

	@Override
	public void onResume() {
		try {
			// Shown before the worker starts and dismissed in the finally of the posted runnable,
			// so it stays up until the views are filled or an exception is logged.
			m_ProgressDialog.showProgressDialog();
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Looper.prepare();
						// The lookup uses only video; the first argument just goes into a list
						// inside IsDataLoad. For video "7" it reads
						// "function=getRhymeLyrics&RhymeID=7".
						isDataLoad = IsDataLoad("function=getRhymeLyrics&RhymeID="
								+ video, video);
						MHandler.post(new Runnable() {

							@Override
							public void run() {
								try {
									Log.e("1", "Application is in offline mode");
									if (isDataLoad) {
										// getJSONArray throws if "RhymeLyricsList" is missing. The
										// catch below logs it, dismisses the dialog and leaves the
										// views as they were.
										jarray = AddLeadResultJSONObject
												.getJSONArray("RhymeLyricsList");
										if (jarray != null
												&& jarray.length() > 0) {
											// Only the first element of the list is used for every
											// field.
											txt_title
													.setText(jarray
															.getJSONObject(0)
															.optString(
																	"RhymeName")
															.toString());
											txt_rhymesName
													.setText(jarray
															.getJSONObject(0)
															.optString(
																	"RhymeName")
															.toString());
											// The name is appended straight to fullPath, so
											// "a.png" reads
											// "/data/data/com.cyvefen/app_images/a.png". A missing
											// file decodes to null and leaves the logo empty.
											Bitmap bmp = BitmapFactory
													.decodeFile(fullPath
															+ jarray.getJSONObject(
																	0)
																	.optString(
																			"RhymePhoneIcon")
																	.toString());
											Log.v("*********",
													"*********************");
											Log.e("1", "bmp  ==  " + bmp);
											Log.v("*********",
													"*********************");
											img_rhymesLogo.setImageBitmap(bmp);
											VideoUrl = jarray.getJSONObject(0).optString(
													"Video").toString();
											thumbnail = jarray.getJSONObject(0).optString(
													"Thumbnail").toString();
											txt_lyrics
													.setText(jarray
															.getJSONObject(0)
															.optString("Lyrics")
															.toString());
											txt_lyrics
													.setMovementMethod(new ScrollingMovementMethod());
											// A BundleID of "0" marks a free rhyme: it shows the
											// duration, and txt_what gets the RhymeID. Otherwise
											// the purchase flag picks the branch. For BundleID "4"
											// with purchased "1", the label reads "Purchased" and
											// the play image is shown. With purchased "", the play
											// image is hidden and the label gets the store text,
											// so a click opens the bundle screen with ID "4".
											if (!jarray
													.getJSONObject(0)
													.optString("BundleID")
													.toString()
													.equalsIgnoreCase("0")) {

												if (!purchased
														.equalsIgnoreCase("")
														&& !purchased
																.equalsIgnoreCase("0")) {
													txt_buyRhymes
															.setVisibility(View.VISIBLE);
													img_buyRhymes
															.setVisibility(View.GONE);
													txt_time.setText("Purchased");
													// txt_what holds the bundle ID that the time-label
													// click passes on as "ID".
													txt_what.setText(jarray
															.getJSONObject(0)
															.optString(
																	"BundleID")
															.toString());
													txt_bundledetails
															.setVisibility(View.VISIBLE);
													txt_bundledetails
															.setText("Bundle :"
																	+ jarray.getJSONObject(
																			0)
																			.optString(
																					"BundleName")
																			.toString());
													txt_Duration_added
															.setVisibility(View.GONE);
												} else {
													txt_buyRhymes
															.setVisibility(View.GONE);
													img_buyRhymes
															.setVisibility(View.GONE);
													txt_time.setText(getResources()
															.getString(
																	R.string.buybundlefromstore));
													txt_what.setText(jarray
															.getJSONObject(0)
															.optString(
																	"BundleID")
															.toString());
													txt_bundledetails
															.setVisibility(View.VISIBLE);
													txt_bundledetails
															.setText("Bundle :"
																	+ jarray.getJSONObject(
																			0)
																			.optString(
																					"BundleName")
																			.toString());
													txt_Duration_added
															.setVisibility(View.GONE);
												}
											} else {
												// For a Duration of "3", this reads "Duration : 3
												// Mins".
												txt_Duration_added
														.setText("Duration : "
																+ jarray.getJSONObject(
																		0)
																		.optString(
																				"Duration")
																		.toString()
																+ " Mins");
												img_buyRhymes
														.setVisibility(View.GONE);
												txt_buyRhymes
														.setVisibility(View.VISIBLE);
												txt_time.setText("Free Rhyme");
												txt_what.setText(jarray
														.getJSONObject(0)
														.optString("RhymeID")
														.toString());
												txt_bundledetails
														.setVisibility(View.GONE);
											}
											/**
											 * Set the gallery images.
											 */
											Splitthumbnail = thumbnail.split(",");
											// thumbnails are reloaded on every resume
											filePaths.clear();
											// This x shadows the field x. Each name is decoded
											// from fullPath, and a missing file adds a null
											// bitmap, which shows as an empty gallery item.
											for (int x = 0; x < Splitthumbnail.length; x++) {
												Log.v("12", "yo yo   ==  " + x);
												Bitmap thumbnailBmp = BitmapFactory
														.decodeFile(fullPath
																+ Splitthumbnail[x]);
												Log.v("*********",
														"*********************");
												Log.e("1", "bmp  ==  " + thumbnailBmp);
												Log.v("*********",
														"*********************");
												filePaths.add(thumbnailBmp);
											}
											// A new adapter is built on each resume, with the
											// rhyme name as the caption under every image.
											viewPageradapter = new GalleryImageAdapter(
													RhymesDetails.this,
													filePaths,
													jarray.getJSONObject(0)
															.optString(
																	"RhymeName")
															.toString());
											viewPager.setAdapter(viewPageradapter);
										}
									}
								} catch (Exception e) {
									Log.v("Exception ==> ", e.toString());
								} finally {
									// Dismiss the Main Progress Dialog Box
									m_ProgressDialog.dismissProgressDialog();
								}
							}
						});
					} catch (Exception e) {
						Log.v("Exception ==> ", e.toString());
					}
				}
			});
			t.start();
		} catch (Exception e) {
			Log.v("Exception ==> ", e.toString());
		}
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	/**
	 * Acts only on the result of the PlayVideo launch (request code 5) that carries data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5 && data != null) {
			if (data.hasExtra("VideoFileName")) {
				String videoFileName = data.getStringExtra("VideoFileName");
				if (!TextUtils.isEmpty(videoFileName)) {
					File TempVideoFile = new File(videoFileName);
					TempVideoFile.exists();
				}
			}
		}
	}

	/**
	 * Downloads the URL to download/aaabbb.mp4 on external storage in 5 KB chunks. The name is
	 * fixed, so each call overwrites the previous file. Network and file errors propagate as
	 * IOException; the method returns true once the copy finishes.
	 */
	public boolean isDataSent(String imageURL) throws IOException {
		String name = "aaabbb.mp4";
		URL url = new URL(imageURL);

		long startTime = System.currentTimeMillis();
		Log.i("1", "image download beginning: " + imageURL);

		/* Open a connection to that URL. */
		URLConnection ucon = url.openConnection();
		ucon.setReadTimeout(TIMEOUT_SOCKET);
		ucon.setConnectTimeout(TIMEOUT_CONNECTION);

		InputStream is = ucon.getInputStream();
		BufferedInputStream inStream = new BufferedInputStream(is, 5 * 1024);
		File download = new File(
				Environment.getExternalStorageDirectory()
						+ "/download/");
		// mkdir creates only the last directory, so the external storage root must already exist.
		if (!download.exists()) {
			download.mkdir();
		}
		String strDownloaDuRL = download + "/" + name;
		FileOutputStream outStream = new FileOutputStream(strDownloaDuRL);
		byte[] buff = new byte[5 * 1024];

		/*
		 * Read bytes (and store them) until there is nothing more to read(-1)
		 */
		int len;
		while ((len = inStream.read(buff)) != -1) {
			outStream.write(buff, 0, len);
		}

		/* Clean up */
		outStream.flush();
		outStream.close();
		inStream.close();
		// Integer division truncates: 2500 ms is logged as 2 sec.
		Log.i("2", "download completed in "
				+ ((System.currentTimeMillis() - startTime) / 1000) + " sec");
		return true;
	}

	/** Loads the rhyme details from the local database **/
	public boolean IsDataLoad(String str_pass, String id) {
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

		try {
			MDatabaseHelper.open();
			postParameters.add(new BasicNameValuePair("function", str_pass));
			/** Offline mode **/
			sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			checkBoxValue = sharedPreferences
					.getBoolean("singles", false);
			AddLeadResultJSONObject = new JSONObject(
					MDatabaseHelper.getRhymesDetails(id));
			Log.v("12", "offline main response   ==   "
					+ AddLeadResultJSONObject);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (MDatabaseHelper != null)
				MDatabaseHelper.close();
		}
		return (AddLeadResultJSONObject != null);
	}

	/**
	 * commit writes the preference synchronously; its boolean result is not used.
	 */
	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(RhymesDetails.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Fetches the thumbnails from the web service when a network is available
	 */
	public boolean LoadThumbnail(String url, String id) {
		try {
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("function", id));
			if (isNetworkConnected()) {
				ThumbnailJsonObject = new JSONObject(
						doFetchDataFromWebServiceSimple(
								"http://service.example/webservice_rhyme/rhyme.php",
								postParameters));
				Log.v("12",
						"Thumbnail online response  ==   "
								+ ThumbnailJsonObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (ThumbnailJsonObject != null);
	}

	public boolean isNetworkConnected() {
		ConnectivityManager connectivitymanagar = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanagar.getActiveNetworkInfo();
		// A network that is still connecting also counts as connected.
		return (networkinfo != null && networkinfo.isConnectedOrConnecting());
	}

	/**
	 * Sends a POST whose body is the parameter values joined with nothing between them; names are
	 * dropped, so values "a" and "b" become "ab". writeBytes keeps only the low byte of each char,
	 * so non-ASCII text does not arrive as UTF-8.
	 */
	public String doFetchDataFromWebServiceSimple(String WebServiceURL,
			ArrayList<NameValuePair> ParamsNameValuePair) {
		StringBuffer responseStringBuffer = null;
		try {
			URL WSURL = new URL(WebServiceURL);
			HttpURLConnection connection = (HttpURLConnection) WSURL
					.openConnection();
			Log.e("12", "WebServiceURL  ---   " + WebServiceURL);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			/** Set the Post Method **/
			connection.setRequestMethod("POST");
			/** Set the Headers **/
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type",
					"text/plain; charset=UTF-8");

			DataOutputStream outputStream = new DataOutputStream(
					connection.getOutputStream());

			if (ParamsNameValuePair != null) {
				for (int i = 0; i < ParamsNameValuePair.size(); i++) {
					NameValuePair basicNameValuePair = ParamsNameValuePair
							.get(i);
					Log.v("1", "basicNameValuePair.getValue().toString()     "
							+ basicNameValuePair.getValue().toString());
					outputStream.writeBytes(basicNameValuePair.getValue());
				}
			}

			outputStream.flush();
			outputStream.close();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection.getInputStream();
				responseStringBuffer = new StringBuffer();

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));

				String temp;
				// readLine strips line breaks, so a reply of "x\ny" becomes "xy".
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
		// The result is non-null only after an HTTP 200 read in full. Any failure, and any
		// other status, gives null.
		return (responseStringBuffer != null) ? responseStringBuffer.toString()
				: null;
	}

	/**
	 * Shows a custom, non-cancelable dialog with the title and message. The cancel button is
	 * hidden, so only OK dismisses it. Any failure while building it is logged and nothing is
	 * shown.
	 */
	public void showAlertDialog(String apptitle, String msg) {
		try {
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(msg);
			txtTitle.setText(apptitle);
			WindowManager.LayoutParams wlmp = dialog.getWindow()
					.getAttributes();
			/**
			 * to set dailog alert position left, right, center
			 */
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(wlmp);
			dialog.show();
			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} catch (Exception e) {
			Log.e("Exception ==> ", e.toString());
		}
	}

	/**
	 * Writes the given video bytes to DOWNLOADSRhymes3/1212.mp4 on external storage. A progress
	 * dialog is shown before the write and dismissed after it, and a false result also raises the
	 * server-down alert.
	 */
	@SuppressWarnings("rawtypes")
	private class DownloadImage_final_sdcard extends
			AsyncTask<Void, Void, Boolean> {
		/** Set progress dialog **/
		private Progress_Dialog m_ProgressDialog = null;
		/**
		 * The video bytes to write, despite the field's name.
		 */
		private byte[] mActivity = null;
		File urls = new File(
				Environment.getExternalStorageDirectory()
						+ "/DOWNLOADSRhymes3/");
		File newurl = new File(urls + "/1212.mp4/");

		public DownloadImage_final_sdcard(byte[] videoBytes) {
			mActivity = videoBytes;
			m_ProgressDialog = new Progress_Dialog(RhymesDetails.this);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// ** Show Progress Dialog **//
			m_ProgressDialog.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				if (!urls.exists()) {
					urls.mkdir();
				}
				OutputStream output = new FileOutputStream(new File(urls,
						"1212.mp4"));
				/*
				 * DO IO Operation in try catch finally block
				 */
				try {
					output.write(mActivity);
					output.close();

				} finally {
					/*
					 * Close the Resources
					 */
					output.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Once the bytes are written, the result reflects whether the directory exists.
			return (urls.exists()) ? true : false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				/*
				 * Dismiss Progress Dialog Box
				 */
				m_ProgressDialog.dismissProgressDialog();
			} else {
				/*
				 * Dismiss Progress Dialog Box
				 */
				m_ProgressDialog.dismissProgressDialog();
				showAlertDialog(
						getResources().getString(R.string.app_name),
						"Currently the server is down, please try again");

			}
		}
	}

	/** Downloads an image and shows it in the gallery **/
	@SuppressWarnings("rawtypes")
	private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Only the first URL is used. Each decoded bitmap, even null, is appended to the
			// shared filePaths on the main thread, so every run grows the gallery by one.
			String imageURL = params[0];

			Bitmap bMap = null;

			try {
				// openStream sets no timeouts of its own, so a slow host can hold this background
				// task for a long time.
				URL url = new URL(imageURL);
				/** Read image From Network **/
				InputStream in = url.openStream();
				BufferedInputStream buf = new BufferedInputStream(in);
				bMap = BitmapFactory.decodeStream(buf);
				if (in != null) {
					in.close();
				}
				if (buf != null) {
					buf.close();
				}

			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bMap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			Log.v("1", "result   = =   " + result);
			filePaths.add(result);
			// The adapter is rebuilt with an empty caption on each download.
			viewPageradapter = new GalleryImageAdapter(RhymesDetails.this,
					filePaths, "");
			viewPager.setAdapter(viewPageradapter);
		};
	}

	private class OfflineDownloadImage extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// params[0] is a file name relative to fullPath, not a URL.
			String imageURL = params[0];
			String fullPath = "/data/data/com.cyvefen/app_images/";
			Bitmap bmp = null;
			try {
				// Reads from the same app_images folder that onResume uses; onPostExecute appends
				// the result to filePaths.
				bmp = BitmapFactory.decodeFile(fullPath + imageURL);
				Log.v("*********", "*********************");
				Log.e("1", "bmp  ==  " + bmp);
				Log.v("*********", "*********************");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			Log.v("1", "result   = =   " + result);
			filePaths.add(result);
			viewPageradapter = new GalleryImageAdapter(RhymesDetails.this,
					filePaths, "");
			viewPager.setAdapter(viewPageradapter);
		};
	}

	/** Adapter for Gallery **/
	public class GalleryImageAdapter extends BaseAdapter {
		private Activity context;
		private ArrayList<Bitmap> plotsImages;
		private ImageView imageView;
		ImageView imgDisplay;
		private TextView txt;
		private LayoutInflater inflater;
		private String name = "";

		public GalleryImageAdapter(Activity localContext,
				ArrayList<Bitmap> filePaths, String rhymesname) {
			context = localContext;
			// Keeps the reference it is given, so later changes to filePaths show up here.
			plotsImages = filePaths;
			name = rhymesname;

		}

		public int getCount() {
			return plotsImages.size();
		}

		/**
		 * No item object or stable ID is provided; the Gallery works from position alone.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		private class ViewHolder {
			ImageView imageView;
			TextView txt_name;
		}

		/**
		 * convertView is ignored, so each call inflates a new view.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.mylayout, null);

			final TextView tv = (TextView) rowView
					.findViewById(R.id.mylayout_text);
			tv.setText(name);
			/** Set image **/
			imageView = (ImageView) rowView.findViewById(R.id.imageView1);
			// A null entry leaves the image view empty instead of failing.
			imageView.setImageBitmap(plotsImages.get(position));
			Log.e("21", "***********************************************************");
			Log.v("21",
					"plotsImages.get(position)  == "
							+ plotsImages.get(position));
			Log.e("21", "***********************************************************");
			return rowView;
		}
	}
}
