/*
 * Holds one decoded server reply for menu products: a status string, an ApiMessage with the
 * reply's messages and a MenuProductData payload, each set and read through plain accessors.
 */
package com.alnotro.trueprocure.model;

public class MenuProductResponse {

    private String status;
    private ApiMessage messages;
    private MenuProductData data;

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

    public MenuProductData getData() {
        return data;
    }

    public void setData(MenuProductData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and a missing one prints as null.
        return "MenuProductResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                ", data=" + data +
                '}';
    }
}
