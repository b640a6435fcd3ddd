/*
 * Asks the user to confirm blocking one user, whose id and optional avatar arrive through the
 * newInstance arguments. On confirm it calls the optional external listener, sends the
 * add-to-blacklist request and dismisses at once. The result handler runs later on the main
 * thread; it shows a toast, posts a FollowUser event and stores a local BlockUser record. onStart
 * sizes the window to the screen width less 36dp each side and removes the background dim.
 */
package com.fendelix.chat.module.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.event.EventBusUtil;
import com.fendelix.chat.app.event.FollowUser;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.api.AnchorApi;
import com.fendelix.chat.data.local.db.BlockUser;
import com.fendelix.chat.data.local.db.OrderRepository;
import com.fendelix.chat.databinding.DialogBlockUserBinding;
import com.fendelix.chat.module.base.BaseDialogFragment;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.network.ApiClient;

public class BlockConfirmDialog extends BaseDialogFragment {

    /**
     * Set through setOnClickListener. It runs on confirm before the request, even when no user id
     * is present.
     */
    private View.OnClickListener mOnClickListener;
    private String mUid;
    private String avatar;



    public BlockConfirmDialog() {

    }

    public static BlockConfirmDialog newInstance(String mUid, String avatar) {
        BlockConfirmDialog dialog = new BlockConfirmDialog();
        Bundle data = new Bundle();
        data.putString("userId", mUid);
        data.putString("avatar", avatar);
        dialog.setArguments(data);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle();
        DialogBlockUserBinding binding  = DialogBlockUserBinding.inflate(inflater, container, false);
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        binding.tvBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                // Without an id no request is sent and the dialog stays open, because the dismiss
                // below is skipped.
                if (TextUtils.isEmpty(mUid)) {
                    return;
                }
                // The subscription is not tied to the dialog's lifecycle and the dialog is
                // dismissed right after, so both callbacks use the application context from
                // AppSetup rather than the fragment. A network error shows a generic toast.
                ApiClient.getRetrofit().create(AnchorApi.class).addToBlacklist(mUid).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> handleBlockResult(response),
                                e -> ToastUtil.showShort(AppSetup.getContext(),R.string.something_went_wrong));
                dismissAllowingStateLoss();
            }

            private void handleBlockResult(ApiResponse response) throws Throwable {
                // A false return from handleApiResponse means success, which gives a toast, the
                // event and a local record marking the user blocked; otherwise the server's
                // message is shown.
                if (!ApiResponseHandler.handleApiResponse(response)) {
                    ToastUtil.showShort(AppSetup.getContext(), R.string.details_block_success);
                    EventBusUtil.post(new FollowUser(mUid, null));
                    //屏蔽
                    OrderRepository.getInstance().insertBlockUser(new BlockUser(mUid, true));
                } else {
                    ToastUtil.showShort(AppSetup.getContext(), response.getMsg());
                }
            }
        });

        // These values are read after the listeners are set, but only the click handler uses mUid,
        // and it runs after this step.
        if (getArguments() != null) {
            mUid = getArguments().getString("userId");
            avatar = getArguments().getString("avatar");
        }

        // The avatar view is hidden when no avatar URL was passed.
        if (TextUtils.isEmpty(avatar)) {
            binding.ivAvatar.setVisibility(View.GONE);
        } else {
            binding.ivAvatar.setImageURI(avatar);
        }

        // The id line is filled only when an id exists; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mUid)) {
            binding.tvId.setText(ResUtils.getFormattedString(R.string.block_id, mUid));
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow()
                        .setLayout(
                                UiUtils.getScreenWidth(AppSetup.getContext()) - ResUtils.dpToPx(36f) * 2,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 turns off the darkening behind the dialog window.
        params.dimAmount = 0;
        window.setAttributes(params);
    }

    public void setOnClickListener(final View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
