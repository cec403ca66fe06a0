/*
 * Runs HomeScreen's first start against the stub web service in four cases: a full sync, the
 * service stopped, a catalog that fails part way, and no network. The tests check the stored
 * tables, the downloaded images and videos, the storedName preference that marks a finished sync,
 * and the retry alert. Tests that stop or change the service restore it in a finally block, so
 * later tests see the normal catalog again.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;

import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.bean.RhymeThumbnailBean;
import com.cyvefen.bean.SinglesRhymesBean;
import com.cyvefen.stub.HostRunner;
import com.cyvefen.stub.RhymeService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Job 1 and 2: the first start, with and without the web service. */
@RunWith(HostRunner.class)
public class FirstStartTest {

	@Before
	public void setUp() {
		reset();
	}

	@Test
	public void firstSyncStoresTheCatalogFetchesMediaAndOpensTheTutorial() throws Exception {
		HomeScreen home = start(HomeScreen.class);
		// Right after start, the latest dialog is the sync's progress dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("Thank you", text(progress, R.id.txt_thanks));
		assertEquals(View.VISIBLE, progress.findViewById(R.id.progressBar_horizontal).getVisibility());

		// The Tutorial opens only after the sync ends, so waiting for it also waits for the stored
		// data and files.
		assertEquals(Tutorial.class.getName(), nextStarted(home).getComponent().getClassName());
		assertEquals("function=getHomeDetails&deviceno=" + DEVICE_ID, RhymeService.requests().get(0));
		DatabaseHelper db = new DatabaseHelper(home);
		db.open();
		JSONObject stored = new JSONObject(db.getAllUserRecords(""));
		db.close();
		// Counts follow the served catalog: 13 rhymes, 3 bundles, the first with 3 rhymes.
		assertEquals(13, stored.getJSONArray("RhymeList").length());
		JSONArray bundles = stored.getJSONArray("BundleList");
		assertEquals(3, bundles.length());
		assertEquals(3, bundles.getJSONObject(0).getJSONArray("BundleInnerRhymes").length());
		JSONArray banners = stored.getJSONArray("BannerList");
		assertEquals("each banner keeps its own id", "1 2 3", banners.getJSONObject(0).getString("BannerID") + " "
				+ banners.getJSONObject(1).getString("BannerID") + " " + banners.getJSONObject(2).getString("BannerID"));
		List<String> images = Arrays.asList(home.getDir("images", 0).list());
		assertTrue(images.containsAll(Arrays.asList("twinkle.png", "farm.png", "banner_sing.png", "mary_1.png")));
		List<String> videos = Arrays.asList(home.getDir("videos", 0).list());
		// Exactly five videos are expected to be saved in the first sync.
		assertEquals(5, videos.size());
		assertTrue(videos.contains("twinkle.mp4"));
		// storedName true marks the sync as done; the next start reads it.
		assertTrue(preferences().getBoolean("storedName", false));

		home.findViewById(R.id.img_store).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(home).getComponent().getClassName());

		// A second start must not sync again: no Tutorial opens, and the service still holds just
		// the one request.
		HomeScreen again = start(HomeScreen.class);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull("the tutorial opens after the first sync only", shadowOf(again).getNextStartedActivity());
		assertEquals(1, RhymeService.requests().size());
	}

	@Test
	public void firstStartWithTheServiceDownOffersRetry() throws Exception {
		// With the service down the sync fails, the retry alert shows, and storedName must stay
		// false.
		RhymeService.stop();
		try {
			start(HomeScreen.class);
			assertTrue(text(alert(), R.id.txtMessage).startsWith("Cannot download as your internet connection"));
			assertFalse(preferences().getBoolean("storedName", true));
		} finally {
			RhymeService.start();
		}
	}

	@Test
	public void firstSyncThatFailsPartWayOffersRetry() throws Exception {
		// Rhyme 14 lacks CategoryName in this catalog, so the sync fails after part of the data
		// has arrived.
		serveBrokenCatalog();
		try {
			start(HomeScreen.class);
			assertTrue(text(alert(), R.id.txtMessage).startsWith("Cannot download as your internet connection"));
			assertFalse(preferences().getBoolean("storedName", true));

			// The next start, with UidVerified set, must sync again rather than take the partial
			// data as finished.
			preferences().edit().putBoolean("UidVerified", true).commit();
			start(HomeScreen.class);
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse("a failed sync is tried again at the next start", preferences().getBoolean("storedName", true));
		} finally {
			serveCatalog();
		}
	}

	@Test
	public void offlineFirstStartEmptiesTheTablesAndOffersRetry() throws Exception {
		DatabaseHelper db = new DatabaseHelper(context());
		db.open();
		// A rhyme and a thumbnail are stored beforehand so that emptying the tables can be seen.
		db.addRhymeItem(new SinglesRhymesBean("10", "Nursery", "Twinkle", "", "twinkle.mp4", "0", "0", "1", "0", "1",
				"twinkle.png", "", "", 0, "", "", "", null, "", "0", 0));
		db.addRhymeThumbnailItem(new RhymeThumbnailBean(null, "10", "twinkle_1.png", null));
		db.close();
		offline();
		HomeScreen home = start(HomeScreen.class);
		Dialog alert = alert();
		assertTrue(text(alert, R.id.txtMessage).startsWith("Cannot download as your internet connection"));
		// Button ids and labels are crossed: btnOk reads Cancel and btnCancel reads Retry.
		assertEquals("Cancel", text(alert, R.id.btnOk));
		assertEquals("Retry", text(alert, R.id.btnCancel));
		assertFalse(preferences().getBoolean("storedName", true));
		db.open();
		assertNull("tables emptied", db.getRhymesDetails("10"));
		assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "rhyme_thumbnails"));
		db.close();

		// Retry starts HomeScreen again as a new activity and finishes this one.
		alert.findViewById(R.id.btnCancel).performClick();
		Intent retry = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), retry.getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
