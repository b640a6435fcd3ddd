package com.fendelix.chat.util.network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * The one Retrofit every API interface is created from: fastjson for the replies, RxJava 3 for the
 * interfaces that return Rx types. The server's base URL is the system property "api.base.url",
 * http://127.0.0.1:8080/ when it is not set; it is read on each call, so it can be changed at run
 * time. While a user is signed in, every request carries the session token in a "token" header
 * (a header, so that it never meets the form field "token" of /device/token).
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "api.base.url";

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * The signed-in user's session token; UserCenter keeps it current.
     */
    public static volatile String token;

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        HttpUrl baseUrl = HttpUrl.get(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
        if (retrofit == null || !retrofit.baseUrl().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                        Request request = chain.request();
                        String current = token;
                        if (current == null || current.isEmpty()) {
                            return chain.proceed(request);
                        }
                        return chain.proceed(request.newBuilder().header("token", current).build());
                    }).build())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
