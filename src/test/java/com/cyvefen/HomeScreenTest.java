/*
 * Checks the home screen of a device whose first sync is already done: which activity each button
 * starts, the fallback to a web link when no market app handles the download link, and the alerts
 * that NWChangeReceiver shows when connectivity turns on or off against the current mode.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvefen.stub.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 3 and 17: the home screen's buttons and its network-change receiver. */
@RunWith(HostRunner.class)
public class HomeScreenTest {

	@Before
	public void setUp() {
		reset();
	}

	/** The home screen of a device whose first sync is done. */
	private HomeScreen syncedHome() {
		// Setting both preferences marks the first sync as done, so the start skips syncing;
		// waiting for the loading dialog to close means the screen is ready.
		preferences().edit().putBoolean("storedName", true).putBoolean("UidVerified", true).commit();
		HomeScreen home = start(HomeScreen.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return home;
	}

	@Test
	public void homeButtonsStartTheirScreens() {
		HomeScreen home = syncedHome();
		home.findViewById(R.id.store_btn).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), store.getComponent().getClassName());
		home.findViewById(R.id.search_btn).performClick();
		assertEquals("Search", shadowOf(home).getNextStartedActivity().getStringExtra("which"));
		home.findViewById(R.id.rhymes_btn).performClick();
		assertEquals("Rhymes", shadowOf(home).getNextStartedActivity().getStringExtra("which"));
		home.findViewById(R.id.img_help).performClick();
		assertEquals(Help.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.l_download).performClick();
		// Robolectric does not check activities here, so the market intent is recorded as started.
		assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void otherAppOpensOnTheWebWithoutAMarket() {
		HomeScreen home = syncedHome();
		// With checks on, only the registered browser resolves http, so the market link has no
		// handler and the screen must fall back to an http link.
		shadowOf(context()).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("http");
		web.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(browser, web);
		home.findViewById(R.id.l_download).performClick();
		assertEquals("http", shadowOf(home).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void networkChangesAgainstTheCurrentModeAlert() throws Exception {
		offline();
		HomeScreen home = start(HomeScreen.class);
		alert();
		// The home screen must register exactly one receiver for connectivity changes.
		List<BroadcastReceiver> receivers = shadowOf(context())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals(1, receivers.size());
		NWChangeReceiver receiver = (NWChangeReceiver) receivers.get(0);

		// The platform hands a receiver the context it was registered with: the home screen.
		shadowOf((ConnectivityManager) context().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Wi-Fi is now connected while offline mode is on, so the broadcast must announce that the
		// internet is back.
		receiver.onReceive(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("Internet is now available on your device.", text(alert(), R.id.txtMessage));
		// Going online turns offline mode off.
		assertFalse(HomeScreen.isOfflineModeOn);

		// Losing the network again brings the download alert plus a toast.
		offline();
		receiver.onReceive(home, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(text(alert(), R.id.txtMessage).startsWith("Cannot download as your internet connection"));
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

		// btnOk, labelled Cancel, closes the home screen.
		alert().findViewById(R.id.btnOk).performClick();
		assertTrue(home.isFinishing());
	}
}
