/*
 * Shows a two-tab billing screen: a ViewPager whose pages are a CoinsOutFragment and a
 * RecharegeFragment, with a TabLayout whose labels come from string resources. createContentView
 * inflates the binding, and onViewCreated then uses it to set the toolbar title, size the header
 * spacer and wire the pager. The inner adapter reads the outer mFragments list, so that list is
 * filled before the adapter is attached. createBundle supplies arguments for newInstance.
 */
package com.fendelix.chat.module.user.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fendelix.chat.R;
import com.fendelix.chat.databinding.FragmentBillingDetailBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.fendelix.chat.module.base.FragmentContract;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BillingDetailFragment extends BaseFragment<FragmentContract> {
    /**
     * Assigned in createContentView and dereferenced in onViewCreated, so createContentView must
     * run first or onViewCreated throws.
     */
    private FragmentBillingDetailBinding mFragmentBillingDetailBinding;
    /**
     * Holds the pages read by BillingPagerAdapter: index 0 is coins-out and index 1 is recharge.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    private BillingPagerAdapter mPagerAdapter;

    public static Bundle createBundle() {
        Bundle b = new Bundle();
        // Only the "fullscreen" flag is stored, set to false. The key is a plain string, so it
        // must match exactly where it is read.
        b.putBoolean("fullscreen", false);
        return b;
    }

    public static BillingDetailFragment newInstance(Bundle args) {
        BillingDetailFragment fragment = new BillingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup root, @Nullable Bundle savedInstanceState) {
        mFragmentBillingDetailBinding = FragmentBillingDetailBinding.inflate(inflater, root, false);
        return mFragmentBillingDetailBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFragmentBillingDetailBinding.layoutDefaultTitle.toolBar.setTbTitle(R.string.bill_center_title);
        UiUtils.setHeightToStatusBar(mFragmentBillingDetailBinding.headSpace);
        // onViewCreated can run again when the view is recreated. Without the clear, a second pass
        // would append two more pages and the pager would show four.
        mFragments.clear();
        mFragments.add(CoinsOutFragment.newInstance());
        mFragments.add(RecharegeFragment.newInstance());
        // The child manager ties the page fragments to this fragment's lifecycle rather than the
        // activity's.
        mPagerAdapter = new BillingPagerAdapter(getChildFragmentManager());
        // With a limit of 2 and only two pages, both pages stay created while either is shown, so
        // switching tabs does not tear down the other list.
        mFragmentBillingDetailBinding.viewPager.setOffscreenPageLimit(2);
        mFragmentBillingDetailBinding.viewPager.setAdapter(mPagerAdapter);
        // One tab is created per adapter page, and its text is taken from getPageTitle.
        mFragmentBillingDetailBinding.tabLayout.setupWithViewPager(mFragmentBillingDetailBinding.viewPager);
    }

    private class BillingPagerAdapter extends FragmentStatePagerAdapter {
        public BillingPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gets bill_center_tap_in and any other position gets bill_center_tap_out.
            // With two pages, that gives index 0 the first string and index 1 the second.
            return ResUtils.getString(position == 0 ? R.string.bill_center_tap_in : R.string.bill_center_tap_out);
        }

    }

}
