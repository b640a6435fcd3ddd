/*
 * Pager with two pages, conversations then contacts, which setupPages builds. The titles and
 * fragments lists run parallel by index, and the inner adapter reads both to give the pager its
 * count, pages and titles.
 */
package com.fendelix.chat.module.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fendelix.chat.R;
import com.fendelix.chat.module.message.conversations.ConversationsFragment;
import com.fendelix.chat.widget.rtlviewpager.RtlViewPager;
import chat.app.core.module.contacts.ContactsFragment;

import java.util.ArrayList;
import java.util.List;

public class MessagesViewPager extends RtlViewPager {
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MessagesPagerAdapter pagerAdapter;
    public ConversationsFragment conversationsFragment;

    public MessagesViewPager(Context context) {
        super(context);
    }

    public MessagesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationsFragment getConversationsFragment() {
        return conversationsFragment;
    }

    public Fragment getCurrentFragment() {
        // Returns null before setupPages has run, or when the current index is past the last
        // fragment.
        if (fragments == null || fragments.size() == 0 || fragments.size() - 1 < getCurrentItem())
            return null;

        return fragments.get(getCurrentItem());
    }

    public List<String> getTitles() {
        return titles;
    }

    /**
     * Each call appends two more titles and fragments, so it is meant to run once per pager.
     */
    public void setupPages(Fragment activity) {

        titles.add(getContext().getResources().getString(R.string.ie));
        conversationsFragment = ConversationsFragment.newInstance();
        fragments.add(conversationsFragment);

        titles.add(getContext().getResources().getString(R.string.gj));
        fragments.add(ContactsFragment.newInstance());

        // Uses the given fragment's child FragmentManager, so the pages live inside that fragment.
        pagerAdapter = new MessagesPagerAdapter(activity.getChildFragmentManager());
        // A limit of 2 keeps both pages created while either is shown.
        setOffscreenPageLimit(2);
        setAdapter(pagerAdapter);
    }

    public class MessagesPagerAdapter extends FragmentPagerAdapter {
        public MessagesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instances made in setupPages instead of creating new ones.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
