/*
 * Callback delivering a LocationServiceData together with a String action identifier.
 */
package com.alnotro.trueprocure.interfaces;

import com.alnotro.trueprocure.model.LocationServiceData;

public interface RetrieveLocation {
    void locationRetrieved(LocationServiceData locationData,String actionId);
}
