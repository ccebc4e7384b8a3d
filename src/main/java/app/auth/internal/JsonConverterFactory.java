/*
 * Builds the converter used for the auth API models. It excludes static, transient and volatile
 * fields, adds a no-op interceptor and registers three list type adapters, then builds. Each
 * adapter is created first and registered, and only after the build is it given the finished
 * converter through attach.
 */
package app.auth.internal;

import com.google.android.gms.internal.zzanx;
import com.google.android.gms.internal.zzaob;
import com.google.android.gms.internal.zzaoc;
import com.google.firebase.auth.api.model.GetAccountInfoUserList;
import com.google.firebase.auth.api.model.ProviderUserInfoList;
import com.google.firebase.auth.api.model.StringList;

import java.lang.reflect.Modifier;

public class JsonConverterFactory {

    public static zzaob createGson() {
        // The adapters are kept in locals so that the same instances can be registered with the
        // builder and attached afterwards.
        AccountInfoUserListAdapter accountInfoAdapter = new AccountInfoUserListAdapter();
        StringListAdapter stringListAdapter = new StringListAdapter();
        ProviderUserInfoListAdapter providerInfoAdapter = new ProviderUserInfoListAdapter();

        // Excluded field modifiers
        zzaob gson = new zzaoc()
                .zzf(new int[]{Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE})
                .aO()
                .zza(new zzanx[]{new NoOpInterceptor()})
                .zza(GetAccountInfoUserList.class, accountInfoAdapter)
                .zza(StringList.class, stringListAdapter)
                .zza(ProviderUserInfoList.class, providerInfoAdapter)
                .aP();

        // These calls must follow aP(), the build step, because before it there is no converter to
        // pass.
        accountInfoAdapter.attach(gson);
        stringListAdapter.attach(gson);
        providerInfoAdapter.attach(gson);

        return gson;
    }
}
