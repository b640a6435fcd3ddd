/*
 * Frame layout meant to act as one page of the emoji pager in EmojisView; its three constructors
 * only pass context, attributes and style on to FrameLayout.
 */
package com.fendelix.chat.module.chat.footer.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EmojiPageView extends FrameLayout implements View.OnClickListener {
    public EmojiPageView(Context context) {
        super(context);
    }

    public EmojiPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {

    }
}
