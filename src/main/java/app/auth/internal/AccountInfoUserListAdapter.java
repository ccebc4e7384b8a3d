/*
 * Type adapter for GetAccountInfoUserList values, registered with the converter that
 * JsonConverterFactory builds.
 */
package app.auth.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzaob;
import com.google.android.gms.internal.zzaot;
import com.google.firebase.auth.api.model.GetAccountInfoUserList;

public class AccountInfoUserListAdapter extends zzaot<GetAccountInfoUserList> {

    /**
     * The converter is handed over here after it is built, because the adapter must be registered
     * before that converter exists.
     */
    public void attach(zzaob gson) {
        zzac.zzy(gson);
    }
}
