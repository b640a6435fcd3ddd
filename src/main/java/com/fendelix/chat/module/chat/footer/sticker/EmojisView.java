/*
 * Emoji panel that inflates a layout holding a view pager and feeds it the EmojiPageView objects
 * kept in the public pages list. Every constructor runs setup, so the binding and adapter exist as
 * soon as the view is built. The adapter reads the list each time the pager asks for a count or a
 * page, then attaches and detaches those same page objects as the user scrolls.
 */
package com.fendelix.chat.module.chat.footer.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.chat.core.databinding.EmojisViewBinding;

public class EmojisView extends FrameLayout {
    private EmojisViewBinding binding;
    public List<EmojiPageView> pages = new ArrayList<>();

    public EmojisView(Context context) {
        super(context);
        setup();
    }

    public EmojisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public EmojisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private PageAdapter adapter;

    private void setup(){
        binding = EmojisViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        adapter = new PageAdapter();
        // Keeps up to two pages on each side of the current one attached, so nearby pages are not
        // removed and re-added during a swipe.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.setAdapter(adapter);
    }

    class PageAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page instance itself is the key handed back to the pager, which is why
            // isViewFromObject compares by identity; destroyItem detaches that same instance
            // again.
            EmojiPageView page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
