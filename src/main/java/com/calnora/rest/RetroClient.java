package com.calnora.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the backend. The base URL comes from the system property calnora.baseUrl, default
 * http://127.0.0.1:8080/ (it must end with "/").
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
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
