/*
 * Drives the rhyme details and bundle details screens under Robolectric against the stub web
 * service: screens start through Device helpers, waitFor lets their background loading finish, and
 * the tests check texts, list contents, the requests the service recorded, saved video files and
 * purchase flags in the database. Most tests run firstSync first so the database holds the served
 * catalog. setUp clears shared static state, and tearDown turns paid billing answers off again, so
 * no test depends on the order the tests run in.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.blundell.tutorial.simpleinappbillingv3.ui.base.BlundellActivity;
import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.bean.SinglesRhymesBean;
import com.cyvefen.stub.HostRunner;
import com.cyvefen.stub.RhymeService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Jobs 11 to 13: rhyme details, bundle details and buying a bundle. */
@RunWith(HostRunner.class)
public class DetailsTest {

	@Before
	public void setUp() {
		// Clearing the service's recorded requests makes indexes such as requests().get(1) count
		// from this test's own requests only.
		reset();
	}

	@After
	public void tearDown() {
		// answerPaid is static, so leaving it true would make purchases in later tests succeed.
		BlundellActivity.answerPaid(false);
	}

	/**
	 * Extras come as name/value pairs; a non-empty title is taken as the sign that the screen's
	 * background load has finished.
	 */
	private static <T extends Activity> T details(Class<T> screen, String... extras) {
		T details = start(screen, intent(screen, extras));
		waitFor(() -> text(details, R.id.txt_title).length() > 0);
		return details;
	}

	private static RhymesDetails_bundle bundle(String id) {
		// "where" "1" with an ID opens a bundle; the view under gridView1 is a ListView, and its
		// rows are only there once its adapter is set.
		RhymesDetails_bundle bundle = details(RhymesDetails_bundle.class, "where", "1", "ID", id);
		ListView rhymes = (ListView) bundle.findViewById(R.id.gridView1);
		waitFor(() -> rhymes.getAdapter() != null);
		// Robolectric does not lay out list rows by itself, so rows are populated here so that
		// later getChildAt calls find views.
		shadowOf(rhymes).populateItems();
		return bundle;
	}

	private static void tapItem(AdapterView<?> view, int position) {
		// Populating again before each tap makes getChildAt(position) return a row view, which
		// performItemClick needs.
		shadowOf(view).populateItems();
		view.performItemClick(view.getChildAt(position), position, 0);
	}

	@Test
	public void freeRhymeShowsItsDetailsLyricsAndPlays() {
		// The sync stores rhyme 10 from the served catalog; without it the details screen has
		// nothing to load.
		firstSync();
		RhymesDetails rhyme = details(RhymesDetails.class, "where", "1", "ID", "10");
		assertEquals("Twinkle Twinkle Little Star", text(rhyme, R.id.txt_rhymesName));
		assertEquals("Free Rhyme", text(rhyme, R.id.txt_time));
		assertEquals("Duration : 1.5 Mins", text(rhyme, R.id.txt_Duration_added));
		assertEquals(2, ((Gallery) rhyme.findViewById(R.id.gal_images)).getAdapter().getCount());
		// Tapping the lyrics title swaps the picture gallery for the lyrics text.
		rhyme.findViewById(R.id.txt_lyrcis_title).performClick();
		assertEquals(View.VISIBLE, rhyme.findViewById(R.id.txt_lyrics).getVisibility());
		assertEquals(View.GONE, rhyme.findViewById(R.id.gal_images).getVisibility());
		assertTrue(text(rhyme, R.id.txt_lyrics).startsWith("Twinkle, twinkle, little star,How I wonder"));

		// For a free rhyme the buy button plays instead: the started intent is expected to carry
		// SINGLEVIDEO and the local video file name.
		rhyme.findViewById(R.id.txt_buyRhymes).performClick();
		Intent play = nextStarted(rhyme);
		assertEquals("SINGLEVIDEO", play.getStringExtra("Where"));
		assertEquals("twinkle.mp4", play.getStringExtra("VideoFile"));
		rhyme.findViewById(R.id.txt_backButton).performClick();
		assertTrue(rhyme.isFinishing());
	}

