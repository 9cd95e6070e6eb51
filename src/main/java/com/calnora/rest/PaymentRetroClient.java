package com.calnora.rest;

import retrofit2.Retrofit;

/**
 * Retrofit for the payment provider: the system property calnora.paymentUrl when set, else url.
 */
public class PaymentRetroClient {

    public static Retrofit getClient(String url) {
        return RetroClient.build(System.getProperty("calnora.paymentUrl", url));
    }
}
