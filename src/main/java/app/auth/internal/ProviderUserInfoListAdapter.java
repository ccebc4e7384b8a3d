/*
 * Type adapter for ProviderUserInfoList, registered in JsonConverterFactory and given the built
 * converter through attach afterwards.
 */
package app.auth.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzaob;
import com.google.android.gms.internal.zzaot;
import com.google.firebase.auth.api.model.ProviderUserInfoList;

public class ProviderUserInfoListAdapter extends zzaot<ProviderUserInfoList> {

    public void attach(zzaob gson) {
        zzac.zzy(gson);
    }
}
