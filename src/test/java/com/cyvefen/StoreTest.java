/*
 * Exercises the store screen, MainActivity opened with "which" set to Single. It covers the single
 * and bundle tiles, banner rotation, taps to other screens, the refresh and restore-purchase
 * buttons, and push registration. Data comes from firstSync, from rows written straight through
 * DatabaseHelper, or from the RhymeService the app calls. That service's recorded POST bodies and
 * registrations let a test check what was sent. setUp calls reset before each test, and store()
 * waits for the latest dialog to close before a test reads the screen.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.bean.SinglesRhymesBean;
import com.cyvefen.stub.HostRunner;
import com.cyvefen.stub.RhymeService;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** Jobs 5 to 8 and 20: the store screen. */
@RunWith(HostRunner.class)
public class StoreTest {

	@Before
	public void setUp() {
		reset();
	}

	/**
	 * Starts the store and blocks until the latest dialog is hidden, so the tiles are filled
	 * before any assertion runs.
	 */
	private static MainActivity store() {
		MainActivity store = start(MainActivity.class, intent(MainActivity.class, "which", "Single"));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return store;
	}

	@Test
	public void storeShowsTheSyncedSinglesAndBundlesAndCyclesTheBanners() {
		firstSync();
		MainActivity store = store();
		assertEquals("Twinkle Twinkle Little Star", text(store, R.id.txt_rhyme1));
		// A free single shows "Free", while bundle prices read as "Rs : " followed by the amount.
		assertEquals("Free", text(store, R.id.txt_rhyme1_price));
		assertEquals("Hickory Dickory Dock", text(store, R.id.txt_rhyme5));
		assertEquals("Farm Friends", text(store, R.id.txt_rhymes1));
		assertEquals("Rs : 75", text(store, R.id.txt_rhymes2_price));
		ImageView banner = (ImageView) store.findViewById(R.id.txt_banner);
		Set<Drawable> shown = new HashSet<Drawable>();
		// Advances the main looper one simulated second at a time for eight seconds, collecting
		// each distinct banner drawable. Two or more distinct drawables show that the banner
		// changed at least once.
		for (int seconds = 0; seconds < 8; seconds++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			if (banner.getDrawable() != null) {
				shown.add(banner.getDrawable());
			}
		}
		assertTrue("a banner comes in every three seconds", shown.size() >= 2);
	}

	@Test
	public void moreSinglesThanTilesStillShowTheBundles() {
		preferences().edit().putBoolean("storedName", true).commit();
		DatabaseHelper db = new DatabaseHelper(context());
		db.open();
		// Writes ten singles with ids 50 to 59, named "Rhyme 50" to "Rhyme 59".
		for (int id = 50; id < 60; id++) {
			db.addRhymeItem(new SinglesRhymesBean("" + id, "Nursery", "Rhyme " + id, "", id + ".mp4", "0", "0", "1", "0", "1",
					id + ".png", "", "", 0, "", "", "", null, "", "0", 0));
		}
		db.close();
		storeBundleWithoutRhymes();
		MainActivity store = store();
		// Tile nine holds the ninth row written, id 58 (since 50 is the first). The bundle tile
		// must still be filled despite the ten singles.
		assertEquals("Rhyme 58", text(store, R.id.txt_rhyme9));
		assertEquals("Empty Box", text(store, R.id.txt_rhymes1));
	}

