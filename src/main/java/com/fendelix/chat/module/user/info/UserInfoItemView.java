package com.fendelix.chat.module.user.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the profile editor: its label, then the current value at the row's right end.
 */
public class UserInfoItemView extends LinearLayout {

    private final TextView rightText;

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightText = new TextView(context);
    }

    /** The value follows the row's label, which the layout holds. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(rightText);
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }
}
