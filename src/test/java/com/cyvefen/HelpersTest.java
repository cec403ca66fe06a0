/*
 * Checks two helpers: Utils.getFilePaths must ask the service for the thumbnails of rhyme 14 and
 * return their full URLs, and newtempadapter must bind a RowItem's title, price and drawable in
 * both its single and bundle layouts.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvefen.adapters.newtempadapter;
import com.cyvefen.stub.HostRunner;
import com.cyvefen.stub.RhymeService;

import info.androidhive.imageslider.helper.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 22 and 23: the thumbnail paths helper and the RowItem adapter. */
@RunWith(HostRunner.class)
public class HelpersTest {

	@Before
	public void setUp() {
		reset();
	}

	@Test
	public void thumbnailPathsAreFilledFromTheService() {
		// getFilePaths sends its request itself, so after reset it is the first one the service
		// records.
		ArrayList<String> paths = new Utils(context()).getFilePaths();
		assertEquals("function=getRhymeThumbnails&RhymeID=14", RhymeService.requests().get(0));
		assertEquals(Arrays.asList("http://www.rhymeservice.example/edu_rhymes/uploads/thumbnail/rhyme/hickory_1.png",
				"http://www.rhymeservice.example/edu_rhymes/uploads/thumbnail/rhyme/hickory_2.png"), paths);
	}

	@Test
	public void rowAdapterBindsTitlePriceAndImage() {
		List<RowItem> rows = Arrays.asList(new RowItem(R.drawable.allbundle, "Farm Friends", "Rs : 50"));
		// The single layout has a paid/free label; the bundle layout below has none, and the
		// adapter must still bind the other views.
		View single = new newtempadapter(context(), R.layout.list_item, rows, "Single").getView(0, null, null);
		assertEquals("Farm Friends", ((TextView) single.findViewById(R.id.txt_rhymesName)).getText().toString());
		assertEquals("Rs : 50", ((TextView) single.findViewById(R.id.txt_time)).getText().toString());
		assertEquals(R.drawable.allbundle,
				shadowOf(((ImageView) single.findViewById(R.id.img_rhymesLogo)).getDrawable()).getCreatedFromResId());
		assertNotNull(single.findViewById(R.id.txt_paid_free));
		View bundle = new newtempadapter(context(), R.layout.listitem_bundles, rows, "Bundle").getView(0, null, null);
		assertNull("a bundle row", bundle.findViewById(R.id.txt_paid_free));
		assertEquals("Farm Friends", ((TextView) bundle.findViewById(R.id.txt_rhymesName)).getText().toString());
	}
}
