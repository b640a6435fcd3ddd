package com.fendelix.chat.data.api;

import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.billing.CoinsOutItem;
import com.fendelix.chat.data.model.billing.PayChannelsResponse;
import com.fendelix.chat.data.model.billing.QueryOrderStatus;
import com.fendelix.chat.data.model.billing.RechargeItem;
import com.fendelix.chat.data.model.billing.WebPayCreateOrderResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Interface related to billing
 */
public interface BillingApi {
    /**
     * Get recharge orders
     *
     * @return the list of recharge orders
     */
    @GET("/pay/orders")
    Call<ApiResponse<ListItemData<RechargeItem>>> fetchRechargeOrders(@Query("p") int pageIndex, @Query("pagesize") int pagesize);

    /**
     * Get the consumption record of the account, that is, the flow of coins
     *
     * @return the list of consumption records
     */
    @GET("/my/records")
    Call<ApiResponse<ListItemData<CoinsOutItem>>> fetchCoinRecords(@Query("p") int pageIndex, @Query("pagesize") int pagesize, @Query("t") int t);

    /**
     * Get a list of available payment channels
     */
    @GET("/pay/channel")
    Observable<ApiResponse<PayChannelsResponse>> fetchPayChannels(
            @Query("currency") String currency,
            @Query("debug") String debug);


    /**
     * Query order status
     */
    @GET("/pay/queryorder")
    Observable<ApiResponse<ArrayList<QueryOrderStatus>>> queryOrderStatus(
            @Query("trade_sn") String tradeSn);

    /**
     * Has the server verify a Google Play purchase
     */
    @POST("/pay/iap/receipt/verify/googleplay")
    @FormUrlEncoded
    Observable<ApiResponse<String>> verifyGooglePlayReceipt(
            @Field("type") String type,
            @Field("sku") String sku,
            @Field("purchaseToken") String purchaseToken,
            @Field("originalJson") String originalJson
    );

    /**
     * Prepare a web payment order
     */
    @GET("/pay/prepare")
    Observable<ApiResponse<WebPayCreateOrderResponse>> prepareWebPayOrder(@QueryMap Map<String, Object> params);

}
