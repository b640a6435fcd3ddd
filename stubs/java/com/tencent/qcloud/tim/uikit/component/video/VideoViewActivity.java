// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.component.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/** Plays the video whose Uri comes under "camera_video_path", full screen. */
public class VideoViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        Uri uri = getIntent().getParcelableExtra("camera_video_path");
        setContentView(video);
        if (uri != null) {
            video.setVideoURI(uri);
            video.start();
        }
        video.setOnCompletionListener(mp -> finish());
    }
}
