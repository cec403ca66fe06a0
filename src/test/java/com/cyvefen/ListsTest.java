/*
 * Drives the rhyme list screen, SeeallSingle, through the modes chosen by its "which" extra:
 * Single, Bundle, Search and Rhymes (My Rhymes). setUp calls reset before each test, and several
 * tests run firstSync so the list reads synced data. A list is opened through list(), and its rows
 * are read through row(), which needs the ListView's child views built first. What was sent to the
 * server is checked through the POST bodies RhymeService recorded, and where a tap leads is read
 * from the started activity intents.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvefen.DatabaseStructure.DatabaseHelper;
import com.cyvefen.stub.HostRunner;
import com.cyvefen.stub.RhymeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 9 and 10: the lists of singles, bundles, my rhymes and search, and playing from them. */
@RunWith(HostRunner.class)
public class ListsTest {

	@Before
	public void setUp() {
		reset();
	}

	/**
	 * Opens the list in one mode and waits in two steps. First it waits until the adapter is set
	 * or a second dialog has appeared. Then it waits until the latest dialog is hidden or holds an
	 * OK button. The second condition lets a failed load return with its alert still showing,
	 * which the broken-catalog test needs. Rows are built only when an adapter exists, so an empty
	 * or failed list returns without them.
	 */
	private static SeeallSingle list(String which) {
		SeeallSingle list = start(SeeallSingle.class, intent(SeeallSingle.class, "which", which));
		ListView items = (ListView) list.findViewById(R.id.lv_items);
		waitFor(() -> items.getAdapter() != null || ShadowDialog.getShownDialogs().size() > 1);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
		if (items.getAdapter() != null) {
			// row() reads child views by position, and those children are only created by this
			// call.
			shadowOf(items).populateItems();
		}
		return list;
	}

	private static ListView items(SeeallSingle list) {
		return (ListView) list.findViewById(R.id.lv_items);
	}

	/**
	 * Reads the text of one view inside the built row at this child position. The position counts
	 * from the first child, so it matches the data index only while the list is built from the
	 * top.
	 */
	private static String row(SeeallSingle list, int position, int id) {
		return ((TextView) items(list).getChildAt(position).findViewById(id)).getText().toString();
	}

