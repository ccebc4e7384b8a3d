/*
 * Type adapter for StringList values, registered with the converter builder and given the finished
 * converter through attach.
 */
package app.auth.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.internal.zzaob;
import com.google.android.gms.internal.zzaot;
import com.google.firebase.auth.api.model.StringList;

public class StringListAdapter extends zzaot<StringList> {

    public void attach(zzaob gson) {
        zzac.zzy(gson);
    }
}
