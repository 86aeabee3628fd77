package com.appunite.appunitevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Stand-in for the appunite video player library's PlayerActivity, which no registry here serves:
 * the same static getVideoPlayerIntent, and a screen that plays the given URL in a VideoView.
 */
public class PlayerActivity extends Activity {

    public static final String EXTRA_VIDEO_URL = "video_url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_START_POSITION = "start_position";

    public static Intent getVideoPlayerIntent(Context context, String videoUrl, String title, int startPosition) {
        return new Intent(context, PlayerActivity.class)
                .putExtra(EXTRA_VIDEO_URL, videoUrl)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_START_POSITION, startPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URL)));
        videoView.seekTo(getIntent().getIntExtra(EXTRA_START_POSITION, 0));
        videoView.start();
    }
}