	@Test
	public void singlesAndBundlesListTheSyncedItems() {
		firstSync();
		SeeallSingle singles = list("Single");
		assertEquals("Singles", text(singles, R.id.txt_title));
		// After the first sync there are five singles, and tapping row 1 opens the details screen
		// with ID "11".
		assertEquals(5, items(singles).getCount());
		assertEquals("Twinkle Twinkle Little Star", row(singles, 0, R.id.txt_rhymesName));
		assertEquals("Duration : 1.5 Mins", row(singles, 0, R.id.txt_time));
		shadowOf(items(singles)).performItemClick(1);
		Intent details = shadowOf(singles).getNextStartedActivity();
		assertEquals(RhymesDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("11", details.getStringExtra("ID"));

		SeeallSingle bundles = list("Bundle");
		assertEquals("Bundles", text(bundles, R.id.txt_title));
		// Bundle rows reuse the time and duration views to show the price and the rhyme count.
		assertEquals("Rs 75", row(bundles, 1, R.id.txt_time));
		assertEquals("3 Rhymes Bundle", row(bundles, 1, R.id.txt_duration));
		shadowOf(items(bundles)).performItemClick(1);
		Intent bundle = shadowOf(bundles).getNextStartedActivity();
		assertEquals(RhymesDetails_bundle.class.getName(), bundle.getComponent().getClassName());
		assertEquals("2", bundle.getStringExtra("ID"));
		// The back label finishes the screen.
		bundles.findViewById(R.id.txt_back).performClick();
		assertTrue(bundles.isFinishing());
	}

	@Test
	public void searchFiltersByNameAndClearRestoresTheList() {
		firstSync();
		SeeallSingle search = list("Search");
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_layout).getVisibility());
		// Before any text is typed, search lists all 13 rhymes.
		assertEquals(13, items(search).getCount());
		((EditText) search.findViewById(R.id.searchbox)).setText("DUMPTY");
		assertEquals(1, items(search).getAdapter().getCount());
		// The filtered adapter holds new data, so the rows are built again before row 0 is read.
		shadowOf(items(search)).populateItems();
		assertEquals("Humpty Dumpty", row(search, 0, R.id.txt_rhymesName));
		((EditText) search.findViewById(R.id.searchbox)).setText("");
		assertEquals("an emptied box shows every rhyme", 13, items(search).getAdapter().getCount());
		// The clear button empties the box and leaves the full list.
		search.findViewById(R.id.clear).performClick();
		assertEquals("", text(search, R.id.searchbox));
		assertEquals(13, items(search).getAdapter().getCount());
	}

	@Test
	public void myRhymesFetchesWhatTheDeviceOwnsWhenNotVerified() throws Exception {
		// The service counts a bundle as owned when a purchase for this device is on record. Its
		// owned list holds the rhymes of those bundles plus every free rhyme (BundleID "0").
		boughtEarlier("2");
		SeeallSingle mine = list("Rhymes");
		assertEquals("My Rhymes", text(mine, R.id.txt_title));
		// At index 1, the owned-rhymes call is the second POST recorded in this test, and it
		// carries the device number.
		assertEquals("function=getBuyerRhymeDetails&deviceno=" + DEVICE_ID, RhymeService.requests().get(1));
		assertEquals(8, items(mine).getCount());
		assertEquals("Hey Diddle Diddle", row(mine, 5, R.id.txt_rhymesName));
		assertEquals("Purchased", row(mine, 5, R.id.purchased));
		// Free videos land in the app's private "videos" directory.
		assertTrue("the free videos are fetched", Arrays.asList(mine.getDir("videos", 0).list()).contains("twinkle.mp4"));
		assertTrue(preferences().getBoolean("UidVerified", false));
		// The stored blob must equal the served file byte for byte. The service streams videos
		// chunked, 16 bytes at a time with no length, so a partial read would fail this check.
		Cursor video = new DatabaseHelper(context()).getReadableDatabase()
				.rawQuery("select video_data from rhymes where id = ?", new String[] {"10"});
		video.moveToFirst();
		assertArrayEquals(served("video/twinkle.mp4"), video.getBlob(0));
		video.close();

		// Tapping a row's Purchased label only shows a toast.
		items(mine).getChildAt(5).findViewById(R.id.purchased).performClick();
		assertEquals("Thank you. You had already purchased this Rhyme.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myRhymesFetchThatFailsPartWayIsTriedAgain() throws Exception {
		// The finally restores the normal catalog even when an assertion fails, so the broken one
		// cannot affect later tests.
		serveBrokenCatalog();
		try {
			list("Rhymes");
			assertEquals("Currently the server is down, please try again", text(alert(), R.id.txtMessage));
			// A failed fetch leaves UidVerified false, the flag that a successful fetch sets to
			// true.
			assertFalse(preferences().getBoolean("UidVerified", false));
		} finally {
			serveCatalog();
		}
	}

	@Test
	public void playAllAndRowPlayStartTheOwnedVideos() {
		firstSync();
		SeeallSingle mine = list("Rhymes");
		// Play all passes every owned file name, in list order, as a string array with Where set
		// to ALLVIDEO.
		mine.findViewById(R.id.txt_playall).performClick();
		Intent all = nextStarted(mine);
		assertEquals("ALLVIDEO", all.getStringExtra("Where"));
		assertEquals(Arrays.asList("twinkle.mp4", "baa.mp4", "humpty.mp4", "jack.mp4", "hickory.mp4"),
				Arrays.asList(all.getStringArrayExtra("VideoFile")));
		// A row's own play button passes one name as a plain string with SINGLEVIDEO. Row 2 is the
		// third owned rhyme.
		items(mine).getChildAt(2).findViewById(R.id.img_play).performClick();
		Intent one = nextStarted(mine);
		assertEquals("SINGLEVIDEO", one.getStringExtra("Where"));
		assertEquals("humpty.mp4", one.getStringExtra("VideoFile"));
	}

	@Test
	public void bundleListCopesWithNoBundlesAndWithABundleWithoutRhymes() {
		// With no sync there are no bundles, so the list is empty. Only one dialog is ever shown,
		// which means no error alert followed.
		SeeallSingle none = list("Bundle");
		assertEquals(0, items(none).getCount());
		assertEquals("no error for an empty list", 1, ShadowDialog.getShownDialogs().size());

		// A bundle with no rhymes must still produce a row with its name.
		storeBundleWithoutRhymes();
		SeeallSingle one = list("Bundle");
		assertEquals(1, items(one).getCount());
		assertEquals("Empty Box", row(one, 0, R.id.txt_rhymesName));
	}
}
