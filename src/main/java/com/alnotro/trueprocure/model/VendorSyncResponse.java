/*
 * Holds the status text, ApiMessage and VendorResponseData of a vendor sync reply as plain get/set
 * fields with no checks or logic of their own.
 */
package com.alnotro.trueprocure.model;

public class VendorSyncResponse {
    private String status;
    private ApiMessage messages;
    private VendorResponseData data;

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

    public VendorResponseData getData() {
        return data;
    }

    public void setData(VendorResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints all three fields, each through its own toString, so nested messages and data
        // appear inline.
        return "VendorSyncResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                ", data=" + data +
                '}';
    }
}
