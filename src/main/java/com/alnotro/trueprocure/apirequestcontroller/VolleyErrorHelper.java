/*
 * Turns a Volley failure into a short message for the user. getMessage sorts the error by type:
 * timeouts first, then server and auth failures, then network failures, and anything else gets the
 * generic text. Server and auth failures go on to handleServerError, which picks one of the fixed
 * strings above by HTTP status code. All methods are static and keep no state.
 */
package com.alnotro.trueprocure.apirequestcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import java.net.HttpURLConnection;

public class VolleyErrorHelper {

    private static final String ERROR_NO_INTERNET = "error in network connection";
    private static final String ERROR_SERVER_DOWN = "server is not reachable";
    private static final String ERROR_SERVER_DOWN401 = "API authentication failed.";
    private static final String ERROR_SERVER_DOWN403 = " access to the resource is forbidden";
    private static final String ERROR_SERVER_DOWN404 = "the requested resource is no longer available";
    private static final String ERROR_SERVER_DOWN422 = "unable to process entity";
    private static final String ERROR_SERVER_DOWN500 = "the requested resource is no longer available";
    private static final String ERROR_SERVER_DOWN503 = "the web server isn\u2019t available";
    private static final String ERROR_SERVER_DOWN504 = "gateway timeout occur";
    private static final String ERROR_SERVER_DOWN_DEFAULT = "oops!!!server is not reachable";
    private static final String ERROR_OTHERS = "internal error occur";

    /**
     * Accepts any object, so a null or non-Volley value matches none of the checks and gets
     * ERROR_OTHERS. For example, a NoConnectionError returns ERROR_NO_INTERNET, and a ServerError
     * with status 404 returns ERROR_SERVER_DOWN404.
     */
    public static String getMessage(Object error) {
        if (error instanceof TimeoutError) {
            return ERROR_SERVER_DOWN;
        } else if (isServerProblem(error)) {
            return handleServerError(error);
        } else if (isNetworkProblem(error)) {
            return ERROR_NO_INTERNET;
        }
        return ERROR_OTHERS;
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Only these two types lead to handleServerError, which is what lets its cast to VolleyError
     * hold.
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    private static String handleServerError(Object err) {
        VolleyError error = (VolleyError) err;
        String message;
        NetworkResponse networkResponse = error.networkResponse;
        // Without a network response there is no status code to switch on, so the generic text is
        // returned.
        if (networkResponse != null) {
            switch (networkResponse.statusCode) {
                // For 401 the error's own message is used when it is present, otherwise the fixed
                // authentication text. If reading the message throws, the exception goes to
                // Crashlytics and the fixed text is kept.
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    message = ERROR_SERVER_DOWN401;
                    try {
                        if (error.getMessage() != null) {
                            message = error.getMessage();
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                    }
                    return message;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    return ERROR_SERVER_DOWN403;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return ERROR_SERVER_DOWN404;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    return ERROR_SERVER_DOWN500;
                case HttpURLConnection.HTTP_UNAVAILABLE:
                    return ERROR_SERVER_DOWN503;
                case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                    return ERROR_SERVER_DOWN504;
                // HttpURLConnection has no named constant for 422, so the literal is used.
                case 422:
                    return ERROR_SERVER_DOWN422;
                // Any status not listed above, such as 400 or 502, gets the default text.
                default:
                    return ERROR_SERVER_DOWN_DEFAULT;
            }
        } else {
            return ERROR_OTHERS;
        }
    }
}
