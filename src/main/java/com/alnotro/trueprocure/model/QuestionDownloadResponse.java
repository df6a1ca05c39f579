/*
 * Wraps one question download reply as a status string, an ApiMessage and a QuestionDownloadData
 * payload, each read and written through plain accessors.
 */
package com.alnotro.trueprocure.model;

public class QuestionDownloadResponse {

    private String status;
    private ApiMessage messages;
    private QuestionDownloadData data;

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

    public QuestionDownloadData getData() {
        return data;
    }

    public void setData(QuestionDownloadData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the payload through QuestionDownloadData.toString, which includes the count and
        // every question in the list.
        return "QuestionDownloadResponse{" +
                "status='" + status + '\'' +
                ", messages=" + messages +
                ", data=" + data +
                '}';
    }
}
