/*
 * Generic callback: a typed response on success, or an error code and message.
 */
package com.alnotro.trueprocure.interfaces;

public interface ResponseListener<T> {
    void onResponseReceive(T response);
    void onError(int errorCode,String errorMessage);
}
