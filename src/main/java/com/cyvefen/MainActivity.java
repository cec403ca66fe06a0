/*
 * Shows the store home screen: up to nine single rhymes, up to nine bundles and a rotating banner,
 * all filled from a JSON catalogue. On create, a background task loads the catalogue either from
 * the local DatabaseHelper cache (once the "storedName" preference is true) or by POSTing to the
 * web service, and then processImageData binds its entries into fixed view slots and starts the
 * banner runnable. The refresh button runs a second task that fetches newer catalogue data and
 * downloads icons, thumbnails, banners and videos into app-private directories. That task also
 * writes rows to the database and restarts the activity. The restore button downloads the videos
 * of a purchased bundle and marks them in the database, while shared JSON fields and static values
 * carry state between the tasks and the UI.
 */
package com.cyvefen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.bean.RhymesBanner;
import com.cyvefen.bean.SinglesRhymesBean;

import java.io.BufferedInputStream;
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
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

	/**
	 * Detects connectivity for the push-registration path; savePreferences() creates a fresh one
	 * before its internet check, so this instance is not the one that check uses.
	 */
	ConnectionDetector cd;
	/**
	 * All three handles point at the default shared preferences: the first supplies "storedName"
	 * at startup, the second "Update" on a refresh click, and the third "UpdateDate" inside the
	 * refresh task.
	 */
	SharedPreferences sharedPreferences,sharedPreferences2 , sharedPreferences3;

	private ImageView img_rhymes2, img_rhymes3, img_rhymes1;
	private ImageView img_rhymes4, img_rhymes5, img_rhymes6, img_rhymes7,
			img_rhymes8, img_rhymes9, img_rhymes0;
	private ImageView img_rhyme7, img_rhyme8, img_rhyme6, img_rhyme9, img_rhyme5,
			img_rhyme4;
	private ImageView img_rhyme1, img_rhyme2, img_rhyme3;
	private LinearLayout refresh;
	/**
	 * Parallel slot arrays built in initui: img_view and its text partners belong to the
	 * single-rhyme slots, and img_views and its partners belong to the bundle slots; each holds
	 * nine views in slot order.
	 */
	private ImageView img_view[], img_views[];
	/**
	 * txt_price/txt_id pair with img_view by index, and txt_prices/txt_ids pair with img_views, so
	 * one index fills the image, name, price and hidden id of one slot.
	 */
	private TextView txt_view[], txt_views[], txt_price[], txt_prices[], txt_id[],
			txt_ids[];
	private TextView txt_rhymes2_id, txt_rhymes3_id, txt_rhymes1_id,
			txt_rhymes4_id, txt_rhymes5_id, txt_rhymes6_id, txt_rhymes7_id,
			txt_rhymes8_id, txt_rhymes9_id, txt_rhymes0_id;
	private TextView txt_rhyme2_id, txt_rhyme3_id, txt_rhyme1_id,
			txt_rhyme7_id, txt_rhyme8_id, txt_rhyme9_id, txt_rhyme4_id,
			txt_rhyme5_id, txt_rhyme6_id;
	private TextView txt_rhymes0_price, txt_rhyme1_price, txt_rhyme2_price,
			txt_rhyme3_price, txt_rhyme4_price, txt_rhyme5_price,
			txt_rhyme6_price, txt_rhyme7_price, txt_rhyme8_price,
			txt_rhyme9_price;
	private TextView txt_rhymes2_price, txt_rhymes3_price, txt_rhymes1_price,
			txt_rhymes4_price, txt_rhymes5_price, txt_rhymes6_price,
			txt_rhymes7_price, txt_rhymes8_price, txt_rhymes9_price;
	private TextView txt_rhymes2, txt_rhymes3, txt_rhymes1, txt_rhymes4,
			txt_rhymes5, txt_rhymes7, txt_rhymes6, txt_rhymes8, txt_rhymes9,
			txt_rhymes0;
	private TextView txt_rhyme2, txt_rhyme3, txt_rhyme7, txt_rhyme6,
			txt_rhyme5, txt_rhyme9, txt_rhyme8, txt_rhyme1, txt_rhyme4;
	/**
	 * Despite the prefix this is an ImageView; mUpdateTimeTask swaps banner bitmaps into it.
	 */
	private ImageView txt_banner;
	private TextView linear_seeall, linear_seeall_bundle;
	private LinearLayout restoretransaction;

	/**
	 * Pending push-server registration started by savePreferences(); it is reset to null when it
	 * finishes, so onDestroy cancels only one that is still running.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	DatabaseHelper MDatabaseHelper;
	/**
	 * checkBoxValue mirrors the "storedName" preference: true makes isDataSent read the catalogue
	 * from the database instead of the network. RefreshValue is read on a refresh click and only
	 * logged.
	 */
	public static boolean checkBoxValue,RefreshValue;
	private CommonTabFragment fragTab;

	String seealltext = "";
	AlertDialogManager alert = new AlertDialogManager();
	byte[] video_bytearray = null;

	/**
	 * RhymesResultJSONObject holds the startup catalogue from isDataSent; RhymesResultJSONObject2
	 * holds the refresh response from isDataSent_refresh.
	 */
	JSONObject RhymesResultJSONObject = null, RhymesResultJSONObject2 = null;
	JSONObject jsonObj2 = null, jsonObj3 = null, jsonObj4 = null;
	JSONObject tempbannerjsonobj = null, tempbundlejsonobj = null,
			tempbundleinnerjsonobj = null;
	/**
	 * jarray1–3 hold the RhymeList, BundleList and BannerList of the startup catalogue (jarray3
	 * drives the banner runnable); jarray4–6 hold the same three lists from the refresh response.
	 */
	JSONArray jarray1 = null, jarray2 = null, jarray3 = null,
			bundleinnerjsonobj = null, jarray4 = null, jarray5 = null,
			jarray6 = null;
	public static String price_pub;
	public static String imageurl_pub;
	public static String what_pub;
	public static String name_pub;
	public static String lyrics_pub;
	public static String duration_pub;
	public static String video_pub;
	/**
	 * Set by the refresh task to the date sent as lastupdatedate in its request.
	 */
	public static String lastupdateddate;
	private static int TYPE_IMAGE = 1;
	private static int TYPE_THUMBNAIL = 2;
	private static int TYPE_VIDEO = 3;
	
	private boolean cancel = false;
	/**
	 * Millisecond timeouts used only by isVideoDownloaded.
	 */
	private final int TIMEOUT_CONNECTION = 5000;
	private final int TIMEOUT_SOCKET = 30000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Keeps the display awake while this activity is in front, so long downloads are not
		// interrupted by screen sleep.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// permitAll lifts StrictMode's checks for this thread, so disk and network calls made
			// on the main thread are not penalised.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Views must be bound before any task runs, because the load task's onPostExecute writes
		// into the slot arrays and fragTab.
		initui();

		cd = new ConnectionDetector(getApplicationContext());
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Read before the load task starts, because isDataSent chooses between the database and
		// the network from this flag.
		checkBoxValue = sharedPreferences.getBoolean("storedName", false);

		// Starts the initial catalogue load; its result is bound to the screen in onPostExecute.
		new DownloadImage_final(this).execute();

		linear_seeall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both see-all buttons open the same screen and differ only in the "which" extra
				// ("Single" or "Bundle").
				Intent seeall = new Intent(MainActivity.this,SeeallSingle.class);
				seeall.putExtra("which", "Single");
				startActivity(seeall);

			}
		});

		linear_seeall_bundle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent seeall = new Intent(MainActivity.this,SeeallSingle.class);
				seeall.putExtra("which", "Bundle");
				startActivity(seeall);
			}
		});

		refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The "Update" flag is only logged; whether refresh runs depends solely on
				// isNetworkConnected.
				sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
				RefreshValue = sharedPreferences2.getBoolean("Update", false);
				Log.v("RefreshValue","RefreshValue  ->  " + RefreshValue);
				
					if (isNetworkConnected()) {
						new DownloadImage_final_refresh(MainActivity.this)
						.execute();
					} else {
						// Offline refresh shows the refresh alert, whose OK button restarts this
						// activity.
						showAlertDialog_refresh(
								getResources().getString(
										R.string.app_name),
										"Cannot download this rhyme as your internet connection seems to be down or very slow. Please reconnect and try again.");
					}

			}
		});

		restoretransaction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.v("Main Activity", "207 -> AppConstants.purchasedstatus ->  " + AppConstants.purchasedstatus);
				// The restore download runs only when AppConstants.purchasedstatus is true;
				// otherwise a toast asks the user to purchase first.
				if(AppConstants.purchasedstatus == true){
					new Download_restoreTransaction(MainActivity.this).execute();
				}
				else {
					Toast.makeText(MainActivity.this, "Please purchase story from google play store.", Toast.LENGTH_SHORT).show();
				}
				
	
			}
		});

	}

	/**
	 * Looks up every slot view, then groups them into the parallel arrays in slot order 1 to 9, so
	 * index 0 of each array is slot 1. It also highlights the store tab in the shared tab
	 * fragment.
	 */
	public void initui() {
		linear_seeall_bundle = (TextView) findViewById(R.id.linear_seeall_bundle);
		// This helper instance is shared by processImageData_refresh and the restore task, each of
		// which opens it and closes it in a finally block.
		MDatabaseHelper = new DatabaseHelper(this);
		refresh = (LinearLayout) findViewById(R.id.refresh);
		img_rhyme1 = (ImageView) findViewById(R.id.img_rhyme1);
		img_rhyme2 = (ImageView) findViewById(R.id.img_rhyme2);
		img_rhyme3 = (ImageView) findViewById(R.id.img_rhyme3);
		img_rhyme4 = (ImageView) findViewById(R.id.img_rhyme4);
		img_rhyme5 = (ImageView) findViewById(R.id.img_rhyme5);
		img_rhyme6 = (ImageView) findViewById(R.id.img_rhyme6);
		img_rhyme7 = (ImageView) findViewById(R.id.img_rhyme7);
		img_rhyme8 = (ImageView) findViewById(R.id.img_rhyme8);
		img_rhyme9 = (ImageView) findViewById(R.id.img_rhyme9);

		img_rhymes4 = (ImageView) findViewById(R.id.img_rhymes4);

		img_rhymes5 = (ImageView) findViewById(R.id.img_rhymes5);
		img_rhymes6 = (ImageView) findViewById(R.id.img_rhymes6);
		img_rhymes7 = (ImageView) findViewById(R.id.img_rhymes7);
		img_rhymes8 = (ImageView) findViewById(R.id.img_rhymes8);
		img_rhymes9 = (ImageView) findViewById(R.id.img_rhymes9);
		restoretransaction = (LinearLayout)findViewById(R.id.restoretransaction); 

		txt_rhyme1 = (TextView) findViewById(R.id.txt_rhyme1);
		txt_rhyme2 = (TextView) findViewById(R.id.txt_rhyme2);
		txt_rhyme3 = (TextView) findViewById(R.id.txt_rhyme3);
		txt_rhyme4 = (TextView) findViewById(R.id.txt_rhyme4);
		txt_rhyme5 = (TextView) findViewById(R.id.txt_rhyme5);
		txt_rhyme6 = (TextView) findViewById(R.id.txt_rhyme6);
		txt_rhyme7 = (TextView) findViewById(R.id.txt_rhyme7);
		txt_rhyme8 = (TextView) findViewById(R.id.txt_rhyme8);
		txt_rhyme9 = (TextView) findViewById(R.id.txt_rhyme9);

		txt_rhymes4 = (TextView) findViewById(R.id.txt_rhymes4);

		txt_rhymes5 = (TextView) findViewById(R.id.txt_rhymes5);
		txt_rhymes6 = (TextView) findViewById(R.id.txt_rhymes6);
		txt_rhymes7 = (TextView) findViewById(R.id.txt_rhymes7);
		txt_rhymes8 = (TextView) findViewById(R.id.txt_rhymes8);
		txt_rhymes9 = (TextView) findViewById(R.id.txt_rhymes9);

		img_rhymes1 = (ImageView) findViewById(R.id.img_rhymes1);
		img_rhymes2 = (ImageView) findViewById(R.id.img_rhymes2);
		img_rhymes3 = (ImageView) findViewById(R.id.img_rhymes3);

		txt_banner = (ImageView) findViewById(R.id.txt_banner);

		txt_rhymes1 = (TextView) findViewById(R.id.txt_rhymes1);
		txt_rhymes2 = (TextView) findViewById(R.id.txt_rhymes2);
		txt_rhymes3 = (TextView) findViewById(R.id.txt_rhymes3);

		txt_rhymes0 = (TextView) findViewById(R.id.txt_rhymes0);
		txt_rhymes0_price = (TextView) findViewById(R.id.txt_rhymes0_price);

		txt_rhyme1_price = (TextView) findViewById(R.id.txt_rhyme1_price);
		txt_rhyme2_price = (TextView) findViewById(R.id.txt_rhyme2_price);
		txt_rhyme3_price = (TextView) findViewById(R.id.txt_rhyme3_price);
		txt_rhyme4_price = (TextView) findViewById(R.id.txt_rhyme4_price);
		txt_rhyme5_price = (TextView) findViewById(R.id.txt_rhyme5_price);
		txt_rhyme6_price = (TextView) findViewById(R.id.txt_rhyme6_price);
		txt_rhyme7_price = (TextView) findViewById(R.id.txt_rhyme7_price);
		txt_rhyme8_price = (TextView) findViewById(R.id.txt_rhyme8_price);
		txt_rhyme9_price = (TextView) findViewById(R.id.txt_rhyme9_price);

		txt_rhymes4_price = (TextView) findViewById(R.id.txt_rhymes4_price);

		txt_rhymes5_price = (TextView) findViewById(R.id.txt_rhymes5_price);
		txt_rhymes6_price = (TextView) findViewById(R.id.txt_rhymes6_price);
		txt_rhymes7_price = (TextView) findViewById(R.id.txt_rhymes7_price);
		txt_rhymes8_price = (TextView) findViewById(R.id.txt_rhymes8_price);
		txt_rhymes9_price = (TextView) findViewById(R.id.txt_rhymes9_price);

		txt_rhymes1_price = (TextView) findViewById(R.id.txt_rhymes1_price);
		txt_rhymes2_price = (TextView) findViewById(R.id.txt_rhymes2_price);
		txt_rhymes3_price = (TextView) findViewById(R.id.txt_rhymes3_price);

		txt_rhymes0_id = (TextView) findViewById(R.id.txt_rhymes0_id);

		txt_rhyme1_id = (TextView) findViewById(R.id.txt_rhyme1_id);
		txt_rhyme2_id = (TextView) findViewById(R.id.txt_rhyme2_id);
		txt_rhyme3_id = (TextView) findViewById(R.id.txt_rhyme3_id);
		txt_rhyme4_id = (TextView) findViewById(R.id.txt_rhyme4_id);
		txt_rhyme5_id = (TextView) findViewById(R.id.txt_rhyme5_id);
		txt_rhyme6_id = (TextView) findViewById(R.id.txt_rhyme6_id);
		txt_rhyme7_id = (TextView) findViewById(R.id.txt_rhyme7_id);
		txt_rhyme8_id = (TextView) findViewById(R.id.txt_rhyme8_id);
		txt_rhyme9_id = (TextView) findViewById(R.id.txt_rhyme9_id);

		txt_rhymes4_id = (TextView) findViewById(R.id.txt_rhymes4_id);

		txt_rhymes5_id = (TextView) findViewById(R.id.txt_rhymes5_id);
		txt_rhymes6_id = (TextView) findViewById(R.id.txt_rhymes6_id);
		txt_rhymes7_id = (TextView) findViewById(R.id.txt_rhymes7_id);
		txt_rhymes8_id = (TextView) findViewById(R.id.txt_rhymes8_id);
		txt_rhymes9_id = (TextView) findViewById(R.id.txt_rhymes9_id);

		txt_rhymes3_id = (TextView) findViewById(R.id.txt_rhymes3_id);
		txt_rhymes2_id = (TextView) findViewById(R.id.txt_rhymes2_id);
		txt_rhymes1_id = (TextView) findViewById(R.id.txt_rhymes1_id);

		linear_seeall = (TextView) findViewById(R.id.linear_seeall);

		// Order here fixes which slot the n-th catalogue entry lands in: the first qualifying
		// single fills img_rhyme1/txt_rhyme1/txt_rhyme1_price/txt_rhyme1_id.
		img_view = new ImageView[] { img_rhyme1, img_rhyme2, img_rhyme3,
				img_rhyme4, img_rhyme5, img_rhyme6, img_rhyme7, img_rhyme8,
				img_rhyme9 };
		txt_view = new TextView[] { txt_rhyme1, txt_rhyme2, txt_rhyme3,
				txt_rhyme4, txt_rhyme5, txt_rhyme6, txt_rhyme7, txt_rhyme8,
				txt_rhyme9 };

		img_views = new ImageView[] { img_rhymes1, img_rhymes2, img_rhymes3,
				img_rhymes4, img_rhymes5, img_rhymes6, img_rhymes7, img_rhymes8,
				img_rhymes9 };
		txt_views = new TextView[] { txt_rhymes1, txt_rhymes2, txt_rhymes3,
				txt_rhymes4, txt_rhymes5, txt_rhymes6, txt_rhymes7, txt_rhymes8,
				txt_rhymes9 };

		txt_price = new TextView[] { txt_rhyme1_price, txt_rhyme2_price,
				txt_rhyme3_price, txt_rhyme4_price, txt_rhyme5_price,
				txt_rhyme6_price, txt_rhyme7_price, txt_rhyme8_price,
				txt_rhyme9_price };

		txt_prices = new TextView[] { txt_rhymes1_price, txt_rhymes2_price,
				txt_rhymes3_price, txt_rhymes4_price, txt_rhymes5_price,
				txt_rhymes6_price, txt_rhymes7_price, txt_rhymes8_price,
				txt_rhymes9_price };

		txt_id = new TextView[] { txt_rhyme1_id, txt_rhyme2_id, txt_rhyme3_id,
				txt_rhyme4_id, txt_rhyme5_id, txt_rhyme6_id, txt_rhyme7_id,
				txt_rhyme8_id, txt_rhyme9_id };

		txt_ids = new TextView[] { txt_rhymes1_id, txt_rhymes2_id,
				txt_rhymes3_id, txt_rhymes4_id, txt_rhymes5_id, txt_rhymes6_id,
				txt_rhymes7_id, txt_rhymes8_id, txt_rhymes9_id };

		// Expects the layout to contain a CommonTabFragment with id frag_tab; showView is called
		// on it later once the catalogue loads.
		fragTab = (CommonTabFragment) getSupportFragmentManager()
				.findFragmentById(R.id.frag_tab);

		fragTab.higlightCurrentScreen(CommonTabFragment.SCREEN_STORE);
	}

	/**
	 * Loads the startup catalogue into RhymesResultJSONObject and reports whether that succeeded.
	 * With checkBoxValue set, it parses the "Rhymes" records from the database; otherwise, when a
	 * network is up, it POSTs str_pass to the web service. If neither applies, the field keeps its
	 * earlier value, which is null on first use.
	 */
	public boolean isDataSent(String str_pass, final MainActivity mActivity) {
		// A local helper shadows the field of the same name; it is opened here and closed in the
		// finally block whichever branch runs.
		DatabaseHelper MDatabaseHelper = new DatabaseHelper(mActivity);
		try {
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

			// Only the value of each pair reaches the server (doFetchDataFromWebServiceSimple
			// ignores names), so str_pass must already be the complete request body.
			postParameters.add(new BasicNameValuePair("function", str_pass));

			MDatabaseHelper.open();
			if (checkBoxValue) {
				RhymesResultJSONObject = new JSONObject(
						MDatabaseHelper.getAllUserRecords("Rhymes"));
			} else if (isNetworkConnected() != false) {

				RhymesResultJSONObject = new JSONObject(
						doFetchDataFromWebServiceSimple(
								"http://media-host.example/webservice_rhyme/rhyme.php", postParameters));
				// Reached only after the response parsed as JSON, so "storedName" turns true only
				// after a successful online fetch; later launches then take the database branch.
				savePreferences("storedName", true);
				if (RhymesResultJSONObject != null) {
					jarray1 = RhymesResultJSONObject.getJSONArray("RhymeList");
					jarray2 = RhymesResultJSONObject
							.getJSONArray("BundleList");
					jarray3 = RhymesResultJSONObject
							.getJSONArray("BannerList");
				}
			}
			Log.v("12", "Response true   ==   " + RhymesResultJSONObject);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in reading, fetching or parsing lands here and clears the field, which
			// makes the method return false.
			RhymesResultJSONObject = null;
		} finally {

			if (MDatabaseHelper != null) {
				MDatabaseHelper.close();
			}

		}

		return (RhymesResultJSONObject == null ? false : true);
	}

	/**
	 * Fetches the refresh response into RhymesResultJSONObject2, with no database fallback and no
	 * connectivity check; any fetch or parse failure leaves the field null and returns false.
	 */
	public boolean isDataSent_refresh(String str_pass) {

		try {
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

			postParameters.add(new BasicNameValuePair("function", str_pass));

			Log.v("postParameters", "postParameters --  " + postParameters);
			RhymesResultJSONObject2 = new JSONObject(
					doFetchDataFromWebServiceSimple(
							"http://media-host.example/webservice_rhyme/rhyme.php", postParameters));
			Log.v("12", "Response Refresh Dataa   ==   "
					+ RhymesResultJSONObject2);
		} catch (Exception e) {
			e.printStackTrace();
			RhymesResultJSONObject2 = null;
		}

		return (RhymesResultJSONObject2 == null ? false : true);
	}

	/**
	 * commit() writes synchronously, so the flag is on disk before the caller continues.
	 */
	private void savePreferences(String key, boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * String counterpart of savePreferences(key, value); used to store "UpdateDate" after a
	 * refresh.
	 */
	private void savePreferences_date(String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Counts a network that is still connecting as available, so a link that is coming up passes
	 * this check.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager connectivitymanagar = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivitymanagar.getActiveNetworkInfo();
		// here only returns true or false for network
		return networkinfo != null && networkinfo.isConnectedOrConnecting();

	}

	/**
	 * Sends one POST whose body is the concatenated values of the pairs, in list order, and
	 * returns the response body as one string. For example, a single pair valued
	 * "function=getHomeDetailsSync&…" is sent as exactly that text. A non-200 status or any
	 * exception yields null.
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
			// Output must be enabled before getOutputStream, or the request body could not be
			// written.
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			// The body is declared as plain text, not form-encoded, so the server receives the raw
			// value string.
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
					// DataOutputStream.writeBytes sends only the low eight bits of each char, so
					// values are expected to be ASCII; a non-ASCII character would reach the
					// server altered.
					outputStream.writeBytes(basicNameValuePair.getValue());
				}
			}
			outputStream.flush();
			outputStream.close();
			// For any status other than 200 the buffer stays null, so the method returns null
			// without reading the body.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection.getInputStream();
				responseStringBuffer = new StringBuffer();

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(inputStream));
				String temp = null;
				// readLine drops line terminators, so a multi-line response comes back joined into
				// one line; a JSON body still parses because newlines between tokens are not
				// needed.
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
		return (responseStringBuffer != null ? responseStringBuffer.toString()
				: null);
	}

	/**
	 * Shows a non-cancelable message dialog with only an OK button; pressing OK dismisses it and
	 * finishes this activity. Used when the startup load or the restore fails.
	 */
	public void showAlertDialog(String title, String message) {
		try {

			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);

			// Centres the dialog and sizes it to its content instead of the theme's default window
			// size.
			final WindowManager.LayoutParams wlmp = dialog.getWindow()
					.getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(wlmp);

			dialog.show();

			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();

				}
			});

		} catch (Exception e1) {
			Log.e("Exception ==> ", e1.toString());
		}
	}

	/**
	 * Same dialog as showAlertDialog, except that OK restarts this activity instead of closing it.
	 */
	public void showAlertDialog_refresh(String title, String message) {
		try {

			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.popup);
			dialog.setCancelable(false);
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			TextView txtMessage = (TextView) dialog
					.findViewById(R.id.txtMessage);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			txtMessage.setText(message);
			txtTitle.setText(title);

			final WindowManager.LayoutParams wlmp = dialog.getWindow()
					.getAttributes();
			wlmp.gravity = Gravity.CENTER;
			wlmp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(wlmp);

			dialog.show();

			btnCancel.setVisibility(View.GONE);
			btnOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					
					// Finishing and starting a new instance reruns onCreate, so the catalogue is
					// loaded and bound again from scratch.
					Intent refresh = new Intent(MainActivity.this,MainActivity.class);
					finish();
					startActivity(refresh);

				}
			});

		} catch (Exception e1) {
			Log.e("Exception ==> ", e1.toString());
		}
	}

	/**
	 * Fills one slot from online data: it makes the slot views visible, loads the icon from its
	 * URL through ImageLoader and stores the id in the hidden id view. Only name, images, id and
	 * where affect what is shown.
	 */
	public void AddRowToList(String name, String images, String prices,
			String duration, String id, String status, ImageView img,
			TextView txtname, TextView txtprice, TextView id_value, String where) {

		txtname.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
		txtprice.setVisibility(View.VISIBLE);

		ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		imageLoader.DisplayImage(images, R.drawable.ic_launcher, img);

		id_value.setText(id);
		txtname.setText(name);
		// "Bundles" shows "Rs : " plus the price, and "Singles" shows "Free"; any other value
		// leaves the price text as it was.
		if (where.equalsIgnoreCase("Bundles")) {
			txtprice.setText("Rs : " + prices);
		} else if (where.equalsIgnoreCase("Singles")) {
			txtprice.setText("Free");
		}

	}

	/**
	 * Lighter variant that sets only image, id and name, leaving visibility and price untouched.
	 */
	public void AddRowToList_simple(String name, String images, String id,
			ImageView img, TextView txt, TextView ids) {
		ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		imageLoader.DisplayImage(images, R.drawable.ic_launcher, img);
		ids.setText(id);
		txt.setText(name);
	}

	/**
	 * Offline counterpart of AddRowToList_simple: the image is a file name resolved inside the
	 * app_images directory that fetchImageFromURL fills.
	 */
	public void AddRowToList_simple_offine(String name, String images,
			String id, ImageView img, TextView txt, TextView ids) {
		
		String fullPath = "/data/data/com.cyvefen/app_images/";
        // decodeFile returns null when the file is missing or undecodable, and
        // setImageBitmap(null) then leaves the slot without an image instead of failing.
        Bitmap bmp = BitmapFactory.decodeFile(fullPath + images);
        Log.v("*********","*********************");
        Log.e("1","bmp  ==  " +  bmp);
        Log.v("*********","*********************");

		img.setImageBitmap(bmp);
		ids.setText(id);
		txt.setText(name);
	}

	/**
	 * Offline counterpart of AddRowToList: the same visibility and price rules apply, but the icon
	 * is decoded from a local file instead of being loaded from a URL.
	 */
	public void AddRowToList_offline(String name, String images, String prices,
			String duration, String id, String status, ImageView img,
			TextView txtname, TextView txtprice, TextView id_value, String where) {

		// This path equals the directory that getDir("images") creates for this package, since
		// Context.getDir prefixes "app_" to the name.
		String fullPath = "/data/data/com.cyvefen/app_images/";

		txtname.setVisibility(View.VISIBLE);
		img.setVisibility(View.VISIBLE);
		txtprice.setVisibility(View.VISIBLE);

		Bitmap bmp = BitmapFactory.decodeFile(fullPath + images);
		Log.v("*********","*********************");
		Log.e("1","bmp  ==  " +  bmp);
        Log.v("*********","*********************");
        
		img.setImageBitmap(bmp);

		id_value.setText(id);
		txtname.setText(name);
		if (where.equalsIgnoreCase("Bundles")) {
			txtprice.setText("Rs : " + prices);
		} else if (where.equalsIgnoreCase("Singles")) {
			txtprice.setText("Free");
		}

	}

	/**
	 * Routes a tap on a slot image to its details screen, using the id, name and price texts that
	 * the binders stored in that slot. Single slots open RhymesDetails and bundle slots open
	 * RhymesDetails_bundle; an unknown view id does nothing.
	 */
	public void onClick(View v) {

		try {

			switch (v.getId()) {

			case R.id.img_rhyme1:
				// Slots 1 to 3 also pass their position ("1"–"3") as the "get" extra; slots 4 to 6
				// pass an empty one.
				LunchActivity(RhymesDetails.class,txt_rhyme1_id.getText().toString(), txt_rhyme1.getText().toString(), txt_rhyme1_price.getText().toString(), txt_rhyme1.getText().toString(), "1");
				break;

			case R.id.img_rhyme2:
				LunchActivity(RhymesDetails.class,txt_rhyme2_id.getText().toString(), txt_rhyme2.getText().toString(),txt_rhyme2_price.getText().toString() ,txt_rhyme2.getText().toString(), "2");
				break;
			case R.id.img_rhyme3:
				LunchActivity(RhymesDetails.class,txt_rhyme3_id.getText().toString(), txt_rhyme3.getText().toString(), txt_rhyme3_price.getText().toString(),txt_rhyme3.getText().toString(), "3");
				break;

			case R.id.img_rhyme4:
				LunchActivity(RhymesDetails.class,txt_rhyme4_id.getText().toString(), txt_rhyme4.getText().toString(), txt_rhyme4_price.getText().toString(), txt_rhyme4.getText().toString(), "");
				break;
			case R.id.img_rhyme5:
				LunchActivity(RhymesDetails.class,txt_rhyme5_id.getText().toString(), txt_rhyme5.getText().toString(),txt_rhyme5_price.getText().toString(), txt_rhyme5.getText().toString(), "");
				break;

			case R.id.img_rhyme6:
				LunchActivity(RhymesDetails.class,txt_rhyme6_id.getText().toString(), txt_rhyme6.getText().toString(),txt_rhyme6_price.getText().toString(), txt_rhyme6.getText().toString(), "");
				break;
			case R.id.img_rhyme7:
				// Slots 7 to 9 pass only the id; name, price and "get" are empty strings.
				LunchActivity(RhymesDetails.class,txt_rhyme7_id.getText().toString(), "", "", "", "");
				break;
			case R.id.img_rhyme8:
				LunchActivity(RhymesDetails.class,txt_rhyme8_id.getText().toString(), "", "", "", "");
				break;

			case R.id.img_rhyme9:
				LunchActivity(RhymesDetails.class,txt_rhyme9_id.getText().toString(), "", "", "", "");
				break;

			// Bundle slots open the bundle details screen; slots 4 to 9 pass only the id.
			case R.id.img_rhymes0:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes0_id.getText().toString(), txt_rhymes0.getText().toString(), txt_rhymes0_price.getText().toString(),txt_rhymes0.getText().toString(), "");
				break;

			case R.id.img_rhymes1:

				LunchActivity(RhymesDetails_bundle.class,txt_rhymes1_id.getText().toString(), txt_rhymes1.getText().toString(), txt_rhymes1_price.getText().toString(), txt_rhymes1.getText().toString(), "");
				break;

			case R.id.img_rhymes2:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes2_id.getText().toString(), txt_rhymes2.getText().toString(), txt_rhymes2_price.getText().toString(), txt_rhymes2.getText().toString(), "");
				break;
			case R.id.img_rhymes3:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes3_id.getText().toString(), txt_rhymes3.getText().toString(), txt_rhymes3_price.getText().toString(), txt_rhymes3.getText().toString(), "");
				break;

			case R.id.img_rhymes4:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes4_id.getText().toString(), "", "", "", "");
				break;
			case R.id.img_rhymes5:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes5_id.getText().toString(), "", "", "", "");
				break;

			case R.id.img_rhymes6:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes6_id.getText().toString(), "", "", "", "");
				break;
			case R.id.img_rhymes7:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes7_id.getText().toString(), "", "", "", "");
				break;
			case R.id.img_rhymes8:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes8_id.getText().toString(), "", "", "", "");
				break;

			case R.id.img_rhymes9:
				LunchActivity(RhymesDetails_bundle.class,txt_rhymes9_id.getText().toString(), "", "", "", "");
				break;

			default:
				break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts cls with "where" fixed at "1" plus the ID, name, free (price text) and get extras.
	 */
	public void LunchActivity(Class<?> cls, String id, String name,String free, String nameed, String get) {
		Intent details = new Intent(MainActivity.this, cls);
		details.putExtra("where", "1");
		details.putExtra("ID", id);
		details.putExtra("name", name);
		details.putExtra("free", free);
		details.putExtra("get", get);

		startActivity(details);

	}

	/**
	 * Streams the URL into a file named videoname under a "Rhymes" folder on external storage,
	 * through a 5 KB buffer. It returns true whenever it returns, and any network or file error
	 * propagates as IOException.
	 */
	public boolean isVideoDownloaded(String imageURL, String videoname)
			throws IOException {

		URL url = new URL(imageURL);
		long startTime = System.currentTimeMillis();
		Log.i("1", "image download beginning: " + imageURL);

		URLConnection ucon = url.openConnection();
		// With these constants, reads time out after 5 s and connecting after 30 s.
		ucon.setReadTimeout(TIMEOUT_CONNECTION);
		ucon.setConnectTimeout(TIMEOUT_SOCKET);

		// uses 5KB download buffer
		InputStream is = ucon.getInputStream();
		BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);

		// mkdir creates only this last folder, so the external storage root must already exist.
		File download = new File(Environment.getExternalStorageDirectory()
				+ "/" + "Rhymes" + "/");
		if (!download.exists()) {
			download.mkdir();
		}

		String strDownloaDuRL = download + "/" + videoname;
		FileOutputStream outStream = new FileOutputStream(strDownloaDuRL);
		byte[] buff = new byte[5 * 1024];
		int len;
		while ((len = inStream.read(buff)) != -1) {
			outStream.write(buff, 0, len);

		}
		outStream.flush();
		outStream.close();
		inStream.close();

		Log.i("2", "download completed in "
				+ ((System.currentTimeMillis() - startTime) / 1000)
				+ " sec");

		return true;

	}

	/**
	 * Binds the loaded catalogue into the slot views and then starts the banner cycle. Singles
	 * fill img_view slots and bundles fill img_views slots, each up to nine entries. Online data
	 * gives icon URLs to AddRowToList, and cached data gives local file names to
	 * AddRowToList_offline. Any JSON error stops binding at that point; slots filled so far stay
	 * filled.
	 */
	public void processImageData(final MainActivity mActivity) {

		try {

			// j counts filled single slots and k counts filled bundle slots; each advances only
			// when a slot is actually filled.
			int j = 0, k = 0;

			if (RhymesResultJSONObject != null) {

				// The flag decides only how icons are resolved (URL or local file); the slot logic
				// is the same in both branches.
				if (!checkBoxValue) {
					jarray1 = RhymesResultJSONObject.getJSONArray("RhymeList");
					jarray2 = RhymesResultJSONObject
							.getJSONArray("BundleList");
					jarray3 = RhymesResultJSONObject
							.getJSONArray("BannerList");

					if (jarray1 != null || jarray1.length() > 0) {

						// Stops after nine filled slots. For example, with 12 rhymes of which 2
						// belong to bundles, the first 9 standalone rhymes in list order are shown
						// and the last one is not.
						for (int i = 0; i < jarray1.length() && j < img_view.length; i++) {
							jsonObj2 = jarray1.getJSONObject(i);
							if (jsonObj2 != null && jsonObj2.length() >= 0) {
								// Only rhymes whose BundleID is "0" appear as singles; rhymes that
								// belong to a bundle are skipped without using a slot.
								if (jsonObj2.get("BundleID").toString()
										.equalsIgnoreCase("0")) {

												// Either RhymeWeek value fills the next slot the
												// same way, so list order alone decides slot order.
												if (jsonObj2.get("RhymeWeek").toString().equalsIgnoreCase("1")) {
											AddRowToList(jsonObj2.get("RhymeName").toString(),"http://media-host.example/uploads/icon/rhyme/phone/"+ jsonObj2.get("RhymePhoneIcon").toString(),jsonObj2.get("Price").toString(),jsonObj2.get("Duration").toString(),jsonObj2.get("RhymeID").toString(),"free",img_view[j],txt_view[j],txt_price[j],txt_id[j], "Singles");
											j++;
										}

												else {
													AddRowToList(jsonObj2.get("RhymeName").toString(),"http://media-host.example/uploads/icon/rhyme/phone/"+ jsonObj2.get("RhymePhoneIcon").toString(),jsonObj2.get("Price").toString(),jsonObj2.get("Duration").toString(),jsonObj2.get("RhymeID").toString(),"free",img_view[j],txt_view[j],txt_price[j],txt_id[j], "Singles");
													j++;
												}

								} 
							}
						}

						if (jarray2 != null || jarray2.length() > 0) {

							// Every bundle entry fills the next bundle slot until nine are filled,
							// whatever its BundleWeek value.
							for (int i = 0; i < jarray2.length() && k < img_views.length; i++) {
								jsonObj4 = jarray2.getJSONObject(i);

								if (jsonObj4.get("BundleWeek").toString()
										.equalsIgnoreCase("1")) {
									AddRowToList(jsonObj4.get("BundleName").toString(),"http://media-host.example/uploads/icon/bundle/phone/" +jsonObj4.get("BundlePhoneIcon").toString(),jsonObj4.get("Price").toString(),"",jsonObj4.get("BundleID").toString(),"paid",img_views[k],txt_views[k],txt_prices[k],txt_ids[k], "Bundles");
									k++;
								}

								else {
									AddRowToList(jsonObj4.get("BundleName").toString(),"http://media-host.example/uploads/icon/bundle/phone/" +jsonObj4.get("BundlePhoneIcon").toString(),jsonObj4.get("Price").toString(),"",jsonObj4.get("BundleID").toString(),"paid",img_views[k],txt_views[k],txt_prices[k],txt_ids[k], "Bundles");
									k++;
								}

							}
						}

					}

				}

				else {
					// Cached records carry bare icon file names, which AddRowToList_offline
					// resolves under app_images.
					jarray1 = RhymesResultJSONObject.getJSONArray("RhymeList");
					jarray2 = RhymesResultJSONObject
							.getJSONArray("BundleList");
					jarray3 = RhymesResultJSONObject
							.getJSONArray("BannerList");

					if (jarray1 != null || jarray1.length() > 0) {

						for (int i = 0; i < jarray1.length() && j < img_view.length; i++) {
							jsonObj2 = jarray1.getJSONObject(i);
							if (jsonObj2 != null && jsonObj2.length() >= 0) {

								if (jsonObj2.get("BundleID").toString().equalsIgnoreCase("0")) {
									if (jsonObj2.get("RhymeWeek").toString().equalsIgnoreCase("1")) {
										AddRowToList_offline(jsonObj2.get("RhymeName").toString(),jsonObj2.get("RhymePhoneIcon").toString(),jsonObj2.get("Price").toString(),jsonObj2.get("Duration").toString(),jsonObj2.get("RhymeID").toString(),"free",img_view[j],txt_view[j],txt_price[j],txt_id[j], "Singles");
										j++;
									}

									else {
										AddRowToList_offline(jsonObj2.get("RhymeName").toString(),jsonObj2.get("RhymePhoneIcon").toString(),jsonObj2.get("Price").toString(),jsonObj2.get("Duration").toString(),jsonObj2.get("RhymeID").toString(),"free",img_view[j],txt_view[j],txt_price[j],txt_id[j], "Singles");
										j++;
									}

								}
							}
						}

						if (jarray2 != null || jarray2.length() > 0) {

							for (int i = 0; i < jarray2.length() && k < img_views.length; i++) {
								jsonObj4 = jarray2.getJSONObject(i);

								if (jsonObj4.get("BundleWeek").toString()
										.equalsIgnoreCase("1")) {
									AddRowToList_offline(jsonObj4.get("BundleName").toString(),jsonObj4.get("BundlePhoneIcon").toString(),jsonObj4.get("Price").toString(),"",jsonObj4.get("BundleID").toString(),"paid",img_views[k],txt_views[k],txt_prices[k],txt_ids[k], "Bundles");
									k++;
								}

								else {
									AddRowToList_offline(jsonObj4.get("BundleName").toString(),jsonObj4.get("BundlePhoneIcon").toString(),jsonObj4.get("Price").toString(),"",jsonObj4.get("BundleID").toString(),"paid",img_views[k],txt_views[k],txt_prices[k],txt_ids[k], "Bundles");
									k++;
								}

							}
						}

					}

				}

				// start cycling the banner images
				mActivity.txt_banner.removeCallbacks(mUpdateTimeTask);
				// Removing pending callbacks first keeps a second call from starting a parallel
				// cycle; the first banner appears after one second.
				mActivity.txt_banner.postDelayed(mUpdateTimeTask, 1000);

			}

		} catch (Exception e) {
			Log.v("Exception ==> ", e.toString());
		} finally {

			Log.v("1", "cancel  == >>  " + cancel);
		}

	}

	/**
	 * Cycles the banner ImageView through the BannerList images every three seconds, decoding each
	 * from app_images and animating its entrance. It reschedules itself after each successful
	 * frame, so one post starts an endless loop.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		// The index persists across runs, so each call shows the next banner.
		int i = 0;

		public void run() {
			String fullPath = "/data/data/com.cyvefen/app_images/";

			// With an empty banner list nothing is shown and nothing is rescheduled, so the cycle
			// ends here.
			if (i < jarray3.length()) {

				try {

					Log.e("1",
							"image name  ==  "
									+ jarray3.getJSONObject(i).getString(
											"Image").toString());

					// Banner files are the ones fetchImageFromURL saved during a refresh; a banner
					// never downloaded decodes to null and shows no image.
					Bitmap bmp = BitmapFactory.decodeFile(fullPath
							+ jarray3.getJSONObject(i).getString("Image")
									.toString());
					Log.v("*********", "*********************");
					Log.e("1", "bmp  ==  " + bmp);
					Log.v("*********", "*********************");

					// The animation starts before the new bitmap is set, so the incoming banner is
					// what animates.
					Animation hyperspaceJumpAnimation = AnimationUtils
							.loadAnimation(MainActivity.this,
									R.anim.banner_anim);

					txt_banner.startAnimation(hyperspaceJumpAnimation);

					txt_banner.setImageBitmap(bmp);

					i++;
					// Wraps around: with three banners the order is 0, 1, 2, 0, 1, and so on.
					if (i >= jarray3.length()) {
						i = 0;
					}
					txt_banner.postDelayed(mUpdateTimeTask, 3 * 1000);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Downloads imageURL into the private "images" directory under imageName, unless that name
	 * resolves outside the directory. Errors are printed and the method returns normally, so
	 * callers cannot tell whether the file was written.
	 */
	public void fetchImageFromURL(String imageURL, String imageName) {
		URL url;
		try {
			url = new URL(imageURL);

			InputStream input = url.openStream();
			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// getDir creates the folder if needed; on disk it is app_images, the path the offline
			// binders and banner runnable read from.
			File directory = cw.getDir("images", Context.MODE_PRIVATE);
			File mypath = new File(directory, imageName);
			Log.e("846", "mypath -> " + mypath);

			// Rejects names such as "../x.png" that would resolve outside the images directory;
			// the input stream is closed before returning.
			if (!isInsideDirectory(directory, mypath)) {
				Log.e("846", "invalid image name -> " + imageName);
				input.close();
				return;
			}

			try {

				OutputStream output = new FileOutputStream(mypath);

				try {
					byte[] buffer = new byte[1024];
					int bytesRead = 0;
					// read returns -1 at end of stream, which ends the copy; the nested finally
					// blocks close the output and then the input on every path.
					while ((bytesRead = input.read(buffer, 0, buffer.length)) >= 0) {
						output.write(buffer, 0, bytesRead);
					}

				} finally {
					output.close();
				}

			} finally {
				input.close();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Compares canonical paths so "..", "." and symbolic links are resolved first. With directory
	 * /d/app_images, "a.png" gives /d/app_images/a.png (true) and "../a.png" gives /d/a.png
	 * (false). The appended separator makes a sibling such as /d/app_images2/x fail, and an empty
	 * name, which resolves to the directory itself, also fails.
	 */
	private static boolean isInsideDirectory(File directory, File file)
			throws IOException {
		String base = directory.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Reads a whole file into a byte array sized from File.length(). It returns null when the file
	 * cannot be opened or is too large for an int-sized array.
	 */
	public byte[] readBytesFromFile(Context _context, File file1) {

		byte[] bytes = null;

		try {

			InputStream is = new FileInputStream(file1);

			// Get the size of the file
			long length = file1.length();

			// You cannot create an array using a long type.
			// It needs to be an int type.
			// Before converting to an int type, check
			// to ensure that file is not larger than Integer.MAX_VALUE.
			if (length > Integer.MAX_VALUE) {

				Log.e("IO_Exception", "Could not completely read file "
						+ file1.getName() + " as it is too long (" + length
						+ " bytes, max supported " + Integer.MAX_VALUE + ")");

				is.close();
				return null;
			}

			// Create the byte array to hold the data
			bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// Stops when the array is full or the stream ends; each read may return fewer bytes
			// than requested, so the offset accumulates.
			while (offset < bytes.length && (numRead = is.read(bytes, offset,
					bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {

				// After a short read the array is still returned, with zero bytes after the point
				// where the data ended.
				Log.e("IO_Exception", "Could not completely read file "
						+ file1.getName());
			}

			// Close the input stream and return bytes
			is.close();

		}
		catch (Exception e) {
			// An exception after allocation returns the partly filled array; one before it returns
			// null.
			Log.e("Exception", e.getMessage());
		}
		return bytes;
	}

	/**
	 * Writes the whole array to out_File, replacing any existing content; errors are logged and
	 * not rethrown.
	 */
	public static void writeBytesToFile(File out_File, byte[] bytes) {

		BufferedOutputStream bos = null;

		try {

			FileOutputStream fos = new FileOutputStream(out_File);
			bos = new BufferedOutputStream(fos);

			bos.write(bytes);

		}
		catch (Exception e) {
			Log.e("IO_Exception", e.getMessage());

		}

		finally {

			// Flushing and closing happen in finally, so buffered bytes are written even after a
			// write error; failures here are ignored.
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
	 * Downloads a URL with HttpClient into the private "videos" directory under imageName, through
	 * an 8 KB buffer. Any failure is logged and the method just returns, so callers cannot detect
	 * it.
	 */
	public void fetchVideosFromURL(String imageURL, String imageName) {
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(imageURL);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// On disk this folder is app_videos in the app's data directory.
			File directory = cw.getDir("videos", Context.MODE_PRIVATE);
			File mypath = new File(directory, imageName);
			Log.e("941", "mypath -> " + mypath);

			// Same containment check as fetchImageFromURL; an escaping name is logged and nothing
			// is written.
			if (!isInsideDirectory(directory, mypath)) {
				Log.e("941", "invalid video name -> " + imageName);
				return;
			}

			InputStream is = entity.getContent();

			try {

				OutputStream output = new FileOutputStream(mypath);

				try {
					byte[] imageBlob = new byte[8192];
					int bytesRead = 0;
					while ((bytesRead = is.read(imageBlob, 0, imageBlob.length)) >= 0) {
						output.write(imageBlob, 0, bytesRead);
					}

				} finally {
					output.close();
				}

			} finally {
				is.close();
			}
			// Shuts down the client's connection manager, releasing its pooled connections once
			// the body is copied.
			client.getConnectionManager().shutdown();

		} catch (Exception e) {
			Log.e("Exception ==> ", e.toString());
			return;
		}

	}

	/**
	 * Sets up push messaging: it registers the message receiver, then gets a registration id or
	 * uses the existing one, and registers that id with the app server in the background if it is
	 * not yet registered there. It returns true only when internet was available; offline it shows
	 * an alert and returns false.
	 */
	private boolean savePreferences() {

		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);

		// Listens for broadcasts with the "com.cyvefen" action; onDestroy unregisters the
		// receiver.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.cyvefen"));

		boolean status = false;
		cd = new ConnectionDetector(getApplicationContext());

		// Check if Internet present
		if (!cd.isConnectingToInternet()) {
			// Internet Connection is not present
			alert.showAlertDialog(MainActivity.this,
					"Internet Connection Error",
					"Please connect to working Internet connection", false);
		}

		else {

			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(this);

			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(this);

			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.cyvefen"));

			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(this);

			// Check if regid already presents
			if (regId.equals("")) {
				// Registration is not present, register now with GCM
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			} else {
				// Device is already registered on GCM
				if (GCMRegistrar.isRegisteredOnServer(this)) {
					// Skips registration.
				} else {
					// Try to register again, but not in the UI thread.
					final Context activity = this;
					// Server registration runs off the UI thread because ServerUtilities.register
					// performs network work.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(activity, "", "", regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Clearing the field marks the registration as finished, so onDestroy
							// will not try to cancel it.
							mRegisterTask = null;
						}

					};
					// The three null arguments are ignored by doInBackground.
					mRegisterTask
							.execute(new Void[] { null, null, null });
				}
			}

			status = true;
		}
		return status;
	}

	/**
	 * Receiving push messages
	 * */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "message" extra of each push broadcast, holds a wake lock only while
			// logging it, then releases the lock.
			String newMessage = intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			Log.v("12321313131", newMessage + "\n");

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	@Override
	protected void onDestroy() {
		// Cancels a push registration still in flight so it does not outlive the activity.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}

		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered, for example when savePreferences() did not run; the catch lets destroy
			// continue.
			unregisterReceiver(mHandleMessageReceiver);

			GCMRegistrar.onDestroy(this);

		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * Startup loader: it shows a progress dialog, loads the catalogue on a worker thread and binds
	 * it on the UI thread. On failure it shows the alert that closes the activity.
	 */
	private class DownloadImage_final extends
			AsyncTask<Void, Void, Boolean> {

		/**
		 * Shown in onPreExecute and dismissed in both branches of onPostExecute.
		 */
		private Progress_Dialog m_ProgressDialog = null;
		private MainActivity mActivity = null;

		public DownloadImage_final(MainActivity _activity) {
			mActivity = _activity;
			m_ProgressDialog = new Progress_Dialog(mActivity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			m_ProgressDialog.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccessful = false;
			
			// Sends a fixed request body; the cached branch of isDataSent ignores it.
			if (isDataSent("function=getHomeDetailsSync&lastupdatedate=2013-10-25",mActivity)) {
				isSuccessful = true;
				// Push setup is attempted only after a successful load and only while a network is
				// up.
				if(isNetworkConnected()){
					savePreferences();
				}
				
			}
			return isSuccessful;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {

				// Binding runs here on the UI thread because it touches views;
				// RhymesResultJSONObject was filled by doInBackground.
				processImageData(mActivity);
				Log.v("Download task Executed --> ", "Success --> " + result);
				mActivity.fragTab.showView(result);
				m_ProgressDialog.dismissProgressDialog();
			} else {
				m_ProgressDialog.dismissProgressDialog();
				// The alert's OK button finishes this activity.
				showAlertDialog(mActivity.getResources().getString(R.string.app_name),"Currently the server is down, please try again");

			}

		}
	}

	/**
	 * Refresh loader: it requests changes from the server, stores everything via
	 * processImageData_refresh and restarts the activity on success. Otherwise it shows the alert
	 * whose OK button also restarts the activity.
	 */
	private class DownloadImage_final_refresh extends
			AsyncTask<Void, Void, Boolean> {

		private Progress_Dialog m_ProgressDialog = null;
		private MainActivity mActivity = null;
		/**
		 * Today's date as zero-padded year-month-day, computed in doInBackground and saved as
		 * "UpdateDate" after a complete refresh.
		 */
		private String date = "";

		public DownloadImage_final_refresh(MainActivity _activity) {
			mActivity = _activity;
			m_ProgressDialog = new Progress_Dialog(mActivity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			m_ProgressDialog.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccessful = false;

			TelephonyManager tManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs the READ_PHONE_STATE permission; the value is sent as deviceno in
			// the request.
			String uid = tManager.getDeviceId();

			Calendar cal = GregorianCalendar.getInstance();
			cal.setTime(new Date());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			date = df.format(cal.getTime());
			
			sharedPreferences3 = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
				// The first refresh has no stored "UpdateDate" and so sends today's date.
				lastupdateddate = sharedPreferences3.getString("UpdateDate", date);
			
			Log.i("1", "current date >> " + date);

			if (isDataSent_refresh("function=getHomeDetailsSync&lastupdatedate="
					+ lastupdateddate + "&deviceno=" + uid)) {
				// Success needs both a parsable response and at least one non-empty list processed
				// by processImageData_refresh.
				if (processImageData_refresh(mActivity, date)) {
					isSuccessful = true;
				}

			}
			return isSuccessful;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {

				Log.v("Download task Executed --> ", "Success --> " + result);
				// The "Update" flag is read back on the next refresh click, where it is only
				// logged.
				savePreferences("Update", true);
				m_ProgressDialog.dismissProgressDialog();
				
				Intent refresh = new Intent(MainActivity.this,MainActivity.class);
				// Restarting reruns the startup loader, which shows the refreshed data read from
				// the database once "storedName" is true.
				finish();
				startActivity(refresh);  
			
			} else {
				m_ProgressDialog.dismissProgressDialog();
				showAlertDialog_refresh(mActivity.getResources().getString(R.string.app_name),"Sorry, Currently there no new rhymes for you to update your application, please try again later");

			}

		}
	}

	/**
	 * Stores the refresh response: for each rhyme it downloads the video (standalone singles
	 * only), icon and missing thumbnails and upserts a row. Then it upserts banners and downloads
	 * their images, and upserts bundles, their icons and their inner-rhyme links. It returns true
	 * if any of the three lists was non-empty and processed before any failure.
	 */
	public boolean processImageData_refresh(final MainActivity mActivity,
			String date) {

		boolean done1 = false, done2 = false, done3 = false;

		// Opened before the try so the finally block can close it whichever path is taken.
		MDatabaseHelper.open();
		String trimmedlyrics = "", audiourl = "";
		int i = 0;

		try {

			if (RhymesResultJSONObject2 != null) {
				Log.v("1", "checkBoxValue -> " + checkBoxValue);

				// getJSONArray throws when a key is missing; the catch then returns with all flags
				// still false.
				jarray4 = RhymesResultJSONObject2
						.getJSONArray("RhymeList");
				jarray5 = RhymesResultJSONObject2
						.getJSONArray("BundleList");
				jarray6 = RhymesResultJSONObject2
						.getJSONArray("BannerList");

				if (jarray4 != null && jarray4.length() > 0) {
					done1 = true;
					for (i = 0; i < jarray4.length(); i++) {
						JSONObject jsonObj1 = jarray4.getJSONObject(i);

						// Removes line breaks and both quote characters; for example, It's "fun"
						// followed by CR LF becomes Its fun.
						trimmedlyrics = jsonObj1.get("Lyrics").toString()
								.replace("\r", "").replace("\n", "")
								.replace("'", "").replace("\"", "");

						Log.v("1", "trimmedlyrics  ==   " + trimmedlyrics);
						Log.v("db ", "Single rhymes local db successfully");

						// Videos are downloaded only for rhymes outside any bundle (BundleID "0");
						// bundle videos arrive through the restore download.
						if (jsonObj1.get("BundleID").toString()
								.equalsIgnoreCase("0")) {
							audiourl = "http://media-host.example/uploads/video/"
									+ jsonObj1.get("Video").toString();

							fetchVideosFromURL(audiourl, jsonObj1.get(
									"Video").toString());
							Log.v("", "" + video_bytearray);
						}

						audiourl = "http://media-host.example/uploads/icon/rhyme/phone/"
								+ jsonObj1.get("RhymePhoneIcon")
										.toString();

						fetchImageFromURL(audiourl, jsonObj1.get(
								"RhymePhoneIcon").toString());

						SinglesRhymesBean s_RhymesDetails = new SinglesRhymesBean(
								jsonObj1.get("RhymeID").toString(),
								jsonObj1.get("CategoryName").toString(),
								jsonObj1.get("RhymeName").toString(),
								trimmedlyrics,
								jsonObj1.get("Video").toString(), "0",
								jsonObj1.get("Price").toString(),
								jsonObj1.get("Duration").toString(),
								jsonObj1.get("RhymeWeek").toString(), "1",
								jsonObj1.get("RhymePhoneIcon").toString(),
								jsonObj1.get("RhymeTabletIcon").toString(),
								jsonObj1.get("RhymeWeekIcon").toString(),
								Integer.parseInt(jsonObj1
										.get("BundleID").toString()), "", "",
								jsonObj1.get("Thumbnail").toString(),
								video_bytearray,
								jsonObj1.get("BundleName").toString(), jsonObj1.get("Purchased").toString(),0);

						// A result above -1 means the database accepted the row; only then are its
						// thumbnails fetched.
						long a = MDatabaseHelper.addRhymeItem_refresh(
								s_RhymesDetails, jsonObj1.get("RhymeID")
										.toString());

						if (a > -1) {

							// Thumbnail is a comma-separated list; for example, "a.jpg,b.jpg"
							// gives two names and up to two downloads.
							String[] thumbnails = jsonObj1.get("Thumbnail")
									.toString().split(",");
							Log.v("1", "thumbnails  =>  " + thumbnails);

							for (int l = 0; l < thumbnails.length; l++) {
								File f = new File(getExternalCacheDir(),
										thumbnails[l]);

								// A name already present in the external cache directory is not
								// downloaded again.
								if (f.exists()) {

									Log.e("****************",
											"**************************************");
									Log.v("12", "YES file exists");
									Log.e("****************",
											"**************************************");

								}

								else {

									audiourl = "http://media-host.example/uploads/thumbnail/rhyme/"
											+ thumbnails[l];

									fetchImageFromURL(audiourl,
											thumbnails[l]);

								}

							}

						}

					}
				}

				else {
					done1 = false;
				}

				// Banners are upserted by BannerID; each banner image is downloaded only after the
				// database accepts the row.
				if (jarray6 != null && jarray6.length() != 0) {
					done2 = true;
					for (int j = 0; j < jarray6.length(); j++) {
						tempbannerjsonobj = jarray6.getJSONObject(j);

						RhymesBanner bannerbean = new RhymesBanner(
								tempbannerjsonobj.get("BannerID")
										.toString(), tempbannerjsonobj.get(
										"BannerTitle").toString(),
								tempbannerjsonobj.get("Image").toString(),
								tempbannerjsonobj.get("BannerOrder")
										.toString(), "", "", "");

						long b = MDatabaseHelper.addBanner_refresh(
								bannerbean, tempbannerjsonobj.get(
										"BannerID").toString());

						if (b > -1) {
							Log.v("db ", "Banner Record updated successfully");

							fetchImageFromURL("http://media-host.example/uploads/banner/"
									+ tempbannerjsonobj.get("Image").toString(),
									tempbannerjsonobj.get("Image").toString());
						}

					}

				}

				else {
					done2 = false;
				}

				// Bundles are upserted by BundleID, and each bundle's phone icon is downloaded
				// once its row is accepted.
				if (jarray5 != null && jarray5.length() != 0) {
					done3 = true;
					for (int jk = 0; jk < jarray5.length(); jk++) {

						JSONObject tempbundlejsonobj2 = jarray5
								.getJSONObject(jk);

						BundleBeanData bundlebean = new BundleBeanData(
								tempbundlejsonobj2.get("BundleID")
										.toString(), tempbundlejsonobj2
										.get("BundleName").toString(),
								tempbundlejsonobj2.get("NoofRhymes")
										.toString(), "0", tempbundlejsonobj2
										.get("Price").toString(),
								tempbundlejsonobj2.get("BundleWeek")
										.toString(), "0",
								tempbundlejsonobj2.get("BundlePhoneIcon")
										.toString(), tempbundlejsonobj2
										.get("BundleTabletIcon").toString(),
								tempbundlejsonobj2.get("BundleWeekIcon")
										.toString(), "0", "0",
								tempbundlejsonobj2.get("RhymeSize")
										.toString(), tempbundlejsonobj2.get(
										"Purchased").toString(),tempbundlejsonobj2.get(
												"Bundle_Store_id").toString());

						long c = MDatabaseHelper.addBundle_refresh(bundlebean,
								tempbundlejsonobj2.get("BundleID")
										.toString());

						if (c > -1) {
							Log.v("db ", "Bundle Record updated successfully");

							audiourl = "http://media-host.example/uploads/icon/bundle/phone/"
									+ tempbundlejsonobj2.get(
											"BundlePhoneIcon").toString();

							fetchImageFromURL(audiourl, tempbundlejsonobj2
									.get("BundlePhoneIcon").toString());
						}

						// getJSONArray throws if a bundle lacks BundleInnerRhymes, which ends
						// processing of the remaining bundles through the catch.
						JSONArray bundleinnerjsonobj2 = tempbundlejsonobj2
								.getJSONArray("BundleInnerRhymes");
						Log.e("1", "bundleinnerjsonobj2  ->  "
								+ bundleinnerjsonobj2);

						if (bundleinnerjsonobj2 != null
								&& bundleinnerjsonobj2.length() != 0) {

							JSONObject tempbundleinnerjsonobj2;

							for (int j2 = 0; j2 < bundleinnerjsonobj2
									.length(); j2++) {

								tempbundleinnerjsonobj2 = bundleinnerjsonobj2
										.getJSONObject(j2);
								Log.e("1", "tempbundleinnerjsonobj2  ->  "
										+ tempbundleinnerjsonobj2);

								for (int k11 = 0; k11 < tempbundleinnerjsonobj2
										.length(); k11++) {
									Log.e("1",
											"tempbundleinnerjsonobj2.getString(RhymeInnerID).toString()  ->  "
													+ tempbundleinnerjsonobj2
															.getString(
																	"RhymeInnerID")
															.toString());

									BundleInnerDataRhymesDetails bundleinnerdata = new BundleInnerDataRhymesDetails(
											tempbundlejsonobj2
													.get("BundleID")
													.toString(),
											tempbundlejsonobj2
													.get("BundleID")
													.toString(),
											tempbundleinnerjsonobj2
													.getString("RhymeInnerID")
													.toString());

									MDatabaseHelper
											.addBundleInner_refresh(
													bundleinnerdata,
													tempbundleinnerjsonobj2
															.get("RhymeInnerID")
															.toString());

								}

							}

						}

					}
				}
				else {
					done3 = false;
				}
				// Reached only when all three lists were processed without an exception, so a
				// failed refresh resends the previous date next time.
				savePreferences_date("UpdateDate", date);

			}
			else {
				done1 = false;
				done2 = false;
				done3 = false;
			}

		} catch (Exception e) {
			Log.v("Exception ==> ", e.toString());
		} finally {

			if (MDatabaseHelper != null) {
				MDatabaseHelper.close();

			}

			Log.v("1", "cancel  == >>  " + cancel);
		}

		Log.v("1", "DONE VALUE ALL 3 - > " + done1 + " " + done2 + " " + done3);
		// For example, an empty RhymeList and BundleList with two banners returns true. An
		// exception midway keeps the flags set so far, so processed rhymes still count as success
		// even if banner handling failed.
		return (done1 || done2 || done3);

	}

	/**
	 * Restore download for the purchased bundle in AppConstants.bundleId: it submits buyer
	 * details, receives the bundle's video list, downloads each video and marks its rhyme in the
	 * database.
	 */
	private class Download_restoreTransaction extends
			AsyncTask<Void, Void, Boolean> {

		private ProgressDialog m_Progress = null;
		private MainActivity mActivity = null;

		public Download_restoreTransaction(MainActivity _activity) {
			mActivity = _activity;
			m_Progress = new ProgressDialog(mActivity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The custom progress view is shown only when the dialog is not already visible.
			if (m_Progress != null && !m_Progress.isShowing()) {
				showProgressDialog(m_Progress);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean isSuccessful = false;

			TelephonyManager tManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String uid = tManager.getDeviceId();

			String gmail = null;
			Pattern gmailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager accountManager = AccountManager.get(MainActivity.this);
			Account[] accounts = accountManager.getAccounts();
			Log.v("550", "accounts.length -> " + accounts.length);
			// The last account whose name matches the email pattern is kept; if none matches,
			// gmail stays null and the request body contains the text "null".
			for (Account account : accounts) {
				if (gmailPattern.matcher(account.name).matches()) {
					gmail = account.name;
					Log.v("gmail id ", "gmail -> " + gmail);
				} else {
					Log.v("aacount name ", "account.name -> " + account.name);
				}

			}


			try {
				ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
				// As with other requests, only this value is sent, so the whole body is built
				// here.
				postParameters.add(new BasicNameValuePair("function",
					"function=submitbuyerdetails&bundle_id="+ AppConstants.bundleId +"&name= &mobile= &email="+ gmail +"&address=Thank you&deviceno=" + uid));
				// A null or malformed response makes this line throw, and the task then reports
				// failure.
				JSONArray videos = new JSONObject(doFetchDataFromWebServiceSimple(
						"http://media-host.example/webservice_rhyme/rhyme.php", postParameters)).getJSONArray("RhymeVideoList");
				MDatabaseHelper.open();
				// Each listed video is downloaded into the private videos directory, and its rhyme
				// is then marked through updateUserType with its RhymeID and BundleID.
				for (int v = 0; v < videos.length(); v++) {
					JSONObject video = videos.getJSONObject(v);
					fetchVideosFromURL("http://media-host.example/uploads/video/" + video.getString("Video"), video.getString("Video"));
					MDatabaseHelper.updateUserType(video.getString("RhymeID"), null, video.getString("BundleID"));
				}
				// Set only when every video in the list was processed without an exception.
				isSuccessful = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The database is closed on every outcome, including a failure before it was
				// opened.
				MDatabaseHelper.close();
			}

			return isSuccessful;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Both outcomes dismiss the dialog; a failure also shows the alert that closes the
			// activity.
			if (result) {
				dismissProgressDialog(m_Progress);
			} else {
				dismissProgressDialog(m_Progress);
				showAlertDialog(mActivity.getResources().getString(R.string.app_name),"Please try again");

			}

		}
	}

	/**
	 * Turns a ProgressDialog into the non-cancelable purchase-download notice and returns it.
	 */
	private ProgressDialog showProgressDialog(ProgressDialog progress) {
		progress.setCancelable(false);
		progress.show();
		// Set after show() because the dialog installs its own layout when first shown, which
		// would replace a view set earlier.
		progress.setContentView(R.layout.popup_progress);
		TextView txtTitle = (TextView) progress.findViewById(R.id.txtTitle);
		TextView txtMessage = (TextView) progress.findViewById(R.id.txtMessage);
		txtTitle.setText(getString(R.string.app_name));		
		txtMessage.setText("Thank you for purchasing this bundle. Please wait for the purchased story to download.\n\nPlease note: Download speed will depend on your internet connection.");
		return progress;
	}
	
	/**
	 * Dismisses only a dialog that exists and is showing, so calling it twice or on null does
	 * nothing.
	 */
	private void dismissProgressDialog(ProgressDialog progress) {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();

		}
		
	}
}
