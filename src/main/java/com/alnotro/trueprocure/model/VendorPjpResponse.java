package com.alnotro.trueprocure.model;

/**
 * Model class for Vendor PJP response.
 * This class maintains the list of properties of the Vendor PJP response.
 */
public class VendorPjpResponse {

    private String status;
    private ApiMessage messages;
    /**
     * Null when the response has no data.
     */
    private VendorPjpData data;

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

    public VendorPjpData getData() {
        return data;
    }

    public void setData(VendorPjpData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VendorPjpResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                ", data=" + data +
                '}';
    }
}