	@Test
	public void storeBeforeAnySyncLoadsOnlineWithItsIcons() {
		MainActivity store = store();
		// Before any sync, the first request is a sync with no deviceno. The refresh test's
		// request adds one.
		assertEquals("function=getHomeDetailsSync&lastupdatedate=2013-10-25", RhymeService.requests().get(0));
		assertEquals("Twinkle Twinkle Little Star", text(store, R.id.txt_rhyme1));
		assertEquals("Rs : 50", text(store, R.id.txt_rhymes1_price));
		ImageView icon = (ImageView) store.findViewById(R.id.img_rhyme1);
		// Waits until the icon has become a decoded bitmap of the expected width, which shows the
		// image was fetched.
		waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 96);
	}

	@Test
	public void tilesAndSeeAllOpenTheirScreens() {
		firstSync();
		MainActivity store = store();
		store.findViewById(R.id.img_rhyme2).performClick();
		assertEquals("11", nextStarted(store).getStringExtra("ID"));
		store.findViewById(R.id.img_rhymes3).performClick();
		// peek leaves the intent queued, so the nextStarted call that follows reads the same
		// intent for its ID.
		assertEquals(RhymesDetails_bundle.class.getName(), shadowOf(store).peekNextStartedActivity().getComponent().getClassName());
		assertEquals("3", nextStarted(store).getStringExtra("ID"));
		store.findViewById(R.id.linear_seeall).performClick();
		assertEquals("Single", nextStarted(store).getStringExtra("which"));
		store.findViewById(R.id.linear_seeall_bundle).performClick();
		assertEquals("Bundle", nextStarted(store).getStringExtra("which"));
	}

	@Test
	public void refreshStoresWhatIsNewAndRestartsTheStore() throws Exception {
		// The service returns only items whose Changed value sorts after lastupdatedate, comparing
		// the yyyy-MM-dd strings as text. This saved date therefore decides what counts as new.
		preferences().edit().putBoolean("storedName", true).putString("UpdateDate", "2013-11-01").commit();
		MainActivity store = store();
		// Only one dialog is shown, so an empty store raises no alert.
		assertEquals("an empty store is no error", 1, ShadowDialog.getShownDialogs().size());

		// Refresh restarts MainActivity, and its request carries the saved date and the device
		// number.
		store.findViewById(R.id.refresh).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(store).getComponent().getClassName());
		assertEquals("function=getHomeDetailsSync&lastupdatedate=2013-11-01&deviceno=" + DEVICE_ID, RhymeService.requests().get(0));
		DatabaseHelper db = new DatabaseHelper(store);
		db.open();
		// getAllUserRecords("") returns the stored rows as JSON with RhymeList, BundleList and
		// BannerList arrays.
		JSONObject stored = new JSONObject(db.getAllUserRecords(""));
		db.close();
		assertEquals(3, stored.getJSONArray("RhymeList").length());
		assertEquals("3", stored.getJSONArray("BundleList").getJSONObject(0).getString("BundleID"));
		assertEquals("3", stored.getJSONArray("BannerList").getJSONObject(0).getString("BannerID"));
		// New videos, images and banner images are downloaded into the private directories.
		assertTrue(Arrays.asList(store.getDir("videos", 0).list()).contains("hickory.mp4"));
		assertTrue(Arrays.asList(store.getDir("images", 0).list()).containsAll(Arrays.asList("royal.png", "banner_royal.png")));
		// A completed refresh moves UpdateDate to today's date in the same yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), preferences().getString("UpdateDate", ""));
	}

	@Test
	public void refreshThatFailsPartWayKeepsTheLastUpdateDate() throws Exception {
		preferences().edit().putBoolean("storedName", true).putString("UpdateDate", "2013-11-01").commit();
		MainActivity store = store();
		// The broken catalog is served only after the store has loaded, so only the refresh meets
		// it.
		serveBrokenCatalog();
		try {
			store.findViewById(R.id.refresh).performClick();
			// Waits until the refresh has reached the service and its dialog has closed before
			// checking the date.
			waitFor(() -> RhymeService.requests().size() > 0 && !ShadowDialog.getLatestDialog().isShowing());
			// Keeping the old date means the service will again return the items newer than it on
			// the next refresh.
			assertEquals("2013-11-01", preferences().getString("UpdateDate", ""));
		} finally {
			serveCatalog();
		}
	}

	@Test
	public void refreshWithNothingNewSaysSo() {
		preferences().edit().putBoolean("storedName", true).commit();
		MainActivity store = store();
		store.findViewById(R.id.refresh).performClick();
		Dialog alert = alert();
		assertTrue(text(alert, R.id.txtMessage).startsWith("Sorry, Currently there no new rhymes"));
		// Dismissing the alert restarts the store.
		alert.findViewById(R.id.btnOk).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshOfflineSaysItCannotDownload() {
		preferences().edit().putBoolean("storedName", true).commit();
		MainActivity store = store();
		// Going offline after the store has loaded makes only the refresh fail.
		offline();
		store.findViewById(R.id.refresh).performClick();
		assertTrue(text(alert(), R.id.txtMessage).startsWith("Cannot download this rhyme"));
	}

	@Test
	public void restoreNeedsAPurchaseFoundByTheBundleScreen() throws Exception {
		firstSync();
		MainActivity store = store();
		// Restore run before the app knows of any purchase only asks the user to buy.
		store.findViewById(R.id.restoretransaction).performClick();
		assertEquals("Please purchase story from google play store.", ShadowToast.getTextOfLatestToast());

		RhymesDetails_bundle bundle = start(RhymesDetails_bundle.class, intent(RhymesDetails_bundle.class, "where", "1", "ID", "1"));
		waitFor(() -> text(bundle, R.id.txt_title).length() > 0);
		// The purchase is recorded only after the bundle screen has loaded. Tapping play is what
		// finds it and raises the alert naming "Restore Purchase".
		boughtEarlier("1");
		bundle.findViewById(R.id.img_play).performClick();
		Dialog bought = alert();
		assertTrue(text(bought, R.id.txtMessage).contains("\"Restore Purchase\""));
		bought.findViewById(R.id.btnOk).performClick();
		// After OK, no dialog may be left showing.
		assertTrue("no dialog left over the bundle screen", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

		// Restore now submits the purchase. The service records it and answers with that bundle's
		// rhyme videos, which must then be downloaded.
		store.findViewById(R.id.restoretransaction).performClick();
		Dialog restoring = ShadowDialog.getLatestDialog();
		assertTrue(text(restoring, R.id.txtMessage).startsWith("Thank you for purchasing this bundle."));
		waitFor(() -> !restoring.isShowing());
		// This check fixes the parameter order, with function first and then bundle_id, although
		// the service itself parses any order.
		assertTrue(RhymeService.requests().stream().anyMatch(r -> r.startsWith("function=submitbuyerdetails&bundle_id=1&")));
		assertTrue(Arrays.asList(store.getDir("videos", 0).list()).containsAll(
				Arrays.asList("mary.mp4", "bopeep.mp4", "macdonald.mp4")));
		// A fresh bundle screen must show Purchased, and the stored record for rhyme 21 must carry
		// Purchased "1".
		RhymesDetails_bundle restored = start(RhymesDetails_bundle.class, intent(RhymesDetails_bundle.class, "where", "1", "ID", "1"));
		waitFor(() -> "Purchased".equals(text(restored, R.id.purchased)));
		DatabaseHelper db = new DatabaseHelper(store);
		db.open();
		JSONObject rhyme = new JSONObject(db.getRhymesDetails("21")).getJSONArray("RhymeLyricsList").getJSONObject(0);
		db.close();
		assertEquals("1", rhyme.getString("Purchased"));
	}

	@Test
	public void pushRegistrationReachesTheServiceOnTheNextLoad() {
		// The first load obtains a registration id but does not report it as sent.
		MainActivity store = store();
		waitFor(() -> !GCMRegistrar.getRegistrationId(store).isEmpty());
		String id = GCMRegistrar.getRegistrationId(store);
		assertFalse(GCMRegistrar.isRegisteredOnServer(store));

		// On the second load, the registrar marks the id as sent and the service records exactly
		// that one id. The wake lock taken for message handling must end up released.
		store();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(store));
		assertEquals(Arrays.asList(id), RhymeService.registrations());
		waitFor(() -> ShadowPowerManager.getLatestWakeLock() != null);
		assertFalse("the message handler released its wake lock", ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
