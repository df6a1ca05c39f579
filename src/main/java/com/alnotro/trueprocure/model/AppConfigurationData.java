package com.alnotro.trueprocure.model;

import com.google.gson.annotations.SerializedName;

/**
 * One configuration entry, a name such as "tsp_module" with a value such as "enabled".
 */
public class AppConfigurationData {

    @SerializedName("name")
    private String configurationName;

    @SerializedName("value")
    private String configurationValue;

    public String getConfigurationName() {
        return configurationName;
    }

    public String getConfigurationValue() {
        return configurationValue;
    }
}