	@Test
	public void nameWithQuotesShowsAsItIs() {
		DatabaseHelper db = new DatabaseHelper(context());
		db.open();
		// Stored straight into the database with no sync, to check that double quotes in a name
		// survive storing and reading back.
		db.addRhymeItem(new SinglesRhymesBean("60", "Nursery", "The \"Grand Old\" Duke", "", "duke.mp4", "0", "0", "1", "0", "1",
				"duke.png", "", "", 0, "", "", "", null, "", "0", 0));
		db.close();
		RhymesDetails rhyme = details(RhymesDetails.class, "where", "1", "ID", "60");
		assertEquals("The \"Grand Old\" Duke", text(rhyme, R.id.txt_rhymesName));
	}

	@Test
	public void bundleRhymeOffersItsBundleUntilPurchased() {
		firstSync();
		// With "where" "3" and Purchased "0", rhyme 21 shows its bundle, and tapping txt_time must
		// open bundle details with that bundle's ID, here 1.
		RhymesDetails rhyme = details(RhymesDetails.class, "where", "3", "ID", "21", "Purchased", "0");
		assertEquals("Bundle :Farm Friends", text(rhyme, R.id.txt_bundledetails));
		assertEquals("Buy Bundle from Store >", text(rhyme, R.id.txt_time));
		rhyme.findViewById(R.id.txt_time).performClick();
		Intent store = nextStarted(rhyme);
		assertEquals(RhymesDetails_bundle.class.getName(), store.getComponent().getClassName());
		assertEquals("1", store.getStringExtra("ID"));

		// The same rhyme opened with Purchased "1" shows Purchased, and tapping only gives a
		// thank-you toast.
		RhymesDetails bought = details(RhymesDetails.class, "where", "3", "ID", "21", "Purchased", "1");
		assertEquals("Purchased", text(bought, R.id.txt_time));
		bought.findViewById(R.id.txt_time).performClick();
		assertEquals("Thank you. You have already purchased this Rhyme.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bundleShowsItsRhymesTheirThumbnailsAndLyrics() {
		firstSync();
		// Bundle 1 of the served catalog holds three rhymes, so the list must show three rows.
		RhymesDetails_bundle bundle = bundle("1");
		assertEquals("Bundle:Farm Friends", text(bundle, R.id.txt_rhymesName));
		assertEquals("3 Rhymes || Version 1.0", text(bundle, R.id.txt_time));
		assertEquals("Size : 12.5 MB", text(bundle, R.id.txt_downloadsize));
		assertEquals("Rs : 50", text(bundle, R.id.txt_pricetitle));
		ListView rhymes = (ListView) bundle.findViewById(R.id.gridView1);
		assertEquals(3, rhymes.getAdapter().getCount());

		// Tapping the first rhyme loads its two thumbnails into the gallery; the bottom back
		// button must bring the rhyme list back.
		tapItem(rhymes, 0);
		Gallery thumbnails = (Gallery) bundle.findViewById(R.id.gal_thumbnails);
		waitFor(() -> thumbnails.getAdapter() != null);
		assertEquals(2, thumbnails.getAdapter().getCount());
		bundle.findViewById(R.id.txt_backButton_bottom).performClick();
		assertEquals(View.VISIBLE, rhymes.getVisibility());

		bundle.findViewById(R.id.txt_lyrcis_title).performClick();
		GridView lyrics = (GridView) bundle.findViewById(R.id.gridview_lyrics);
		assertEquals(View.VISIBLE, lyrics.getVisibility());
		// The lyrics of the tapped item load in the background, hence waiting for the text rather
		// than asserting at once.
		tapItem(lyrics, 1);
		waitFor(() -> text(bundle, R.id.txt_lyrics).startsWith("Little Bo-Peep has lost her sheep"));
	}

	@Test
	public void allBundlesScreenListsEveryBundledRhyme() {
		firstSync();
		// ID 100 opens the all-rhymes bundle: its own title and drawable logo, no play button, and
		// one row for each of the 8 rhymes.
		RhymesDetails_bundle all = bundle("100");
		assertEquals("All Rhymes Bundle", text(all, R.id.txt_title));
		assertEquals(R.drawable.allbundle, shadowOf(((android.widget.ImageView) all.findViewById(R.id.img_rhymesLogo))
				.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, all.findViewById(R.id.img_play).getVisibility());
		assertEquals(8, ((ListView) all.findViewById(R.id.gridView1)).getAdapter().getCount());
	}

	@Test
	public void bundleWithoutRhymesStillShowsAnEmptyList() {
		// Bundle 7 has no linked rhymes and there is no sync; the screen must still set an
		// adapter, or bundle() would time out waiting for one.
		storeBundleWithoutRhymes();
		RhymesDetails_bundle bundle = bundle("7");
		assertEquals("Empty Box", text(bundle, R.id.txt_title));
		assertEquals(0, ((ListView) bundle.findViewById(R.id.gridView1)).getAdapter().getCount());
	}

	@Test
	public void buyAsksAboutThisBundleAndAnUnpaidPurchaseCloses() {
		firstSync();
		// Presetting bundleId to another bundle shows that buying overwrites it with the bundle on
		// screen, "1".
		AppConstants.bundleId = "2";
		RhymesDetails_bundle bundle = bundle("1");
		// img_play starts the purchase; with answerPaid false the payment fails and the screen
		// must close itself.
		bundle.findViewById(R.id.img_play).performClick();
		waitFor(() -> bundle.isFinishing());
		// Index 0 holds the first sync's request, so the buyer check for bundle 1 is the second
		// request.
		assertEquals("function=checkbuyerdetails&deviceno=" + DEVICE_ID + "&email=null&BundleID=1",
				RhymeService.requests().get(1));
		assertEquals("Failed to Purchase Rhymes", ShadowToast.getTextOfLatestToast());
		assertEquals("1", AppConstants.bundleId);
		assertFalse(AppConstants.purchasedstatus);
	}

	@Test
	public void paidPurchaseDownloadsTheVideosAndMarksTheBundlePurchased() throws Exception {
		firstSync();
		// The billing screen will now report a payment, so the flow goes on to download the
		// bundle's videos.
		BlundellActivity.answerPaid(true);
		RhymesDetails_bundle bundle = bundle("2");
		bundle.findViewById(R.id.img_play).performClick();
		// The Purchased label shows only at the end of the flow, so waiting for it also waits for
		// the downloads.
		waitFor(() -> bundle.findViewById(R.id.purchased).getVisibility() == View.VISIBLE);
		assertEquals("Purchased", text(bundle, R.id.purchased));
		// Every dialog the flow opened must be closed by then.
		assertTrue("no dialog left over the bundle screen", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		// After the sync request and the buyer check, the third request submits the buyer details
		// for bundle 2.
		assertTrue(RhymeService.requests().get(2).startsWith("function=submitbuyerdetails&bundle_id=2&"));
		assertTrue(Arrays.asList(bundle.getDir("videos", 0).list()).containsAll(
				Arrays.asList("diddle.mp4", "rockabye.mp4", "winkie.mp4")));
		// A byte-for-byte match with the served file fails on a partial or altered download.
		assertArrayEquals(served("video/diddle.mp4"),
				Files.readAllBytes(new File(bundle.getDir("videos", 0), "diddle.mp4").toPath()));
		DatabaseHelper db = new DatabaseHelper(context());
		db.open();
		// Both the rhyme row of 31 and the details of bundle 2 must now read Purchased "1".
		JSONObject rhyme = new JSONObject(db.getRhymesDetails("31")).getJSONArray("RhymeLyricsList").getJSONObject(0);
		JSONObject details = new JSONObject(db.getRhymesDetails_bundles("2")).getJSONObject("Bundle");
		db.close();
		assertEquals("1", rhyme.getString("Purchased"));
		assertEquals("1", details.getJSONArray("BundleDetails").getJSONObject(0).getString("Purchased"));
	}

	@Test
	public void purchaseWhoseVideoCannotBeSavedMarksNoRhymePurchased() throws Exception {
		firstSync();
		BlundellActivity.answerPaid(true);
		// A directory where diddle.mp4 would be saved makes saving that video fail.
		new File(context().getDir("videos", 0), "diddle.mp4").mkdir();
		RhymesDetails_bundle bundle = bundle("2");
		bundle.findViewById(R.id.img_play).performClick();
		// The flow has ended once the buyer details were submitted and no dialog is still showing.
		waitFor(() -> RhymeService.requests().stream().anyMatch(r -> r.startsWith("function=submitbuyerdetails"))
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		// With one video unsaved, no Purchased label shows and rhyme 31 stays unpurchased.
		assertEquals(View.GONE, bundle.findViewById(R.id.purchased).getVisibility());
		DatabaseHelper db = new DatabaseHelper(context());
		db.open();
		JSONObject rhyme = new JSONObject(db.getRhymesDetails("31")).getJSONArray("RhymeLyricsList").getJSONObject(0);
		db.close();
		assertEquals("0", rhyme.getString("Purchased"));
	}
}
