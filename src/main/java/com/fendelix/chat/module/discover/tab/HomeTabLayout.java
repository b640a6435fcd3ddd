/*
 * Grid of discover tabs that switches between a short collapsed list and a full expanded list, and
 * reports selection and height changes to a TabListener. setTabs builds both lists from the tab
 * data and grid config, selects the first tab, then calls updateHeight and refreshTabs.
 * refreshTabs shows the list that matches expanded, fades the tab panel and animates the
 * recycler's height. Item binders call back into onItemClick, which selects tabs, toggles
 * expansion for the language tab and passes the expand tab on to the listener. The listener should
 * be set before setTabs so the first height and selection reach it.
 */
package com.fendelix.chat.module.discover.tab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.data.model.discover.TabConfig;
import com.fendelix.chat.data.model.discover.TabInfo;
import com.fendelix.chat.module.discover.tab.model.ExpandTab;
import com.fendelix.chat.module.discover.tab.model.LanguageTab;
import com.fendelix.chat.module.discover.tab.model.TabItem;
import com.fendelix.chat.module.discover.tab.binder.ExpandTabBinder;
import com.fendelix.chat.module.discover.tab.binder.LanguageTabBinder;
import com.fendelix.chat.module.discover.tab.binder.TabItemBinder;
import com.fendelix.chat.util.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.multitype.MultiTypeAdapter;
import app.chat.core.databinding.HomeTabLayoutBinding;
import app.chat.core.ui.listener.ItemClickListener;

public class HomeTabLayout extends ConstraintLayout implements ItemClickListener {
    /**
     * Items shown while collapsed: a prefix of allItems, plus the language tab when the tabs
     * overflow the grid.
     */
    public List<Object> visibleItems = new ArrayList<>();
    /**
     * Every tab item, plus the ExpandTab when showExpand is on; shown while expanded.
     */
    public List<Object> allItems = new ArrayList<>();
    public LanguageTab languageTab;
    public MultiTypeAdapter adapter;
    public HomeTabLayoutBinding binding = null;
    public TabItem selectedTab;
    /**
     * Pixel height written by updateHeight and used as the floor for the animated recycler height;
     * setTabs first resets it to 44dp per configured row.
     */
    public int height = ResUtils.dp(88.0F);
    public ValueAnimator heightAnimator;
    /**
     * Defaults only; setTabs overwrites rows and columns from the config.
     */
    public int rows = 2;
    public int columns = 4;
    public boolean showExpand = true;
    public AtomicBoolean expanded = new AtomicBoolean(false);
    public TabListener listener;
    public interface TabListener {
        void onTabSelected(TabItem item);
        void onHeightChanged(int height);
        void onExpandClicked();
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeTabLayout(Context context) {
        super(context);
        initView(context);
    }

