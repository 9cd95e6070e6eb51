package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Common reply: status (1 success) and message. object is not on the wire: RestCalls attaches the
 * request (or list position) that produced the reply.
 */
public class GeneralResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    private transient Object object;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
