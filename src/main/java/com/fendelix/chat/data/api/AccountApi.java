/*
 * Declares Retrofit endpoints for login, account, profile, balance, configuration, rewards, ads
 * and scripted media. Every method wraps its payload in ApiResponse. Observable methods send the
 * request each time they are subscribed. Call methods run once per instance, by execute() or
 * enqueue(). Most paths start with "/", so they resolve from the host root and replace any path in
 * the base URL.
 */
package com.fendelix.chat.data.api;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.account.UserAccount;
import com.fendelix.chat.data.model.billing.RewardResponse;
import com.fendelix.chat.data.model.call.CallTokenBean;
import com.fendelix.chat.data.model.chat.ChatConfig;
import com.fendelix.chat.data.model.discover.BannerEntity;
import com.fendelix.chat.data.model.faceu.Balance;
import com.fendelix.chat.data.model.match.VideoHistoryInfo;
import com.fendelix.chat.data.model.other.AdConfig;
import com.fendelix.chat.data.model.other.AliyunSTSResponse;
import com.fendelix.chat.data.model.other.FakeScript;
import com.fendelix.chat.data.model.other.FakeVideoCall;
import com.fendelix.chat.data.model.other.ModuleConfig;
import com.fendelix.chat.data.model.other.SdkResult;
import com.fendelix.chat.data.model.user.LoginUser;
import com.fendelix.chat.data.model.user.MainInfoResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Account related interfaces
 */
public interface AccountApi {
    @POST("/account/login")
    @FormUrlEncoded
    Observable<ApiResponse<LoginUser>> login(
            @Field("account") String username,
            @Field("password") String password,
            @Field("appId") String appId
    );

    /**
     * fetchBalanceCall and fetchBalance use this same path. Each one reads the body into a
     * different model: UserAccount here and in fetchBalanceCall, Balance in fetchBalance.
     */
    @GET("/my/balance")
    Observable<ApiResponse<UserAccount>> fetchUserAccount();

    @POST("/account/delete")
    Observable<ApiResponse<String>> deleteAccount();

    @GET("/module/config")
    Observable<ApiResponse<ArrayList<ModuleConfig>>> fetchModuleConfigs();

    @GET("/chat/config")
    Observable<ApiResponse<ChatConfig>> fetchChatConfig();

    /**
     * The form keys are sent exactly as spelled, including "diplayname". Renaming a Java parameter
     * leaves the request unchanged, but editing a key changes what the server receives.
     */
    @POST("/account/authenticate")
    @FormUrlEncoded
    Observable<ApiResponse<LoginUser>> authenticate(
            @Field("uid") String uid,
            @Field("access_token") String accessToken,
            @Field("diplayname") String displayname,
            @Field("phonenumber") String phonenumber,
            @Field("photourl") String photourl,
            @Field("email") String email,
            @Field("udid") String udid,
            @Field("password") String password,
            @Field("platform") String platform
    );

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root.
     */
    @GET("reward")
    Observable<ApiResponse<RewardResponse>> fetchReward(@Query("rewardType") int rewardType);

    @POST("/firebase/rewarded-referral")
    @FormUrlEncoded
    Observable<ApiResponse<String>> submitReferralReward(@Field("params") String params);

    @GET("/tencent/tlssig")
    Observable<ApiResponse<SdkResult>> fetchTlsSignature();

    @POST("/device/token")
    @FormUrlEncoded
    Observable<ApiResponse<String>> registerDeviceToken(
            @Field("token") String deviceToken
    );

    @POST("/account/heartbeat")
    Observable<ApiResponse<String>> sendHeartbeat();

    /**
     * Returns a Call, not Observable: it can run synchronously with execute(), and each instance runs
     * only once.
     */
    @GET("aliyun/sts")
    Call<ApiResponse<AliyunSTSResponse>> fetchAliyunSts();

    /**
     * A GET and a POST share this path and both return AdConfig. The POST sends no form body.
     */
    @GET("/task/watchad")
    Observable<ApiResponse<AdConfig>> fetchAdConfig();

    @POST("/task/watchad")
    Observable<ApiResponse<AdConfig>> postWatchAd();

    @GET("/my/maininfo")
    Observable<ApiResponse<MainInfoResponse>> fetchMainInfo();

    /**
     * The same profile request is offered as an Observable here and as a single-use Call in
     * fetchUserProfile.
     */
    @GET("/my/profile")
    Observable<ApiResponse<LoginUser>> fetchLoginUser(@Query("uid") String uid);

    @GET("/my/profile")
    Call<ApiResponse<LoginUser>> fetchUserProfile(@Query("uid") String uid);

    @GET("/advertising")
    Call<ApiResponse<ListItemData<BannerEntity>>> fetchBanners(@Query("ks") String containerId);

    @GET("/my/balance")
    Call<ApiResponse<UserAccount>> fetchBalanceCall();

    @GET("/my/balance")
    Observable<ApiResponse<Balance>> fetchBalance();

    @GET("/my/calls")
    Call<ApiResponse<ListItemData<VideoHistoryInfo>>> fetchCallHistory(@Query("p") int pageIndex, @Query("pagesize") int pageSize);

    @GET("/agora/rtm/token")
    Call<ApiResponse<CallTokenBean>> fetchRtmToken();


    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, or a null key or value,
     * with IllegalArgumentException.
     */
    @POST("/my/profile")
    @FormUrlEncoded
    Observable<ApiResponse<String>> updateProfile(@FieldMap Map<String, String> params);

    @POST("/my/oncams")
    @FormUrlEncoded
    Observable<ApiResponse<Balance>> fetchOnCamBalance(@Field("uid") String uid);

    @GET("/robot/aiam/speechs")
    Observable<ApiResponse<ListItemData<FakeScript>>> fetchFakeScripts(@Query("uid") String uid);

    @GET("/robot/medias")
    Observable<ApiResponse<ArrayList<FakeVideoCall>>> fetchFakeVideoCalls();

    /**
     * The switch state is sent as a String form field named "switch".
     */
    @POST("/donotdisturb")
    @FormUrlEncoded
    Observable<ApiResponse<String>> setDoNotDisturb(@Field("switch") String doNotDisturb
    );

}
