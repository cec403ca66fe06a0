/*
 * Starts PlayVideo with the Where and VideoFile extras the list screens send, and inspects its
 * VideoView through Robolectric's shadow. The tests call the completion listener by hand to mark
 * the end of each video. SINGLEVIDEO takes one name and loops it. ALLVIDEO takes an array and
 * walks through it, finishing with the played names in the result intent.
 */
package com.cyvefen;

import static com.cyvefen.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.cyvefen.stub.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowVideoView;

/** Job 14: playing stored videos. */
@RunWith(HostRunner.class)
public class PlayVideoTest {

	/**
	 * The shadow exposes the URI set on the view, its play state and the completion listener the
	 * activity registered.
	 */
	private static ShadowVideoView video(PlayVideo player) {
		return shadowOf((VideoView) player.findViewById(R.id.videoview));
	}

	@Test
	public void singleVideoPlaysTheStoredFileAndLoops() {
		PlayVideo player = start(PlayVideo.class, intent(PlayVideo.class, "Where", "SINGLEVIDEO", "VideoFile", "twinkle.mp4"));
		// The file is read from the app's private "videos" directory, which getDir names
		// app_videos under the data directory.
		assertEquals("file:///data/data/com.cyvefen/app_videos/twinkle.mp4", video(player).getVideoURIString());
		assertEquals(ShadowVideoView.START, video(player).getCurrentVideoState());
		((VideoView) player.findViewById(R.id.videoview)).stopPlayback();
		video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals("it starts again", ShadowVideoView.START, video(player).getCurrentVideoState());
		// Finishing sets a result that carries the type and the single file name.
		player.finish();
		Intent result = shadowOf(player).getResultIntent();
		assertEquals("SINGLEVIDEO", result.getStringExtra("Type"));
		assertEquals("twinkle.mp4", result.getStringExtra("VideoFileName"));
	}

	@Test
	public void anEmptyVideoNamePlaysNothing() {
		PlayVideo player = start(PlayVideo.class, intent(PlayVideo.class, "Where", "SINGLEVIDEO", "VideoFile", ""));
		// With an empty name, no URI is set at all.
		assertNull(video(player).getVideoURIString());
	}

	@Test
	public void allVideosPlayInOrderAndThenReturn() {
		Intent intent = new Intent(context(), PlayVideo.class).putExtra("Where", "ALLVIDEO")
				.putExtra("VideoFile", new String[] {"baa.mp4", "jack.mp4"});
		PlayVideo player = start(PlayVideo.class, intent);
		assertEquals("file:///data/data/com.cyvefen/app_videos/baa.mp4", video(player).getVideoURIString());
		// Each completion moves to the next name. After the last one, the activity finishes with
		// RESULT_OK and returns the whole array.
		video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertEquals("file:///data/data/com.cyvefen/app_videos/jack.mp4", video(player).getVideoURIString());
		video(player).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(player.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		assertArrayEquals(new String[] {"baa.mp4", "jack.mp4"},
				shadowOf(player).getResultIntent().getStringArrayExtra("VideoFileName"));
	}
}
