/*
 * Plays video files from the app's private videos directory, in one of two modes chosen by the
 * "Where" extra: a single file, or a list of files played in order. onCreate reads the extras,
 * starts the first playback and registers a completion listener that either moves the shared
 * counter to the next list entry or replays the single video. When the list runs out,
 * showVideo_all ends the activity, and finish() sets a result naming the mode and file name(s) for
 * either mode, so leaving early reports back too.
 */
package com.cyvefen;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

public class PlayVideo extends Activity{    

    private String videoFile = "";
    /**
     * Playback mode; stays empty when the extra is missing, and the completion listener then
     * treats it like single-video mode.
     */
    private String Where = "";
    private String[] allvideourl;
    private String simpleUrl = "";

    private VideoView vd = null;
    /**
     * Index into allvideourl of the clip now playing; starts at 0 and rises by one per completed
     * clip.
     */
    private int counter = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_video);
        vd = (VideoView) this.findViewById(R.id.videoview);
        
        if ((getIntent() != null) && getIntent().hasExtra("Where")) {

            Where = getIntent().getStringExtra("Where");

            // Case-insensitive, so "singlevideo" selects this mode as well.
            if (Where.equalsIgnoreCase("SINGLEVIDEO")) { // When single video

                if (getIntent().hasExtra("VideoFile")) {

                    videoFile = getIntent().getStringExtra("VideoFile");
                    Log.v("12", "videoFile  ->  " + videoFile);

                    if (!TextUtils.isEmpty(videoFile)) {
                        showVideo(videoFile);
                    }
                }

            } else if (Where.equalsIgnoreCase("ALLVIDEO")) { // When all video
                                                             
                // The same "VideoFile" key holds a string array in this mode but a single string
                // in single-video mode.
                allvideourl = getIntent().getStringArrayExtra("VideoFile");
                Log.v("1", "allvideourl.length  ->   " + allvideourl.length);

                showVideo_all(counter);
            }
        } 

        // Registered after the first clip has been started; it covers both modes.
        vd.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                if (Where.equalsIgnoreCase("ALLVIDEO")) { // When all video
                    
                    mp.stop();
                    // Example: with three files, finishing clip 0 sets counter to 1 and plays the
                    // second; after the third, counter is 3, equal to the length, so showVideo_all
                    // ends the activity.
                    counter = counter + 1;             

                    showVideo_all(counter);

                } else {
                    // Single-video mode replays the same file endlessly until the user leaves.
                    vd.start();
                }

            }
        });
    }

    /**
     * Url is a bare file name, appended to the fixed app videos directory; a new MediaController
     * is anchored to the view on each call.
     */
    public void showVideo(String Url) { // When single video

        File videoToBePlayed = new File("/data/data/com.cyvefen/app_videos/" + Url);
        Uri videoUri = Uri.fromFile(videoToBePlayed);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(vd);
        
        vd.setMediaController(mediaController);

        // Keep the screen on during playback.
        vd.setKeepScreenOn(true);        
        vd.setVideoURI(videoUri); 
        vd.start();

    }

    public void showVideo_all(int video_no) { // When all video

        // An index equal to the array length means every clip has played.
        if (video_no < allvideourl.length) {

            simpleUrl = allvideourl[video_no];
            File videoToBePlayed = new File("/data/data/com.cyvefen/app_videos/" + simpleUrl);
            Uri videoUri = Uri.fromFile(videoToBePlayed);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(vd);
            
            vd.setMediaController(mediaController);
            
            // Keep the screen on during playback.
            vd.setKeepScreenOn(true);
            
            vd.setVideoURI(videoUri);
            vd.start();

        } else {

            // finish() below sets this same result again, since Where is "ALLVIDEO" here.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Type", "ALLVIDEO");
            returnIntent.putExtra("VideoFileName", allvideourl);
            setResult(RESULT_OK, returnIntent);     
            finish(); 
        }
    }    

    /**
     * Reports the mode and file name(s) to the caller however the activity closes; with neither
     * mode set, no result is set here.
     */
    @Override
    public void finish() { 
              
        if(Where.equalsIgnoreCase("ALLVIDEO"))  { // When all video            
           
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Type", "ALLVIDEO");
            returnIntent.putExtra("VideoFileName", allvideourl);
            setResult(RESULT_OK, returnIntent);
            
        } else if (Where.equalsIgnoreCase("SINGLEVIDEO")) { // When single video

            Intent returnIntent = new Intent();
            returnIntent.putExtra("Type", "SINGLEVIDEO");
            returnIntent.putExtra("VideoFileName", videoFile);
            setResult(RESULT_OK, returnIntent);
        }        
        // setResult must come before super.finish() for the caller to receive it.
        super.finish();
    }
    
}
