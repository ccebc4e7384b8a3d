package app.network.request;

import c.a.a.t;

/**
 * Receives either the response body or the error of a request.
 */
public interface ResponseListener{
    void onResponse(String response);
    void onError(t error);
}
