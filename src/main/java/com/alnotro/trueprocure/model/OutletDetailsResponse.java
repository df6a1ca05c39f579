/*
 * Holds a decoded outlet-details reply made of a status string, an ApiMessage and the OutletDetail
 * payload. It implements Serializable, so it can be passed wherever Java serialization is used.
 */
package com.alnotro.trueprocure.model;

import java.io.Serializable;

public class OutletDetailsResponse implements Serializable {

    private String status;
    private ApiMessage messages;
    private OutletDetail data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ApiMessage getMessages() {
        return messages;
    }

    public void setMessages(ApiMessage messages) {
        this.messages = messages;
    }

    public OutletDetail getData() {
        return data;
    }

    public void setData(OutletDetail data) {
        this.data = data;
    }
}
