/*
 * In a right-to-left layout, the caller's adapter is wrapped in ReversingAdapter, so the base
 * ViewPager works only with physical, reversed positions. Each position that crosses the public
 * methods goes through convert, which maps count - 1 - position. Page change listeners are wrapped
 * so they receive logical positions and offsets. The wrapper listens to its delegate's changes
 * from creation until it is replaced or the pager detaches, and again after the pager reattaches.
 */
package com.fendelix.chat.widget.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that lays its pages out right to left when the app runs in a right-to-left locale:
 * page 0 sits on the right and swiping left goes back. Callers keep using logical positions;
 * getAdapter returns their own adapter and page change listeners hear logical positions.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Maps each caller's listener to the wrapper registered with the base pager, so removal can
     * find the object that was actually added.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> listeners = new HashMap<>();
    /**
     * The caller's own adapter, never the wrapper: convert reads its count and getAdapter returns
     * it.
     */
    private PagerAdapter userAdapter;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read from the current configuration on every call, not cached.
     */
    protected boolean isRtl() {
        return getContext().getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * One mapping serves both directions because reversing twice gives the original position: with
     * 5 pages, logical 0 is physical 4 and physical 4 is logical 0. With a left-to-right layout or
     * no adapter, positions pass through unchanged.
     */
    private int convert(int position) {
        if (!isRtl() || userAdapter == null) {
            return position;
        }
        return userAdapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // super.getAdapter returns the installed wrapper, not userAdapter; an old wrapper stops
        // listening so it no longer forwards its delegate's changes.
        PagerAdapter previous = super.getAdapter();
        if (previous instanceof ReversingAdapter) {
            ((ReversingAdapter) previous).observe(false);
        }
        // Set before the current item is changed below, because convert reads this adapter's
        // count.
        userAdapter = adapter;
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
        if (adapter != null && isRtl()) {
            // Jumps without animation to the last physical page, which is logical page 0, so a
            // right-to-left pager opens on its first page at the right.
            super.setCurrentItem(convert(0), false);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter, so callers never see reversed positions.
        return userAdapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the wrapper on its delegate when the pager returns to a window;
        // observe(true) also refreshes, picking up changes made while the pager was detached.
        PagerAdapter current = super.getAdapter();
        if (current instanceof ReversingAdapter) {
            ((ReversingAdapter) current).observe(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before detaching, so the delegate keeps no observer that leads back to this
        // pager while it is off screen.
        PagerAdapter current = super.getAdapter();
        if (current instanceof ReversingAdapter) {
            ((ReversingAdapter) current).observe(false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public int getCurrentItem() {
        // The base pager keeps a physical index, which is converted back here.
        return convert(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(convert(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(convert(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // In a right-to-left layout, a physical scroll from position toward position + 1
                // by offset is, seen logically, a scroll from the logical page of position + 1 by
                // 1 - offset. An offset of 0 means a page has settled, so that case goes through
                // the plain branch.
                if (isRtl() && positionOffset > 0f) {
                    // The page width is recovered from the offset and its pixels. Physical page 2
                    // of 5, scrolled to offset 0.25 at 300 px, gives a 1200 px page and reaches
                    // the listener as logical page 1 at offset 0.75 and 900 px.
                    int pagePixels = Math.round(positionOffsetPixels / positionOffset);
                    listener.onPageScrolled(convert(position + 1), 1f - positionOffset,
                            pagePixels - positionOffsetPixels);
                } else {
                    listener.onPageScrolled(convert(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(convert(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll state carries no position, so it passes through unchanged.
                listener.onPageScrollStateChanged(state);
            }
        };
        listeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // When no wrapper is recorded, the listener itself is handed to the base pager.
        OnPageChangeListener wrapper = listeners.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    /**
     * Shows the user's adapter in reverse order.
     */
    private class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter delegate;
        /**
         * Re-announces the delegate's changes as changes of this wrapper, so the base pager
         * refreshes its pages.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        private boolean observing;

        ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            observe(true);
        }

        /**
         * Repeated calls with the same value do nothing, so attach and detach never register the
         * observer twice or unregister one that is absent.
         */
        void observe(boolean on) {
            if (on == observing) {
                return;
            }
            observing = on;
            if (on) {
                delegate.registerDataSetObserver(observer);
                // Refreshes when listening starts again, because the delegate may have changed
                // while nothing was listening.
                notifyDataSetChanged();
            } else {
                delegate.unregisterDataSetObserver(observer);
            }
        }

        /**
         * The same mapping as convert, but it uses the delegate's count and has no layout check,
         * because this wrapper exists only for right-to-left layouts.
         */
        private int reverse(int position) {
            return delegate.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return delegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            delegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            delegate.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = delegate.getItemPosition(object);
            // Negative results such as PagerAdapter.POSITION_UNCHANGED (-1) and POSITION_NONE (-2)
            // are flags, not positions, and reversing them would turn them into page indexes.
            return position < 0 ? position : reverse(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            // Each width follows its logical page, so every page keeps its own width after the
            // reversal.
            return delegate.getPageWidth(reverse(position));
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // The saved state holds no positions here, so it passes straight to the delegate.
            return delegate.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}
