/*
 * Lists blacklisted users and lets each be unblocked or opened. requestListData fetches the whole
 * list in one blocking call. Each row's unlock button starts an asynchronous remove request, and a
 * successful result triggers refreshData, so the list is reloaded from the server rather than
 * edited in place. Tapping a row opens that user's detail screen through the host activity. The
 * arguments ask the base list to load at start, allow refresh and turn off load-more, which fits a
 * list fetched in a single call.
 */
package com.fendelix.chat.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.api.AnchorApi;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.user.User;
import com.fendelix.chat.databinding.ItemBlockedUserBinding;
import com.fendelix.chat.module.base.FragmentContract;
import com.fendelix.chat.module.base.ItemViewFactory;
import com.fendelix.chat.module.base.RecycleViewFragment;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.util.network.ApiClient;

public class BlacklistFragment extends RecycleViewFragment<User, FragmentContract> {
    public static Bundle createBundle() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("arg_load_on_start", true);
        arguments.putBoolean("arg_need_refresh", true);
        arguments.putBoolean("NEED_LOAD_MORE", false);
        return arguments;
    }

    public static BlacklistFragment newInstance(Bundle arguments) {
        BlacklistFragment fragment = new BlacklistFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void unBlockUser(final String userId) {
        // Runs on the IO scheduler and delivers on the main thread; bindAutoDispose disposes the
        // subscription with the fragment's lifecycle. Errors are dropped silently and the list is
        // left unchanged.
        ApiClient.getRetrofit().create(AnchorApi.class)
                .removeFromBlacklist(userId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(this::handleUnblockResult, e -> {});
    }

    private void handleUnblockResult(ApiResponse response) throws Throwable {
        // A false return from handleApiResponse counts as success, and only then is the list
        // refetched, so the unblocked user drops out.
        if (!ApiResponseHandler.handleApiResponse(response)) {
            refreshData();
        }
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.title_base_back, parent, false);
    }

    @Override
    protected ItemViewFactory createViewHolder(int viewType) {
        return new BlockedUserHolder();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTbTitle(R.string.setting_blacklist);
    }

    @Override
    protected ApiResponse requestHeaderData(boolean isRefresh) {
        // No header row is shown, so a bare non-error response with no data is enough.
        ApiResponse<Object> response = new ApiResponse<>();
        response.setError(false);
        return response;
    }

    @Override
    protected ApiResponse requestListData(boolean isRefresh, int count, int page) {
        ApiResponse<ListItemData<User>> response;
        // execute() runs the call synchronously and blocks the calling thread; count and page are
        // ignored because the whole blacklist comes back in one response.
        try {
            response = ApiClient.getRetrofit().create(AnchorApi.class)
                    .fetchBlacklist()
                    .execute()
                    .body();
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        // A thrown exception and an empty body both end here and are replaced by an error
        // response, so the caller never receives null.
        if (response == null) {
            response = new ApiResponse<>();
            response.setError(true);
        }
        return response;
    }

    class BlockedUserHolder implements ItemViewFactory<User>{

        ItemBlockedUserBinding binding;

        @Override
        public void findViews(View itemView, int type) {
            binding = ItemBlockedUserBinding.bind(itemView);
        }

        @Override
        public View createView(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(R.layout.item_blocked_user, parent, false);
        }

        @Override
        public void bindViewData(int position, User user, int pureType) {
            // A null or empty avatar falls back to a fixed drawable resource, so a recycled row
            // never keeps the previous user's image.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                binding.icon.setImageURI(user.getAvatar());
            } else {
                binding.icon.setImageResource(2131231549);
            }
            binding.tvName.setText(user.getUserName());
            // Listeners are reset on every bind and capture this row's user, so a recycled row
            // unblocks or opens the user it currently shows.
            binding.tvUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unBlockUser(user.getUserId());
                }
            });
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlioHostActivity.launch(mActivity, AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createBundle(user.getUserId()));
                }
            });
        }
    }
}
