/*
 * Shows a static about screen as a list: a header row with a fixed version string and three text
 * rows whose taps open web pages or the contact screen. Both data requests are answered locally
 * without any network call. The click handler in AboutUsItemHolder depends on the row order that
 * requestListData produces. The fragment is made through newInstance with the bundle from
 * createBundle, whose flags tell the base list to load at start and not to offer refresh.
 */
package com.fendelix.chat.module.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.databinding.ItemAboutUsHeaderBinding;
import com.fendelix.chat.databinding.ItemAboutUsViewBinding;
import com.fendelix.chat.module.base.FragmentContract;
import com.fendelix.chat.module.base.ItemViewFactory;
import com.fendelix.chat.module.base.RecycleViewFragment;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutUsFragment extends RecycleViewFragment<String, FragmentContract> {
    /**
     * Flags read by the RecycleViewFragment base: load as soon as the screen starts, and no
     * refresh, since the content never changes.
     */
    public static Bundle createBundle() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("arg_load_on_start", true);
        arguments.putBoolean("arg_need_refresh", false);
        return arguments;
    }

    public static AboutUsFragment newInstance(Bundle arguments) {
        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected ItemViewFactory createHeaderViewHolder() {
        return new AboutUsHeaderHolder();
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.title_base_back, parent, false);
    }

    @Override
    protected ItemViewFactory createViewHolder(int viewType) {
        return new AboutUsItemHolder();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTbTitle(R.string.setting_about_us);

    }

    @Override
    protected ApiResponse requestHeaderData(boolean isRefresh) {
        // Returns a locally built success response with code 200 and a placeholder object, so the
        // header row has non-null data even though its binder ignores it.
        ApiResponse<Object> response = new ApiResponse<>();
        response.setError(false);
        response.setCode(200);
        response.setData(new Object());
        return response;
    }

    @Override
    protected ApiResponse requestListData(boolean isRefresh, int count, int page) {
        // isRefresh, count and page are ignored, so every call yields the same three rows in the
        // same order: privacy, terms, feedback.
        List<String> list = new ArrayList<>();
        list.add(ResUtils.getString(R.string.about_privacy));
        list.add(ResUtils.getString(R.string.about_terms));
        list.add(ResUtils.getString(R.string.about_feedback));
        ApiResponse<List<String>> response = new ApiResponse<>();
        response.setData(list);
        response.setError(false);
        return response;
    }

    class AboutUsHeaderHolder implements ItemViewFactory {

        private ItemAboutUsHeaderBinding binding;

        @Override
        public void bindViewData(int position, Object object, int pureTtype) {
            // The label is a fixed string; position and the bound object are not used.
            binding.appVersion.setText("1.2.230816_0954_app");
        }

        @Override
        public void findViews(View itemView, int type) {
            // binding stays null until findViews binds the view from createView, so bindViewData
            // must run after findViews.
            binding = ItemAboutUsHeaderBinding.bind(itemView);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_about_us_header, parent, false);
        }
    }

    class AboutUsItemHolder implements ItemViewFactory<String> {

        private ItemAboutUsViewBinding binding;
        @Override
        public void findViews(View itemView, int type) {
            binding = ItemAboutUsViewBinding.bind(itemView);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_about_us_view, parent, false);
        }

        @Override
        public void bindViewData(int position, String data, int pureTtype) {
            binding.title.setText(data);
            // A fresh listener is attached on each bind and captures this row's position, so a
            // recycled view acts for the row it currently shows.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions follow the order of items built in requestListData
                    if (position == 0) {
                        UiUtils.openUrl(mActivity, "https://app.example/privacy");
                    } else if (position == 1) {
                        UiUtils.openUrl(mActivity, "https://app.example/terms");
                    } else if (position == 2) {
                        // Opens the contact page through the host activity with screen code 9.
                        AlioHostActivity.launch(getContext(), AlioHostActivity.CONTACT_US_TYPE, ContactUsFragment.createBundle());
                        // Applies the given enter and exit animations in place of the activity's
                        // default transition.
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_anim);
                    }
                }
            });
        }
    }
}
