package com.cyvefen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.stub.RhymeService;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** What a test does as the user and the device: starting screens, waiting, reading them. */
final class Device {

	static final String DEVICE_ID = "356938035643809";

	private Device() {
	}

	static Application context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh device: its id set, online, nothing recorded by the web service. */
	static void reset() {
		RhymeService.reset();
		shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		AppConstants.bundleId = "";
		AppConstants.purchasedstatus = false;
		HomeScreen.isOfflineModeOn = false;
		RhymesDetails_bundle.done = false;
	}

	static void offline() {
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(context(), screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent intent(Class<? extends Activity> screen, String... extras) {
		Intent intent = new Intent(context(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/** Lets the main looper and the background work run until the condition holds. */
	static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out waiting");
	}

	/** Waits for the screen to start another activity and returns its intent. */
	static Intent nextStarted(final Activity screen) {
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Waits for an alert (the popup layout) to show and returns it. */
	static Dialog alert() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
		return ShadowDialog.getLatestDialog();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Stores bundle 7, "Empty Box", with no rhymes linked to it, as the app's database helper does. */
	static void storeBundleWithoutRhymes() {
		DatabaseHelper db = new DatabaseHelper(context());
		db.open();
		db.addBundle(new BundleBeanData("7", "Empty Box", "0", "0", "20", "0", "0", "box.png", "", "", "0", "0", "0 MB",
				"0", "bundle_box"));
		db.close();
	}

	/** Records at the web service that an earlier install on this device bought the bundle. */
	static void boughtEarlier(String bundleId) {
		ArrayList<NameValuePair> body = new ArrayList<NameValuePair>();
		body.add(new BasicNameValuePair("function", "function=submitbuyerdetails&bundle_id=" + bundleId
				+ "&name= &mobile= &email= &address=Thank you&deviceno=" + DEVICE_ID));
		Robolectric.buildActivity(RhymesDetails_bundle.class).get()
				.doFetchDataFromWebServiceSimple("http://media.example/webservice_rhyme/rhyme.php", body);
	}

	/** The bytes of a file that the web service serves. */
	static byte[] served(String path) throws Exception {
		return Files.readAllBytes(Paths.get("stubs/webservice/uploads", path));
	}

	/** Has the web service answer from a copy of its catalog in which rhyme 14 lacks its CategoryName. */
	static void serveBrokenCatalog() throws Exception {
		JSONObject catalog = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/webservice/catalog.json")),
				StandardCharsets.UTF_8));
		JSONArray rhymes = catalog.getJSONArray("Rhymes");
		for (int i = 0; i < rhymes.length(); i++) {
			if (rhymes.getJSONObject(i).getString("RhymeID").equals("14")) {
				rhymes.getJSONObject(i).remove("CategoryName");
			}
		}
		File broken = new File("target/broken/catalog.json");
		broken.getParentFile().mkdirs();
		Files.write(broken.toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
		RhymeService.stop();
		System.setProperty("rhyme.catalog", broken.getPath());
		RhymeService.start();
	}

	/** Has the web service answer from its own catalog again. */
	static void serveCatalog() throws Exception {
		RhymeService.stop();
		System.clearProperty("rhyme.catalog");
		RhymeService.start();
	}

	/** The first sync, run by HomeScreen as on a new device; returns once the Tutorial opens. */
	static HomeScreen firstSync() {
		HomeScreen home = start(HomeScreen.class);
		nextStarted(home);
		return home;
	}
}
