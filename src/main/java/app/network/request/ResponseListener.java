/*
 * Callback pair that receives either a request's response body or its Volley error.
 */
package app.network.request;

import com.android.volley.VolleyError;

public interface ResponseListener{
    void onResponse(String response);
    void onError(VolleyError error);
}
