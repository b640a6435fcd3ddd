/*
 * Bottom-anchored dialog that shows the logged-in user's id and password, copies either one to the
 * clipboard, and can delete the account. onCreateView sets the style and the slide animation and
 * inflates the binding. onStart pins the window to the bottom at full width, and onViewCreated
 * fills the fields from UserCenter and sends four clicks to onClick. A delete first asks for
 * confirmation, then calls the delete API on an IO thread; a response without an error logs the
 * user out and opens the login screen.
 */
package com.fendelix.chat.module.user.account;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.fendelix.chat.R;
import com.fendelix.chat.activity.AlioLoginActivity;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.databinding.DialogAccountInfoBinding;
import com.fendelix.chat.module.base.BaseDialogFragment;
import com.fendelix.chat.module.ui.dialog.DeleteAccountDialog;
import com.fendelix.chat.util.ChatUtils;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.network.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccountInfoFragment extends BaseDialogFragment implements View.OnClickListener {

    DialogAccountInfoBinding dialogAccountInfoBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setStyle();
        // The animation is applied only when both the dialog and its window exist; the view is
        // inflated either way.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.bottom_dialog);
        }
        dialogAccountInfoBinding = DialogAccountInfoBinding.inflate(inflater, container, false);
        return dialogAccountInfoBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists, so attributes set here replace the window's defaults
        // before it is shown.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, so the sheet spans the full screen width.
        params.width = -1;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects a logged-in user, because the result is used without a null check.
        LoginUser user = UserCenter.getCurrentLoginUser();
        dialogAccountInfoBinding.userId.setText(user.getUserId());
        dialogAccountInfoBinding.userPassword.setText(user.getPassword());
        dialogAccountInfoBinding.viewCopyId.setOnClickListener(this);
        dialogAccountInfoBinding.viewCopyPassword.setOnClickListener(this);
        dialogAccountInfoBinding.ivClose.setOnClickListener(this);
        dialogAccountInfoBinding.deleteAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; of the four views wired in onViewCreated, only ivClose matches no
        // branch and falls through to the final dismiss.
        if (v.getId() == R.id.viewCopyId) {
            ChatUtils.copyTextAndToast(getContext(), "id", dialogAccountInfoBinding.userId.getText().toString());
        } else if (v.getId() == R.id.viewCopyPassword) {
            ChatUtils.copyTextAndToast(getContext(), "pwd", dialogAccountInfoBinding.userPassword.getText().toString());
        } else if (v.getId() == R.id.deleteAccount) {
            // Dismissing the confirmation happens before the request starts, so onConfirm runs the
            // delete only once per tap.
            DeleteAccountDialog dialog = new DeleteAccountDialog(getContext());
            dialog.setListener(new DeleteAccountDialog.DeleteAccountListener() {
                @Override
                public void onCancel(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(View view) {
                    dialog.dismiss();
                    onClickDeleteUserAccount();
                }
            });
            dialog.show();
        } else {
            // Reached by the close icon.
            dismissAllowingStateLoss();
        }
    }

    private void onClickDeleteUserAccount() {
        // The request runs on the IO scheduler and delivers on the main thread; AutoDispose
        // cancels it at ON_DESTROY so neither callback runs on a destroyed fragment.
        ApiClient.getRetrofit().create(AccountApi.class).deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    onDeleteAccountResponse(response);
                }, throwable -> {
                    // After detach getContext() returns null, so the toast is skipped rather than
                    // shown with no context.
                    if (getContext() != null) {
                        ToastUtil.showShort(getContext(), R.string.basic_request_error);
                    }
                });
    }

    private void onDeleteAccountResponse(ApiResponse response) throws Throwable {
        // handleApiResponse reports true when the response carries an error
        if (!ApiResponseHandler.handleApiResponse(response)) {
            // The local session is cleared first, then the login screen is launched with arguments
            // built from this fragment's name; an error response does nothing further here.
            UserCenter.getInstance().logout();
            AlioLoginActivity.launch(getContext(), null, LoginFragment.createArgument("AccountInfoFragment"));
        }
    }
}
