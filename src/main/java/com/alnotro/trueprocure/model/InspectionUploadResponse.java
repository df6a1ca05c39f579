package com.alnotro.trueprocure.model;

/**
 * Answer to an inspection upload: the status text and, on failure, the server's messages.
 */
public class InspectionUploadResponse {

    private String status;
    private ApiMessage messages;

    public String getStatus() {
        return status;
    }

    public ApiMessage getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return "InspectionUploadResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                '}';
    }
}
