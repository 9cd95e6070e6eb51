/*
 * Holds the access_token string that Gson reads from a token reply.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class AccessTokenDTO {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
