/*
 * Sends GET requests through Volley and forwards each result, whether body or error, to the single
 * listener given at construction.
 */
package app.network.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class StringRequestSender {

    private RequestQueue requestQueue;
    private ResponseListener listener;

    public StringRequestSender(Context context, ResponseListener listener){
        // Each sender builds its own request queue from the context, so requests from different
        // senders never share a queue.
        this.requestQueue = Volley.newRequestQueue(context);
        this.listener = listener;
    }

    public void load(String requestUrl) {

        // A GET; the two callbacks route success and failure to the listener.
        Request<String> stringRequest = new StringRequest(
                Request.Method.GET,
                requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(error);
                    }
                });

        // Sets a 60000 ms timeout, one retry and a multiplier of 1.0; Volley grows the timeout by
        // timeout times multiplier, so the retry waits 60000 + 60000 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
