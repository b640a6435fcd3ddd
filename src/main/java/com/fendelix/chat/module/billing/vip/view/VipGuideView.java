/*
 * Full-size overlay view that inflates a fixed layout into itself and forwards any click on it to
 * an optional listener.
 */
package com.fendelix.chat.module.billing.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendelix.chat.R;
import com.fendelix.chat.util.ViewUtil;

public class VipGuideView extends FrameLayout {
    /**
     * Set by the owner after construction; clicks are ignored while it is null.
     */
    public OnClickListener clickListener;

    public VipGuideView(Context context) {
        // Both shorter constructors chain to the three-argument one, so every instance inflates
        // its layout and installs the click forwarding.
        this(context, null);
    }

    public VipGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipGuideView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewUtil.adjustForStatusBar(getContext());
        // Inflated with attachToRoot false and then added explicitly, so the child keeps its
        // layout parameters from the inflated layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ic, this, false);
        addView(view);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }
}
