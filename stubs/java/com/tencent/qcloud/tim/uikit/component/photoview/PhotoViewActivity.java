// Stand-in for the chat UI kit's core (com.tencent.qcloud.tim.uikit, not served): only the members the app calls.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the image whose URL comes under "image_data", full screen. */
public class PhotoViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        String url = getIntent().getStringExtra("image_data");
        if (url != null) image.setImageURI(Uri.parse(url));
        image.setOnClickListener(v -> finish());
        setContentView(image);
    }
}
