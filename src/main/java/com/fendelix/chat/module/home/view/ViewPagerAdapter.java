/*
 * Backs a ViewPager2 with a fragment list supplied by the caller. createFragment returns the
 * stored instance at that index rather than building a new one, and the item count is zero when
 * the list is null.
 */
package com.fendelix.chat.module.home.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Held by reference, so later changes to the caller's list change what the adapter serves.
     */
    private List<Fragment> mFragmentList;

    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity,
                            List<Fragment> fragmentList) {
        super(fragmentActivity);

        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {

        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
