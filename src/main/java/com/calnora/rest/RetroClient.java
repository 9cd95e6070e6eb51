package com.calnora.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend. The base URL comes from the system property calnora.baseUrl, default
 * http://127.0.0.1:8080/ (it must end with "/"). Replies are handed to the screens on the main
 * thread, as Retrofit does on a device. A reply with an error status has no body to hand on, so it
 * reaches the callback's onFailure, as a failed connection does.
 */
public class RetroClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String url = System.getProperty("calnora.baseUrl", "http://127.0.0.1:8080/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = build(url);
        }
        return retrofit;
    }

    static Retrofit build(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        if (!response.isSuccessful()) {
                            response.close();
                            throw new IOException("HTTP " + response.code() + " from " + chain.request().url());
                        }
                        return response;
                    }
                }).build())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
