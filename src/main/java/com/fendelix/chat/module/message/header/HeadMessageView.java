/*
 * Builds a header of TabLayout tabs, one per string in a list, each with an inflated custom view
 * whose text is restyled when its selection changes. initView inflates the layout and adds a
 * HeadMessageTabListener, so every select, reselect or unselect goes through updateTabStyle.
 * setTabView with an adapter also keeps the tabs in step with that adapter: it registers a
 * DataSetObserver that rebuilds the tabs from the same list on each change, and unregisters it
 * when the TabLayout detaches from the window. Two methods read private TabLayout fields by
 * reflection to loosen clipping and to set per-tab margins.
 */
package com.fendelix.chat.module.message.header;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.fendelix.chat.R;
import com.fendelix.chat.util.ResUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.List;

public class HeadMessageView extends FrameLayout {
    public TabLayout tabLayout;
    /**
     * The adapter and observer from the last setTabView call are kept so the next call can
     * unregister the old observer before adding its own.
     */
    private PagerAdapter observedAdapter;
    private DataSetObserver tabObserver;
    /**
     * Detach listener from the last call; it is removed before a new one is added, so only the
     * latest stays on the TabLayout.
     */
    private OnAttachStateChangeListener tabAttachListener;

    public HeadMessageView(@NonNull Context context) {
        super(context);
        new HeadMessageTabListener();
        initView();
    }

    public HeadMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new HeadMessageTabListener();
        initView();
    }

    public HeadMessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new HeadMessageTabListener();
        initView();
    }

    /**
     * A null or empty list returns at once, leaving the current tabs and any earlier observer in
     * place.
     */
    public void setTabView(List<String> chatlist,PagerAdapter viewPager){
        if(null==chatlist || chatlist.size()==0){
            return;
        }
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The rebuild is posted to the TabLayout's queue rather than run inside onChanged.
                // It reuses the captured list, so adapter changes redraw the tabs but never change
                // their titles.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.removeAllTabs();
                        setTabView(chatlist);
                    }
                });
            }
        };
        // Failures while unregistering are swallowed, so replacing the adapter never aborts the
        // call.
        try {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(tabObserver);
            }
        } catch (Exception ignored) {
        }
        if (tabAttachListener != null) {
            tabLayout.removeOnAttachStateChangeListener(tabAttachListener);
        }
        observedAdapter = viewPager;
        tabObserver = observer;
        try {
            viewPager.registerDataSetObserver(observer);
        } catch (Exception ignored) {
        }
        // Unregisters this observer when the TabLayout leaves the window; reattaching does not
        // register it again.
        tabAttachListener = new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                viewPager.unregisterDataSetObserver(observer);
            }
        };
        tabLayout.addOnAttachStateChangeListener(tabAttachListener);
        // Old tabs are cleared first so repeated calls do not append duplicates.
        tabLayout.removeAllTabs();
        setTabView(chatlist);
    }

    /**
     * Appends one tab per entry in list order without clearing; callers that rebuild call
     * removeAllTabs first.
     */
    public void setTabView(List<String> list){
        for (int i=0;i<list.size();i++){
            tabLayout.addTab(createTab(list.get(i)));
        }
    }

    public void setTabViewNotClipChildren(TabLayout.Tab tab){
        if(tab==null){
            return;
        }
        try { // let the tab's internal view draw outside its bounds
            // Reads the Tab's private field named "view"; if it is missing or not a ViewGroup,
            // nothing changes and any exception is only printed.
            Field f = tab.getClass().getDeclaredField("view");
            f.setAccessible(true);
            Object object = f.get(tab);
            if(object instanceof ViewGroup){
                ((ViewGroup) object).setClipChildren(false);
                ((ViewGroup) object).setClipToPadding(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The custom view shows the title at 18sp in the same color updateTabStyle restores on
     * unselect. The title is also set as the tab text because updateTabStyle copies tab.getText()
     * back into the view.
     */
    public TabLayout.Tab createTab(String title){
        TabLayout.Tab tab = tabLayout.newTab();
        setTabViewNotClipChildren(tab);
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.h6,null);
        TextView tabTextView = tabView.findViewById(R.id.zk);
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        tabTextView.setTextColor(ResUtils.getColor(R.color.ah));
        tabTextView.setText(title);
        tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ResUtils.dp2px(36)));
        tab.setText(title);
        tab.setCustomView(tabView);
        return tab;
    }

    public class HeadMessageTabListener implements TabLayout.OnTabSelectedListener{

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabStyle(tab,false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            updateTabStyle(tab,true);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            updateTabStyle(tab,true);
        }
    }

    /**
     * page must be a valid tab index, since getTabAt's result is used directly; select() fires
     * onTabSelected, which restyles the tab.
     */
    public void setCurrentTab(int page) {
        TabLayout.Tab tab = tabLayout.getTabAt(page);
        tab.select();
    }

    /**
     * Returns unchanged if the tab has no custom view or that view lacks the TextView id that
     * createTab fills. Selected tabs get bold text, another color and a drawable background;
     * others get normal weight, createTab's color and no background.
     */
    private void updateTabStyle(TabLayout.Tab tab,boolean isSelect){
        View view = tab.getCustomView();
        if(null==view){
            return;
        }
        TextView textView = view.findViewById(R.id.zk);
        if(null==textView){
            return;
        }
        if(isSelect){
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(ResUtils.getColor(R.color.bh));
            view.setBackground(ResUtils.getDrawable(R.drawable.dr));
        }else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(ResUtils.getColor(R.color.ah));
            view.setBackground(null);
        }
        textView.setText(tab.getText());
    }

    /**
     * Gets the TabLayout's private "slidingTabIndicator" strip and gives each current tab view
     * zero padding, full height and the given start and end margins converted from dp. Only tabs
     * that exist at call time change. Any reflection or cast failure is silently ignored, leaving
     * the tabs as they were.
     */
    public void setIndicatorWidth(int leftMrginDp,int rightMrginDp){
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStripField = null;
        try {
            tabStripField = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStripField.setAccessible(true);
            LinearLayout tabStrip = (LinearLayout) tabStripField.get(tabLayout);

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, -1.0F);
                params.setMarginStart(ResUtils.dp2px(leftMrginDp));
                params.setMarginEnd(ResUtils.dp2px(rightMrginDp));
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
        }
    }

    public void initView(){
        // Called from every constructor; inflating with attach set to true adds the layout as this
        // view's child, so tabLayout exists before any other method runs.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.az,this,true);
        tabLayout = view.findViewById(R.id.zh);
        tabLayout.addOnTabSelectedListener(new HeadMessageTabListener());
    }
}
