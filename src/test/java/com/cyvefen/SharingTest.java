/*
 * Covers the tutorial picture gallery, the help screen's buttons, and CustomAdapter, which lists
 * sign-in providers for a SocialAuthAdapter. Taps are simulated with performClick and key events.
 * Outcomes are read from the finishing state, started intents, toasts and the adapter's onComplete
 * callback.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvefen.stub.HostRunner;

import info.androidhive.imageslider.helper.CustomAdapter;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 15, 16 and 21: the tutorial, help and sharing, and the sign-in provider list. */
@RunWith(HostRunner.class)
public class SharingTest {

	@Test
	public void tutorialShowsElevenPicturesAndCloses() {
		Tutorial tutorial = start(Tutorial.class);
		Gallery gallery = (Gallery) tutorial.findViewById(R.id.gallery1);
		assertEquals(11, gallery.getAdapter().getCount());
		// Position 10 is the eleventh and last picture, made from tut11.
		ImageView last = (ImageView) gallery.getAdapter().getView(10, null, gallery).findViewById(R.id.imageView1);
		assertEquals(R.drawable.tut11, shadowOf(last.getDrawable()).getCreatedFromResId());
		tutorial.findViewById(R.id.txt_backButton).performClick();
		assertTrue(tutorial.isFinishing());

		Tutorial again = start(Tutorial.class);
		// Back is sent as a full press, key down then key up.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}

	@Test
	public void helpOpensTheTutorialAndSharesThroughTheSignInService() {
		Help help = start(Help.class);
		help.findViewById(R.id.btn_tutorial).performClick();
		assertEquals(Tutorial.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		help.findViewById(R.id.img_facebook).performClick();
		// The expected toast text joins the message and the provider name with no space between
		// them.
		assertEquals("Message not postedfacebook", ShadowToast.getTextOfLatestToast());
		help.findViewById(R.id.img_twitter).performClick();
		assertEquals("Message not postedtwitter", ShadowToast.getTextOfLatestToast());
		help.findViewById(R.id.txt_backButton).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void providerListSignsInWithTheTappedProvider() {
		// Collects the provider named in each successful sign-in, in order.
		final List<String> signedIn = new ArrayList<String>();
		SocialAuthAdapter auth = new SocialAuthAdapter(new DialogListener() {
			public void onComplete(Bundle values) {
				signedIn.add(values.getString("provider"));
			}

			public void onError(SocialAuthError error) {
			}

			public void onCancel() {
			}

			public void onBack() {
			}
		});
		CustomAdapter providers = new CustomAdapter(context(), auth);
		assertEquals(2, providers.getCount());
		// Row 1 is the Twitter provider.
		View twitter = providers.getView(1, null, null);
		assertEquals("Twitter", ((TextView) twitter.findViewById(R.id.providerText)).getText().toString());
		assertEquals("Sign In", ((TextView) twitter.findViewById(R.id.signstatus)).getText().toString());
		assertNotNull(((ImageView) twitter.findViewById(R.id.provider)).getDrawable());
		twitter.findViewById(R.id.signstatus).performClick();
		// TwitterSharingClass.pos holds the index of the last row tapped: 1 after the Twitter row,
		// then 0 after row 0.
		assertEquals(1, TwitterSharingClass.pos);
		providers.getView(0, null, null).findViewById(R.id.providerText).performClick();
		assertEquals(0, TwitterSharingClass.pos);
		// Both the sign-in label and the provider name start a sign-in, so two taps give two
		// completions, Twitter first.
		assertEquals("[twitter, facebook]", signedIn.toString());
	}
}
