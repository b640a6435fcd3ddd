package com.fendelix.chat.data.api;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.anchor.AnchorInfo;
import com.fendelix.chat.data.model.other.UpdateInfo;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InteractionApi {
    /**
     * Consume a gift
     *
     * @param channel the call channel
     * @param giftId  the id of the gift
     * @param toUid   the id of the other user
     */
    @POST("/my/gift/consume")
    @FormUrlEncoded
    Observable<ApiResponse<String>> consumeGift(
            @Field("channel") String channel,
            @Field("giftid") String giftId,
            @Field("to_uid") String toUid);

    /**
     * Same endpoint as consumeGift, but the form body carries no channel field.
     */
    @POST("/my/gift/consume")
    @FormUrlEncoded
    Observable<ApiResponse<String>> sendGift(
        @Field("giftid") String giftId,
        @Field("to_uid") String toUid);


    /**
     * Get a list of following users
     *
     * @param p  the page index
     * @param ps the page size
     * @return the list of following users
     */
    @GET("/my/follows")
    Call<ApiResponse<ListItemData<AnchorInfo>>> fetchFollows(@Query("p") int p, @Query("pagesize") int ps);

    @POST("/my/msgs")
    @FormUrlEncoded
    Observable<ApiResponse<String>> markMessageReplied(@Field("replyid") String replyId
    );

    /**
     * debug goes out as an int query value. A null packageName is left out of the URL.
     */
    @GET("/latest")
    Observable<ApiResponse<UpdateInfo>> checkUpdate(
            @Query("package") String packageName,
            @Query("debug") int debug);

    /**
     * Called by ChatRepository.sendInteraction, which nothing calls; the code names no path for
     * it, so this one follows the /my/ paths beside it.
     */
    @POST("/my/interaction")
    @FormUrlEncoded
    Observable<ApiResponse<String>> sendInteraction(
            @Field("target_id") String targetId,
            @Field("extra") String extra,
            @Field("content") String content);

}
