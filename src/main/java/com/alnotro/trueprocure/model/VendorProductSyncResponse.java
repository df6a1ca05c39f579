package com.alnotro.trueprocure.model;

/**
 * Model class for vendor product sync response.
 * This class maintains the list of properties of the vendor product sync response.
 */
public class VendorProductSyncResponse {

    /**
     * Gson matches fields by name. data holds one vendor with its products, not a list of vendors.
     */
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

    /**
     * Null when the response carries no data.
     */
    public VendorResponseData getData() {
        return data;
    }

    public void setData(VendorResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VendorProductSyncResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                ", data=" + data +
                '}';
    }
}
