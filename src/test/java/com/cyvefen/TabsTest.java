/*
 * Checks the tab bar shared by the screens, the TabHost of AndroidTabLayoutActivity, and the icon
 * screen TabbedActivity. A tab bar marks the current screen with its selected drawable. On a tap
 * it starts a screen, which started() reduces to a short class name plus its which extra. The
 * first test expects the tab bar to start nothing before storedName is set.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TabHost;

import com.cyvefen.stub.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4, 18 and 19: the tab bar, the tab host screen and the tab icon screen. */
@RunWith(HostRunner.class)
public class TabsTest {

	@Before
	public void setUp() {
		reset();
	}

	/**
	 * Returns the resource id the ImageView's drawable was made from, such as home_sel for the
	 * selected home icon.
	 */
	private static int shownDrawable(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String started(Activity screen, int tap) {
		screen.findViewById(tap).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		// Returns null when the tap started nothing. A missing which extra prints as "null", so
		// HomeScreen gives ".HomeScreen null".
		return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("which");
	}

	@Test
	public void tabBarHighlightsTheScreenAndStartsScreensOnceDataIsThere() {
		// Offline with nothing stored, the home screen shows an alert, which is taken before the
		// icons are checked.
		offline();
		HomeScreen home = start(HomeScreen.class);
		alert();
		assertEquals(R.drawable.home_sel, shownDrawable(home, R.id.img_home));
		assertEquals(R.drawable.store_unsel, shownDrawable(home, R.id.img_store));
		assertNull("no data yet", started(home, R.id.img_store));

		// With storedName set, the search screen's tab bar starts each screen, and the store is
		// started with which=Single.
		preferences().edit().putBoolean("storedName", true).commit();
		SeeallSingle search = start(SeeallSingle.class, intent(SeeallSingle.class, "which", "Search"));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(R.drawable.search_sel, shownDrawable(search, R.id.img_search));
		assertEquals(".HomeScreen null", started(search, R.id.img_home));
		assertEquals(".SeeallSingle Rhymes", started(search, R.id.img_rhymes));
		assertEquals(".SeeallSingle Search", started(search, R.id.img_search));
		assertEquals(".MainActivity Single", started(search, R.id.img_store));
	}

	@Test
	public void tabHostShowsFourScreens() {
		// Both flags are set so the embedded screens load from stored data.
		preferences().edit().putBoolean("storedName", true).putBoolean("UidVerified", true).commit();
		AndroidTabLayoutActivity tabs = start(AndroidTabLayoutActivity.class);
		TabHost host = tabs.getTabHost();
		// There are four tabs: HomeScreen, then SeeallSingle for Rhymes and for Search, then
		// MainActivity. Each tab's activity is started once and then kept.
		assertEquals(4, host.getTabWidget().getTabCount());
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof HomeScreen);
		host.setCurrentTab(1);
		assertEquals("Rhymes", tabs.getLocalActivityManager().getCurrentActivity().getIntent().getStringExtra("which"));
		host.setCurrentTab(2);
		assertEquals("Search", tabs.getLocalActivityManager().getCurrentActivity().getIntent().getStringExtra("which"));
		host.setCurrentTab(3);
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof MainActivity);
		// The tab's view is the store's window content, so the store's restore button is found
		// through the host.
		assertNotNull(host.getCurrentView().findViewById(R.id.restoretransaction));
		// Waits out the store's loading before the test ends.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tabIconsStartTheirScreens() {
		TabbedActivity tabs = start(TabbedActivity.class);
		assertEquals(".HomeScreen null", started(tabs, R.id.img_home));
		assertEquals(".SeeallSingle Rhymes", started(tabs, R.id.img_rhymes));
		assertEquals(".SeeallSingle Search", started(tabs, R.id.img_search));
		// Unlike the tab bar in the search screen, this store icon sends no which extra.
		assertEquals(".MainActivity null", started(tabs, R.id.img_store));
	}
}
