// Stand-in for the intent builder's start handler (com.omega_r.libs.omegaintentbuilder.handlers,
// not served here): e() offers the intent through a chooser.
package com.omega_r.libs.omegaintentbuilder.handlers;

import android.content.Context;
import android.content.Intent;

public class b_2 {

    private final Context context;
    private final Intent intent;

    public b_2(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void e() {
        context.startActivity(Intent.createChooser(intent, null));
    }
}
