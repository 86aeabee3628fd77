/*
 * Plays the video whose address comes in the "url" extra, with standard playback controls,
 * starting as soon as the screen is created.
 */
package com.pelmetro.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.pelmetro.R;

/**
 * Plays the video at the "url" extra.
 */
public class VideoPlayActivity extends BaseActivity {

    VideoView video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        initUi();
    }

    private void initUi() {
        video_view = findViewById(R.id.video_view);
        // The MediaController supplies play, pause and seek; playback begins without waiting for a
        // tap.
        video_view.setMediaController(new MediaController(this));
        video_view.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        video_view.start();
    }
}
