/*
 * Holds the status text and ApiMessage returned for a visit history sync as plain get/set fields.
 * It has no payload field, and toString prints both values.
 */
package com.alnotro.trueprocure.model;

public class VisitHistorySyncResponse {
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
        return "VisitHistorySyncResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                '}';
    }
}