    private void refreshTabs() {
        adapter.setItems(expanded.get() ? allItems : visibleItems);
        adapter.notifyDataSetChanged();

        // Expanding fades the panel in from zero alpha; collapsing fades it out and hides it after
        // 200 ms, the length of the fade.
        if (expanded.get()) {
            binding.tabPanel.clearAnimation();
            binding.tabPanel.setVisibility(VISIBLE);
            binding.tabPanel.setAlpha(0f);
            binding.tabPanel.animate().alpha(1f).setDuration(200).start();
        } else {
            binding.tabPanel.clearAnimation();
            binding.tabPanel.setAlpha(1f);
            binding.tabPanel.animate().alpha(0f).setDuration(200).start();
            binding.tabPanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the user may re-expand during the fade, and hiding
                    // then would blank the panel that was just shown.
                    if (!expanded.get()) {
                        binding.tabPanel.setVisibility(GONE);
                    }
                }
            }, 200);
        }
        animateHeight();
    }

    private void initView(Context context) {
        binding = HomeTabLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        setupRecycler();
    }

    /**
     * Counts the grid rows that allItems needs, rounding up. When fewer rows than configured are
     * needed, height shrinks to 44dp per row; it then adds 8dp and reports the result. Example: 4
     * columns, rows 2 and 3 items give one row, so height is 44dp plus 8dp.
     */
    private void updateHeight() {
        int size = allItems.size();
        int count = size / columns;
        if (size % columns != 0) {
            count = count + 1;
        }
        if (count < rows) {
            height = ResUtils.dp(44.0F) * count;

        }
        height = height + ResUtils.dp(8.0F);

        if (listener != null) {
            listener.onHeightChanged(height);
        }
    }

    /**
     * Animates from the recycler's current measured height to the larger of height and 44dp per
     * displayed row, adding 8dp only when expanded. Example with rows 2, 4 columns and 10 items in
     * allItems: height is 88dp + 8dp. Expanded needs 3 rows, 132dp, so the target is 140dp.
     * Collapsed with 8 visible items needs 2 rows, 88dp, so the target stays at 96dp.
     */
    private void animateHeight() {
        // Without this, an earlier animator could keep writing the same layout params alongside
        // the new one.
        cancelAnimation();
        int count = 0;

        if (expanded.get()) {
            count = allItems.size() / columns + (allItems.size() % columns > 0 ? 1 : 0);
        } else {
            count = visibleItems.size() / columns + (visibleItems.size() % columns > 0 ? 1 : 0);
        }

        int gHeight = ResUtils.dp((float) (count * 44));

        int animHeight = Math.max(height, gHeight);
        heightAnimator = ValueAnimator.ofInt(binding.recycler.getMeasuredHeight(), animHeight + (expanded.get() ? ResUtils.dp(8.0F) : 0));
        heightAnimator.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the value into the recycler's layout params, so the parent
                // lays it out again at that height.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.recycler.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                binding.recycler.setLayoutParams(params);
            }
        });
        heightAnimator.start();
    }

    private void setupRecycler() {
        adapter = new MultiTypeAdapter(new ArrayList<>());
        adapter.register(TabItem.class, new TabItemBinder(this));
        adapter.register(LanguageTab.class, new LanguageTabBinder(this));
        adapter.register(ExpandTab.class, new ExpandTabBinder(this));
        // With no item animator, notifyDataSetChanged rebinds the items without change animations.
        binding.recycler.setItemAnimator(null);
        binding.recycler.setAdapter(adapter);
        binding.expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseIfExpanded();
            }
        });
    }

    private void cancelAnimation() {
        if (heightAnimator != null) {
            // Listeners are removed before the cancel, so nothing registered reacts to it.
            heightAnimator.removeAllListeners();
            heightAnimator.removeAllUpdateListeners();
            heightAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer sets layout params on a detached view.
        cancelAnimation();
    }

    public void setHomeTabInterface(TabListener listener) {
        this.listener = listener;
    }

    public void collapseIfExpanded() {
        if (expanded.get()) {
            toggleExpanded();
        }
    }

    public void toggleExpanded() {
        expanded.set(!expanded.get());
        refreshTabs();
    }

    public void setTabs(List<TabInfo> tabList, TabConfig config) {
        height = ResUtils.dp(44.0F) * config.rows;

        // config.columns must be at least 1: GridLayoutManager rejects span counts below 1, and
        // updateHeight and animateHeight divide by columns.
        this.columns = config.columns;
        this.rows = config.rows;
        binding.recycler.setLayoutManager(new GridLayoutManager(getContext(), columns));

        allItems.clear();
        visibleItems.clear();

        Typeface normalTypeface = config.normalTypeface;
        Typeface selectedTypeface = config.selectedTypeface;
        // The expand tab takes one slot. When the tabs plus that slot exceed the grid, one slot is
        // left free for the language tab. Example: rows 2, columns 4 and 9 tabs plus expand make
        // 10, which is over 8, so there are 7 slots; tabs 0 to 6 show, and the expand tab at index
        // 9 does not.
        int visibleItemCount = tabList.size() + (showExpand ? 1 : 0);
        int visibleLimit = rows * columns;
        if (visibleItemCount > visibleLimit) visibleItemCount = visibleLimit - 1;

        List<Object> tabsWithExpand = new ArrayList<>();

        // The expand tab goes after all tabs, so it appears collapsed only when everything fits.
        Collections.addAll(tabsWithExpand, tabList.toArray());
        if (showExpand) {
            tabsWithExpand.add(new ExpandTab());
        }
        for (int index = 0; index < tabsWithExpand.size(); index++) {
            Object item = tabsWithExpand.get(index);
            if (item instanceof TabInfo) {
                TabInfo tab = (TabInfo) item;
                TabItem tabItem = new TabItem(tab.title, tab.key, selectedTypeface, normalTypeface);
                allItems.add(tabItem);
                // The first tab starts selected. If tabList is empty, selectedTab keeps its
                // earlier value (null on the first call), and that is what onTabSelected receives.
                if (index == 0) {
                    selectedTab = tabItem;
                    tabItem.selected = true;
                }
                if (index <= visibleItemCount - 1) {
                    visibleItems.add(tabItem);
                }
            }else if (item instanceof ExpandTab){
                allItems.add(item);
                if(index<=visibleItemCount-1){
                    visibleItems.add(item);
                }
            }
        }
        // The expand tab counts here too. With 8 slots, 8 tabs plus expand make 9, so the language
        // tab is added and fills the spare slot left above.
        if (allItems.size() > rows * columns) {
            languageTab = new LanguageTab(selectedTypeface, normalTypeface);
            visibleItems.add(languageTab);
            // The first time the language tab appears, the layout opens expanded and records this
            // in ConfigPreferences, so later calls start collapsed.
            if (!ConfigPreferences.getInstance().getBoolean("has_show_language_tab")) {
                this.expanded.set(true);
                ConfigPreferences.getInstance().putBoolean("has_show_language_tab", true);
            }
        }
        // Order matters: updateHeight sets the height floor that animateHeight, called from
        // refreshTabs, then uses.
        updateHeight();
        refreshTabs();
        if (listener != null) {
            listener.onTabSelected(selectedTab);
        }

    }

    @Override
    public void onItemClick(Object item) {
        if (item instanceof TabItem) {
            this.selectedTab = (TabItem) item;
            // Selection is matched by key, so every TabItem with the chosen key is marked selected
            // and all others are cleared.
            for (Object allItem : allItems) {
                if (allItem instanceof TabItem) {
                    TabItem i = (TabItem) allItem;
                    if (TextUtils.equals(selectedTab.key, i.key)) {
                        ((TabItem) allItem).selected = true;
                    } else {
                        ((TabItem) allItem).selected = false;
                    }
                }

            }
            // The language tab shows as selected when the chosen tab appears only in the expanded
            // list.
            if (languageTab != null) {
                if (!visibleItems.contains(selectedTab)) {
                    languageTab.selected = true;
                } else {
                    languageTab.selected = false;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Picking a tab closes the expanded grid before the listener hears of it.
            if (expanded.get()) {
                toggleExpanded();
            }
            if (listener != null) {
                listener.onTabSelected(selectedTab);
            }
        } else if (item instanceof LanguageTab) {
            // The language tab toggles expansion without changing the selection.
            toggleExpanded();
        }else if (item instanceof ExpandTab){
            // The expand tab only informs the listener; it does not toggle expansion here.
            if(listener!=null){
                listener.onExpandClicked();
            }
        }
    }
}
