package app.network.request;

import android.content.Context;

import c.a.a.e_2;
import c.a.a.n;
import c.a.a.o;
import c.a.a.t;
import c.a.a.v.l;
import c.a.a.v.m;

/**
 * Sends GET requests through a shared queue and forwards the outcome to one listener.
 */
public class StringRequestSender {

    private n requestQueue;
    private ResponseListener listener;

    public StringRequestSender(Context context, ResponseListener listener){
        // One queue is built per sender from the given context.
        this.requestQueue = m.a(context);
        this.listener = listener;
    }

    public void load(String requestUrl) {

        // Method 0 is a GET; the two callbacks route success and failure to the listener.
        c.a.a.m<String> stringRequest = new l(
                0,
                requestUrl,
                new o.b_2<String>() {
                    @Override
                    public void a(String response) {
                        listener.onResponse(response);
                    }
                },
                new o.a_2() {
                    @Override
                    public void a(t error) {
                        listener.onError(error);
                    }
                });

        // Allows a 60000 ms timeout with one retry and a backoff multiplier of 1.0.
        stringRequest.e0(new e_2(60000, 1, 1.0f));
        requestQueue.a(stringRequest);
    }
}
