/*
 * Wraps a server reply about one contract: a status string, an ApiMessage with messages, and the
 * Contracts record in data, all set and read through plain accessors and printed by toString.
 */
package com.alnotro.trueprocure.model;

public class ContractsResponse {

    private String status;
    private ApiMessage messages;
    private Contracts data;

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

    public Contracts getData() {
        return data;
    }

    public void setData(Contracts data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ContractsResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                ", data=" + data +
                '}';
    }
}
