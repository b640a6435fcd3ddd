/*
 * Declares one Retrofit GET for nearby anchors; subscribing sends it and yields NearbyResponse
 * inside ApiResponse.
 */
package com.fendelix.chat.data.api;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.nearby.NearbyResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.GET;

public interface NearbyApi {
    /**
     * 使用 GET 方法请求 /anchors/nearby
     * 获取附近的主播列表
     */
    @GET("/anchors/nearby")
    Observable<ApiResponse<NearbyResponse>> fetchNearbyAnchors();
}
