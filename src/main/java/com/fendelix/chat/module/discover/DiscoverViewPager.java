/*
 * View pager for the discover area that takes all paging behaviour from RtlViewPager; its two
 * constructors pass context and attributes up and then run init.
 */
package com.fendelix.chat.module.discover;

import android.content.Context;
import android.util.AttributeSet;

import com.fendelix.chat.widget.rtlviewpager.RtlViewPager;

import java.util.ArrayList;

public class DiscoverViewPager extends RtlViewPager {

    public DiscoverViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        new ArrayList<>();
        new ArrayList<>();
    }

    public DiscoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
