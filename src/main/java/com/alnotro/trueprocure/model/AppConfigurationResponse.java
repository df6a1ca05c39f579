/*
 * Plain holder for a response made of a status string, an ApiMessage and a list of
 * AppConfigurationData entries, read and written through getters and setters.
 */
package com.alnotro.trueprocure.model;

import java.util.ArrayList;
import java.util.List;

public class AppConfigurationResponse {

    private String status;
    private ApiMessage messages;
    /**
     * Starts empty, so getData is non-null unless setData stores null.
     */
    private List<AppConfigurationData> data=new ArrayList<>();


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

    public List<AppConfigurationData> getData() {
        return data;
    }

    public void setData(List<AppConfigurationData> data) {
        this.data = data;
    }
}
