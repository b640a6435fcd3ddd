/*
 * Declares Retrofit endpoints for a video call's lifecycle. placeCall takes the callee uid and a
 * raise type, and returns a CallChannelBean. The cancel, refuse, join, leave, start, sync and end
 * requests each send a "channel" form field. join and refuse return a CallTokenBean, start and
 * sync return CallDetailBean, and end returns CallEndBean. These are Calls, so each can run
 * synchronously with execute() but only once per instance. The two robot endpoints are Observables
 * instead.
 */
package com.fendelix.chat.data.api;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.call.CallChannelBean;
import com.fendelix.chat.data.model.call.CallDetailBean;
import com.fendelix.chat.data.model.call.CallEndBean;
import com.fendelix.chat.data.model.call.CallTokenBean;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallApi {

    /**
     * Calling an anchor
     * @param uid anchor id
     */
    @POST("/chat/video/call")
    @FormUrlEncoded
    Call<ApiResponse<CallChannelBean>> placeCall(
            @Field("uid") int uid,
            @Field("raise_type") int raiseCallType);

    /**
     * Cancel the call
     * @param channel channel name
     */
    @POST("/chat/video/cancel")
    @FormUrlEncoded
    Call<ApiResponse<String>> cancelCall(
            @Field("channel") String channel);

    /**
     * Reject the call
     */
    @POST("/chat/video/refuse")
    @FormUrlEncoded
    Call<ApiResponse<CallTokenBean>> refuseCall(
            @Field("channel") String channel);

    /**
     * Join the call
     */
    @POST("/chat/video/join")
    @FormUrlEncoded
    Call<ApiResponse<CallTokenBean>> joinCall(
            @Field("channel") String channel);

    /**
     * Leave the call
     */
    @POST("/chat/video/leave")
    @FormUrlEncoded
    Call<ApiResponse<String>> leaveCall(
            @Field("channel") String channel);

    /**
     * Start the call
     */
    @POST("/chat/video/start")
    @FormUrlEncoded
    Call<ApiResponse<CallDetailBean>> startCall(
            @Field("channel") String channel);

    /**
     * Sync the latest call details
     */
    @POST("/chat/video/sync")
    @FormUrlEncoded
    Call<ApiResponse<CallDetailBean>> syncCall(
            @Field("channel") String channel);

    /**
     * End the call
     */
    @POST("/chat/video/end")
    @FormUrlEncoded
    Call<ApiResponse<CallEndBean>> endCall(
            @Field("channel") String channel,
            @Field("type") int type);


    /**
     * The parameter is named channel, but its value is sent under the form key "robotid".
     */
    @POST("/robot/vv/accept")
    @FormUrlEncoded
    Observable<ApiResponse<String>> acceptRobotCall(
            @Field("robotid") String channel);

    /**
     * Like acceptRobotCall, this sends its argument as "robotid" and returns an Observable, so the
     * request goes out on subscription.
     */
    @POST("/robot/vv/hangup")
    @FormUrlEncoded
    Observable<ApiResponse<String>> hangupRobotCall(
            @Field("robotid") String channel);
}
