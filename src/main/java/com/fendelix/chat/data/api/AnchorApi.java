package com.fendelix.chat.data.api;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.anchor.AnchorAlbum;
import com.fendelix.chat.data.model.anchor.AnchorInfo;
import com.fendelix.chat.data.model.anchor.VideoInfo;
import com.fendelix.chat.data.model.chat.UnitPrice;
import com.fendelix.chat.data.model.faceu.UserClickLikeResponse;
import com.fendelix.chat.data.model.match.MatchAnchorItem;
import com.fendelix.chat.data.model.user.User;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The interface of anchor related
 */
public interface AnchorApi {
    /**
     * Get anchor information
     *
     * @param uid anchor id
     * @return anchor information
     */
    @GET("/users/{uid}")
    Observable<ApiResponse<AnchorInfo>> fetchAnchorInfo(
            @Path("uid") String uid);

    /**
     * Same endpoint as fetchAnchorInfo, returned as a Call. Retrofit throws on a null uid because
     * a path value cannot be null.
     */
    @GET("/users/{uid}")
    Call<ApiResponse<AnchorInfo>> fetchAnchor(@Path("uid") String uid);

    /**
     * All ids travel in the single uids query value, which Retrofit URL-encodes, so the caller
     * passes the string unencoded.
     */
    @GET("/users/multiple")
    Call<ApiResponse<ArrayList<User>>> fetchUsersByIds(@Query("uids") String uids);

    /**
     * Get the list of anchors
     *
     * @param l  the "l" filter of the request
     * @param p  the page index
     * @param ps the page size
     * @return the list of anchors
     */
    @GET("/anchors")
    Call<ApiResponse<ListItemData<AnchorInfo>>> fetchAnchors(@Query("l") String l, @Query("p") int p, @Query("pagesize") int ps);

    /**
     * Automatically connect to an appropriate anchor
     *
     * @return the information of an appropriate anchor
     */
    @GET("/chat/video/autocall")
    Observable<ApiResponse<AnchorInfo>> fetchAutoCallAnchor();

    /**
     * Get the list of video albums
     *
     * @param uid anchor id
     * @param t   the type of the album
     * @param p   the page index
     * @param ps  the page size
     * @return the list of video albums
     */
    @GET("/user/{uid}/albums")
    Observable<ApiResponse<ListItemData<VideoInfo>>> fetchVideoAlbums(@Path("uid") String uid, @Query("type") String t, @Query("p") int p, @Query("pagesize") int ps);

    /**
     * Same path and query as fetchVideoAlbums, but items are parsed as AnchorAlbum. A null t is
     * omitted from the query.
     */
    @GET("/user/{uid}/albums")
    Call<ApiResponse<ListItemData<AnchorAlbum>>> fetchAnchorAlbums(@Path("uid") String uid,
                                                                   @Query("type") String t,
                                                                   @Query("p") int p,
                                                                   @Query("pagesize") int ps);

    /**
     * Follow the anchor
     *
     * @param uid anchor id
     */
    @POST("/user/{uid}/follow")
    Observable<ApiResponse<String>> followUser(
            @Path("uid") String uid
    );

    /**
     * Unfollow the anchor
     *
     * @param uid anchor id
     */
    @POST("/user/{uid}/unfollow")
    Observable<ApiResponse<String>> unfollowUser(
            @Path("uid") String uid
    );

    /**
     * Like the anchor
     *
     * @param uid anchor id
     */
    @POST("/user/{uid}/like")
    Observable<ApiResponse<UserClickLikeResponse>> likeUser(
            @Path("uid") String uid
    );

    /**
     * Search for anchors
     *
     * @param q  the search query
     * @param p  the page index
     * @param ps the page size
     * @return the list of anchors
     */
    @GET("/search")
    Call<ApiResponse<ListItemData<AnchorInfo>>> searchAnchors(@Query("q") String q, @Query("p") int p, @Query("pagesize") int ps);

    /**
     * Report anchor
     *
     * @param uid    anchor id
     * @param reason the reason for the report
     */
    @POST("/user/{uid}/report")
    @FormUrlEncoded
    Observable<ApiResponse<String>> reportUser(
            @Path("uid") String uid,
            @Field("reasonid") int reasonId,
            @Field("reason") String reason
    );

    /**
     * Add anchor to blacklist
     *
     * @param uid anchor id
     */
    @POST("/user/{uid}/blacklist")
    Observable<ApiResponse<String>> addToBlacklist(@Path("uid") String uid);

    /**
     * Remove anchor from blacklist
     *
     * @param uid anchor id
     */
    @POST("/user/{uid}/unblacklist")
    Observable<ApiResponse<String>> removeFromBlacklist(@Path("uid") String uid);

    /**
     * Sends no p or pagesize, unlike the other list calls here.
     */
    @GET("/my/blacklists")
    Call<ApiResponse<ListItemData<User>>> fetchBlacklist();

    /**
     * Get the list of on-cam anchors
     *
     * @param p  the page index
     * @param ps the page size
     * @return the list of on-cam anchors
     */
    @GET("/anchors/oncam")
    Observable<ApiResponse<ListItemData<MatchAnchorItem>>> fetchOnCamAnchors(@Query("p") int p, @Query("pagesize") int ps);

    /**
     * Also unpaged; the prices come back wrapped in ListItemData.
     */
    @GET("/anchors/price")
    Observable<ApiResponse<ListItemData<UnitPrice>>> fetchUnitPrices();

}
