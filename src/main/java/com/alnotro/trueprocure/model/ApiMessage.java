package com.alnotro.trueprocure.model;

import java.io.Serializable;

/**
 * The "messages" part of a server response. Response envelopes that are Serializable hold it, so
 * it is Serializable too.
 */
public class ApiMessage implements Serializable {

    /**
     * Null when the server sends no code. 406 is the code the sync callers check for.
     */
    private Integer status_code;
    private String simple_message;

    public Integer getStatus_code() {
        return status_code;
    }

    public String getSimple_message() {
        return simple_message;
    }

    @Override
    public String toString() {
        return "ApiMessage{" +
                "status_code=" + status_code +
                ", simple_message='" + simple_message + '\'' +
                '}';
    }
}
