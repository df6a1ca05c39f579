/*
 * Holds the status text and ApiMessage returned for a work status sync as plain get/set fields. It
 * carries no data payload, and toString prints both values.
 */
package com.alnotro.trueprocure.model;

public class WorkStatusSyncResponse {
    private String status;
    private ApiMessage messages;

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

    @Override
    public String toString() {
        return "WorkStatusSyncResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                '}';
    }
}
