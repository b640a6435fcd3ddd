// Stand-in for TopOn's native ad image view (not served): a plain ImageView; no ad image is fetched,
// so it stays empty.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
    }
}
