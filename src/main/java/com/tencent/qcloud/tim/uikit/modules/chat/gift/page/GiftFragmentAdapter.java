package com.tencent.qcloud.tim.uikit.modules.chat.gift.page;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.fendelix.chat.data.model.chat.PropCategory;
import com.fendelix.chat.data.model.chat.VPBProp;
import com.fendelix.chat.callback.ItemClickListener;
import com.fendelix.chat.util.ChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One GiftFragment per PropCategory. Source is copied into each fragment when it is created, the
 * listener into each page the pager takes, new or restored from saved state.
 */
public class GiftFragmentAdapter extends FragmentStatePagerAdapter {
    public ItemClickListener<VPBProp> onItemClickListener;

    public List<PropCategory> categoryList = new ArrayList<>();

    public GiftFragmentAdapter(Context context, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    /**
     * Read in getItem, so a change only reaches fragments created afterwards.
     */
    public boolean source = false;

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the category list yields no fragment.
        if (position < 0 || position >= categoryList.size()) {
            return null;
        }
        PropCategory vpbPropCategory = categoryList.get(position);

        // A null category gives an empty prop list but still a fragment.
        List<VPBProp> list = new ArrayList<>();
        if (vpbPropCategory != null) {
            for (VPBProp vpbProp : vpbPropCategory.getVpbProps()) {
                // Inactive props are never shown.
                if (vpbProp.isActive) {
                    list.add(vpbProp);
                }
            }
        }
        Collections.sort(list, new Comparator<VPBProp>() {
            @Override
            public int compare(VPBProp obj1, VPBProp obj2) {
                // ## 升序
                return obj1.priority - obj2.priority;
            }
        });
        // The active props, sorted, are grouped by ChatUtils.partition with a size of 8. Each
        // group feeds one page of the fragment's pager.
        ArrayList<List<VPBProp>> vpbPropListList = ChatUtils.partition(list, 8);

        GiftFragment fragment = new GiftFragment();
        Bundle bundle = new Bundle();
        // The declared type is ArrayList, which is Serializable, so the grouped list fits into the
        // Bundle.
        bundle.putSerializable("extra_data", vpbPropListList);

        bundle.putBoolean("source",source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every page the pager takes gets the listener here, as a page restored from saved state is
     * not built by getItem.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GiftFragment fragment = (GiftFragment) super.instantiateItem(container, position);
        fragment.onItemClickListener = onItemClickListener;
        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String categoryName = "";
        // A position outside the category list gets an empty title instead of throwing.
        if (position < 0 || position >= categoryList.size()) {
            return categoryName;
        }
        return categoryList.get(position).getCategoryName();
    }

    /**
     * Because every fragment is reported as gone, a notifyDataSetChanged after replacing
     * categoryList rebuilds all pages with the new data and the current source flag.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        /*
        POSITION_NONE：该标志位告诉 ViewPager，前面加载的 Fragment View 中未显示的已经无效了，需要 Destroy。
        POSITION_UNCHANGED：该标志位为 ViewPager 默认标志位告诉 ViewPager，前面加载过的 Fragment 还是很有用的，先不要 Destroy。
         */
        return PagerAdapter.POSITION_NONE;
    }


}
