/*
 * Single host screen that picks which fragment to show from an integer type carried in its launch
 * extras. Callers use one of the three launch helpers. Each writes the type under "host_type" into
 * the extras and starts this activity from a context, an activity or a fragment. createFragment
 * then reads that key back, applies the optional "fullscreen" window flag, switches on the type to
 * build the fragment and passes it the whole extras bundle as arguments. The "transparent" extra
 * is read separately in setStatusBarColor.
 */
package com.fendelix.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.detail.VideoListFragment;
import com.fendelix.chat.module.home.BrowseFragment;
import com.fendelix.chat.module.message.videohistory.VideoHistoryFragment;
import com.fendelix.chat.module.nearby.NearByFragment;
import com.fendelix.chat.module.search.SearchFragment;
import com.fendelix.chat.module.setting.AboutUsFragment;
import com.fendelix.chat.module.setting.BlacklistFragment;
import com.fendelix.chat.module.setting.ContactUsFragment;
import com.fendelix.chat.module.setting.SettingFragment;
import com.fendelix.chat.module.user.FreeCoinsFragment;
import com.fendelix.chat.module.user.bill.BillingDetailFragment;
import com.fendelix.chat.module.user.info.UserInfoEditFragment;
import com.fendelix.chat.module.user.info.edit.TextEditFragment;

public class AlioHostActivity extends AlioBaseActivity {

    /**
     * Type codes for the createFragment switch, and each must stay distinct. No code is 0, so
     * extras without "host_type" (getInt returns 0) fall through to the base class's fragment.
     */
    public static final int EDIT_TYPE = 1;

    public static final int TEXT_EDIT_TYPE = 2;

    public static final int NEARBY_TYPE = 3;

    public static final int BILLING_HISTORY_TYPE = 4;

    public static final int ANCHOR_DETAIL_TYPE = 5;

    public static final int SETTING_TYPE = 6;

    public static final int BLACKLIST_TYPE = 7;

    public static final int ABOUT_US_TYPE = 8;

    public static final int CONTACT_US_TYPE = 9;

    public static final int VIDEO_HISTORY_TYPE=10;

    public static final int SEARCH_TYPE=11;

    public static final int BROWSE_TYPE=12;

    public static final int VIDEOS_TYPE=13;

    public static final int FREE_COINS=14;

    /**
     * A bundle passed in is reused, so host_type is written into the caller's own object; passing
     * null gets a fresh bundle. Example: launch(ctx, SETTING_TYPE, null) yields extras
     * {host_type=6} and opens SettingFragment.
     */
    public static void launch(Context context, int type, @Nullable Bundle data) {
        Intent intent = new Intent(context, AlioHostActivity.class);
        if (data == null) {
            data = new Bundle();
        }
        data.putInt("host_type", type);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public static void launchForResult(Activity activity, int requestCode, int type, @Nullable Bundle data) {
        Intent intent = new Intent(activity, AlioHostActivity.class);
        if (data == null) {
            data = new Bundle();
        }
        data.putInt("host_type", type);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the fragment, so the result comes back to that fragment's onActivityResult.
     */
    public static void launchForResult(Fragment fragment, int requestCode, int type, @Nullable Bundle data) {
        Intent intent = new Intent(fragment.getContext(), AlioHostActivity.class);
        if (data == null) {
            data = new Bundle();
        }
        data.putInt("host_type", type);
        intent.putExtras(data);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Nullable
    @Override
    public Fragment createFragment() {
        // Extras are assumed present; the launch helpers always attach at least host_type, but an
        // intent built elsewhere without extras would leave this bundle null.
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt("host_type");
        boolean isFullScreen = bundle.getBoolean("fullscreen", false);
        if (isFullScreen) {
            // Set on the window before the fragment is built, letting content lay out beyond the
            // system bar limits.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Fragment fragment;
        switch (type) {
            case SEARCH_TYPE:
                fragment = SearchFragment.newInstance(bundle);
                break;
            case VIDEO_HISTORY_TYPE:
                fragment = VideoHistoryFragment.newInstance(bundle);
                break;
            case CONTACT_US_TYPE:
                fragment = ContactUsFragment.newInstance(bundle);
                break;
            case ABOUT_US_TYPE:
                fragment = AboutUsFragment.newInstance(bundle);
                break;
            case BLACKLIST_TYPE:
                fragment = BlacklistFragment.newInstance(bundle);
                break;
            case SETTING_TYPE:
                fragment = SettingFragment.newInstance(bundle);
                break;
            case ANCHOR_DETAIL_TYPE:
                fragment = DetailFragment.newInstance(bundle);
                break;
            case BILLING_HISTORY_TYPE:
                fragment = BillingDetailFragment.newInstance(bundle);
                break;
            case NEARBY_TYPE:
                fragment = NearByFragment.newInstance(bundle);
                break;
            case TEXT_EDIT_TYPE:
                fragment = TextEditFragment.newInstance(bundle);
                break;
            case EDIT_TYPE:
                fragment = UserInfoEditFragment.newInstance(bundle);
                break;
            case VIDEOS_TYPE:
                fragment = VideoListFragment.newInstance(bundle);
                break;
            case FREE_COINS:
                fragment=FreeCoinsFragment.newInstance(bundle);
                break;
            case BROWSE_TYPE:
                // Built with its constructor and setArguments instead of a newInstance factory,
                // but it still receives the same extras bundle.
                fragment = new BrowseFragment();
                fragment.setArguments(bundle);
                break;
            default:
                fragment = super.createFragment();
                break;
        }


        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBarColor() {
        Bundle bundle = getIntent().getExtras();
        // A true "transparent" extra skips the base class's status bar coloring entirely; absent
        // or false keeps it.
        boolean transparent = bundle.getBoolean("transparent", false);
        if (!transparent) {
            super.setStatusBarColor();
        }
    }
}
