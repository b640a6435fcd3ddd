/*
 * Full-screen bottom sheet where the user logs in with an id and password. Text watchers keep
 * mUserId and mPwd as trimmed copies of the fields and enable the login button only when both are
 * non-empty; the eye icon toggles whether the password is shown. Login runs in steps: the login
 * request stores the returned LoginUser, then fetchMainInfo submits the saved install referrer
 * and, only if that succeeds, fetches main info. That result is stored in UserCenter, the sheet is
 * dismissed and the callback is told. A failure at any step shows a request-error toast and leaves
 * the sheet open.
 */
package com.fendelix.chat.module.user.account;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.data.model.user.MainInfoResponse;
import com.fendelix.chat.databinding.DialogAccountLoginBinding;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.network.ApiClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccountLoginFragment extends BottomSheetDialogFragment {

    /**
     * Notified after main info has been stored and the sheet dismissed.
     */
    public interface LoginSuccessCallback {

        void onLoginSuccess();
    }

    /**
     * Set through setCallback; it may stay null, which onMainInfoResponse checks.
     */
    private LoginSuccessCallback mCallback;

    private DialogAccountLoginBinding dialogAccountLoginBinding;

    /**
     * Starts false, so the password is hidden until the eye icon is tapped.
     */
    private boolean passwordVisible;

    /**
     * Trimmed field contents kept by the text watchers; they stay null until the first edit, which
     * TextUtils.isEmpty treats as empty.
     */
    private String mUserId;
    private String mPwd;

    @Override
    public void dismissAllowingStateLoss() {
        // An IllegalStateException from the fragment manager is ignored, so dismissing from a late
        // network callback or a click does not crash.
        try {
            super.dismissAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialogAccountLoginBinding = DialogAccountLoginBinding.inflate(inflater, container, false);
        return dialogAccountLoginBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // fullscreen
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Forces the Material library's sheet container to full height so the sheet covers the
        // screen.
        getDialog().findViewById(R.id.design_bottom_sheet).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        final View contentView = getView();
        if (contentView != null) {
            // Posting waits until after layout, when the content view has its parent sheet and
            // that parent's CoordinatorLayout params carry the BottomSheetBehavior.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    View parent = (View) contentView.getParent();
                    // The sheet container's own background is cleared, so only the inflated
                    // layout's background shows.
                    parent.setBackgroundColor(Color.TRANSPARENT);
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent.getLayoutParams());
                    BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                    if (behavior != null) {
                        // expand it.
                        behavior.setPeekHeight(UiUtils.queryRealScreenHeight());
                    }
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Typeface is set here and again after every input-type change, because setting a password
        // input type can replace the field's typeface.
        setSansTypeface(dialogAccountLoginBinding.etPw);

        dialogAccountLoginBinding.ivClose.setOnClickListener(v -> {
            onCloseClicked(v);
        });

        // Stays disabled until both watchers see non-empty trimmed text.
        dialogAccountLoginBinding.viewLogin.setEnabled(false);
        dialogAccountLoginBinding.viewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithPwd();
            }
        });

        // Account Pwd Layout.
        refreshEtPwd();
        dialogAccountLoginBinding.ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                refreshEtPwd();
                // Moves the cursor to the end, since changing the input type can reset its
                // position.
                dialogAccountLoginBinding.etPw.setSelection(dialogAccountLoginBinding.etPw.getText().length());
                // ic_eye marks the shown state, ic_noeye the hidden one.
                dialogAccountLoginBinding.ivEye.setImageResource(passwordVisible ? R.drawable.ic_eye : R.drawable.ic_noeye);
            }
        });

        dialogAccountLoginBinding.etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field layout does not
                // shift.
                dialogAccountLoginBinding.ivDeleteId.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                mUserId = s.toString().trim();
                // Whitespace only, for example "   ", trims to "" and keeps login disabled.
                dialogAccountLoginBinding.viewLogin.setEnabled(!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mPwd));
            }
        });

        dialogAccountLoginBinding.etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dialogAccountLoginBinding.ivDeletePw.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                // The eye toggle appears only while there is password text to reveal.
                dialogAccountLoginBinding.ivEye.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                mPwd = s.toString().trim();
                dialogAccountLoginBinding.viewLogin.setEnabled(!TextUtils.isEmpty(mUserId) && !TextUtils.isEmpty(mPwd));
            }
        });


        dialogAccountLoginBinding.ivDeleteId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon, empties mUserId and
                // disables login.
                dialogAccountLoginBinding.etId.setText("");
            }
        });

        dialogAccountLoginBinding.ivDeletePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAccountLoginBinding.etPw.setText("");
            }
        });
    }

    /**
     * Sends the trimmed values, which the button state guarantees are non-empty. Unlike
     * fetchMainInfo, it is scoped with AutoDispose's default lifecycle mapping rather than
     * ON_DESTROY.
     */
    private void loginWithPwd() {
        ApiClient.getRetrofit().create(AccountApi.class)
                .login(mUserId, mPwd, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(@NonNull ApiResponse response) throws Throwable {
                        onLoginResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Throwable {
                        // Uses the application context, so the toast still shows if the fragment
                        // has been detached.
                        ToastUtil.showShort(AppSetup.getContext(), R.string.request_error);
                    }
                });
    }

    private void onLoginResponse(ApiResponse response) throws Throwable {
        // handleApiResponse reports true when the response carries an error
        if (ApiResponseHandler.handleApiResponse(response)) {
            ToastUtil.showShort(AppSetup.getContext(), R.string.request_error);
        } else {
            // A response with no error but no data is still treated as a failure.
            if (response.getData() != null) {
                LoginUser loginUser = (LoginUser) response.getData();
                // The user is stored before the second request, so it stays set even if fetching
                // main info fails.
                UserCenter.getInstance().setLoginUser(loginUser);
                fetchMainInfo();
            } else {
                ToastUtil.showShort(AppSetup.getContext(), R.string.request_error);
            }
        }
    }

    private void fetchMainInfo() {
        // The referral call must return without error before fetchMainInfo runs; an error response
        // is turned into an IllegalArgumentException, so the chain ends in the same error toast.
        String installRefer = ConfigPreferences.getInstance().getString("install_referer");
        ApiClient.getRetrofit().create(AccountApi.class).submitReferralReward(installRefer)
                .flatMap(response -> {
                    if (!ApiResponseHandler.handleApiResponse(response)) {
                        return ApiClient.getRetrofit().create(AccountApi.class).fetchMainInfo();
                    } else {
                        return Observable.error(new IllegalArgumentException("postDeepLink error"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    onMainInfoResponse(response);
                }, throwable -> {
                    ToastUtil.showShort(AppSetup.getContext(), R.string.request_error);
                });
    }

    private void onMainInfoResponse(ApiResponse response) throws Throwable {
        // Three outcomes: no error with data stores it and finishes login; no error without data,
        // or an error, only shows a toast.
        if (!ApiResponseHandler.handleApiResponse(response)) {
            if (response.getData() != null) {
                UserCenter.getInstance().setMainInfo((MainInfoResponse) response.getData());
                // The account is read from the same main-info response that was just stored.
                UserCenter.getInstance().setAccount(((MainInfoResponse) response.getData()).getUserAccount());
                // Dismissed before the callback runs, so the callback sees the sheet already
                // closing.
                dismissAllowingStateLoss();
                if (mCallback != null) {
                    mCallback.onLoginSuccess();
                }
                ToastUtil.showShort(AppSetup.getContext(), R.string.login_success_hint);
            } else {
                ToastUtil.showShort(AppSetup.getContext(), R.string.request_error);
            }
        } else {
            ToastUtil.showShort(AppSetup.getContext(), R.string.request_error);
        }
    }

    /**
     * Switches between the visible and hidden password variations of text input, then reapplies
     * the typeface that the change can reset.
     */
    private void refreshEtPwd() {
        if (passwordVisible) {
            dialogAccountLoginBinding.etPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            dialogAccountLoginBinding.etPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        setSansTypeface(dialogAccountLoginBinding.etPw);
    }


    private void setSansTypeface(TextView textView) {
        // Medium sans-serif, so the password field matches no matter which input type reset its
        // font.
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }


    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Replaces any earlier callback; passing null removes it.
     */
    public void setCallback(LoginSuccessCallback callback) {
        mCallback = callback;
    }
}
