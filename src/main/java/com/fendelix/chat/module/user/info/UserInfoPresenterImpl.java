/*
 * Talks to AccountApi for the profile screen and reports back through UserInfoView. fetchUserInfo
 * makes one blocking call and returns either the server response or an error response it builds
 * itself. updateUserInfo sends the changed fields, fetches the updated user in the same chain, and
 * delivers the result on the main thread.
 */
package com.fendelix.chat.module.user.info;

import android.text.TextUtils;

import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.util.network.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class UserInfoPresenterImpl implements UserInfoPresenter {
    private UserInfoView view;

    public UserInfoPresenterImpl(UserInfoView view) {
        this.view = view;
    }

    /**
     * Any stream error hides the progress and becomes the generic message passed to onSaveFailed.
     */
    private void onSaveError(Throwable throwable) throws Throwable {
        view.hideProgress();
        view.onSaveFailed("unknow error");
    }

    /**
     * A true result from handleApiResponse counts as a failure here; both branches hide the
     * progress before reporting.
     */
    private void onSaveResponse(ApiResponse result) throws Throwable {
        if (ApiResponseHandler.handleApiResponse(result)) {
            view.hideProgress();
            view.onSaveFailed(result.getMsg());
        } else {
            view.hideProgress();
            view.onSaveSuccess((LoginUser) result.getData());
        }
    }

    @Override
    public ApiResponse<LoginUser> fetchUserInfo() throws IOException {
        // Any exception, and any response that handleApiResponse flags, falls through to a new
        // ApiResponse with its error flag set.
        try {
            Retrofit retrofit = ApiClient.getRetrofit();
            AccountApi myService = retrofit.create(AccountApi.class);
            Call<ApiResponse<LoginUser>> call = myService.fetchUserProfile(UserCenter.getUserId());
            // execute() blocks until the server answers, so this method must not run on the main
            // thread.
            ApiResponse<LoginUser> newProfileResponse = call.execute().body();
            if (!ApiResponseHandler.handleApiResponse(newProfileResponse)) {
                return newProfileResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ApiResponse<LoginUser> error = new ApiResponse<>();
        error.setError(true);
        return error;
    }

    @Override
    public void updateUserInfo(String avatar, String username, String gender, String birthday, String intro) {
        // The progress shows before the request; onSaveResponse and onSaveError both hide it.
        view.showProgress();
        // Only non-empty arguments are sent. For example, updateUserInfo(null, "amy", null, null,
        // null) sends just {username=amy}.
        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(username))
            paramMap.put("username", username);
        if (!TextUtils.isEmpty(gender))
            paramMap.put("gender", gender);
        if (!TextUtils.isEmpty(birthday))
            paramMap.put("birthday", birthday);
        if (!TextUtils.isEmpty(intro))
            paramMap.put("intro", intro);
        if (!TextUtils.isEmpty(avatar))
            paramMap.put("avatar", avatar);
        Retrofit retrofit = ApiClient.getRetrofit();
        AccountApi myService = retrofit.create(AccountApi.class);
        myService.updateProfile(paramMap).flatMap(new Function<ApiResponse<String>, ObservableSource<ApiResponse<LoginUser>>>() {
            @Override
            public ObservableSource<ApiResponse<LoginUser>> apply(ApiResponse<String> response) throws Throwable {
                // A failed update becomes a failure response with the message "save failed", so it
                // reaches onSaveResponse rather than onSaveError. A successful update goes on to
                // fetch the fresh user.
                if (response.isError()) {
                    ApiResponse<LoginUser> loginUserApiResponse = new ApiResponse<>();
                    loginUserApiResponse.setError(true);
                    loginUserApiResponse.setMsg("save failed");
                    return Observable.just(loginUserApiResponse);
                }
                return ApiClient.getRetrofit().create(AccountApi.class).fetchLoginUser(UserCenter.getUserId());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(view.bindAutoDispose())
                .subscribe(r -> onSaveResponse(r), e -> onSaveError(e));
    }
}
