package com.calnora.utils;

/**
 * Receiver of RestCalls replies. response is usually the Retrofit Response; url is the request URL,
 * which tells apart the calls a receiver makes.
 */
public interface RestCallBacks {

    void returnResults(Boolean status, Object response, String url);
}
