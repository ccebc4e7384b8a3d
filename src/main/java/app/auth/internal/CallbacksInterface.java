/*
 * Defines the Binder callback contract for auth results, plus the stub that receives those calls.
 * A remote caller sends a transaction code. CallbacksStub.onTransact checks the interface token,
 * unmarshals any Parcelable arguments and dispatches to one of the seven abstract callbacks, which
 * a subclass implements. Codes 1 to 7 map in turn to the token, token-and-user, auth URI, success,
 * status, finished and cancelled callbacks.
 */
package app.auth.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.api.model.CreateAuthUriResponse;
import com.google.firebase.auth.api.model.GetAccountInfoUser;
import com.google.firebase.auth.api.model.GetTokenResponse;

public interface CallbacksInterface extends IInterface {

    void onCancelled();
    void onCreateAuthUri(CreateAuthUriResponse response);
    void onFinished();
    void onGetTokenAndUser(GetTokenResponse tokenResponse, GetAccountInfoUser accountInfoUser);
    void onGetTokenResponse(GetTokenResponse response);
    void onSuccess();
    void onStatus(Status status);

    abstract class CallbacksStub extends Binder implements CallbacksInterface {

        public CallbacksStub() {
            // Registers this object under the descriptor string, so queryLocalInterface with that
            // descriptor returns this object itself.
            attachInterface(this, "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; it is answered at the end
            // by writing the descriptor into the reply.
            if (code != INTERFACE_TRANSACTION) {
                Status status = null;
                CreateAuthUriResponse response = null;
                GetAccountInfoUser user = null;
                GetTokenResponse tokenResponse = null;

                switch (code) {
                    case 1:
                        // Each case calls enforceInterface before reading any arguments, so a call
                        // whose sender did not write this same descriptor first is rejected.
                        data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                        // Each Parcelable argument is preceded by an int flag. Zero means null was
                        // sent, and the callback gets null; any other value means the object
                        // follows.
                        if (data.readInt() != 0) {
                            tokenResponse = GetTokenResponse.CREATOR.createFromParcel(data);
                        }
                        onGetTokenResponse(tokenResponse);
                        return true;
                    case 2:
                        data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                        if (data.readInt() != 0) {
                            tokenResponse = GetTokenResponse.CREATOR.createFromParcel(data);
                        }
                        // The arguments must be read in the order they were written, token first
                        // and then user, because each flag sits directly before its own object.
                        if (data.readInt() != 0) {
                            user = GetAccountInfoUser.CREATOR.createFromParcel(data);
                        }
                        onGetTokenAndUser(tokenResponse, user);
                        return true;
                    case 3:
                        data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                        if (data.readInt() != 0) {
                            response = CreateAuthUriResponse.CREATOR.createFromParcel(data);
                        }
                        onCreateAuthUri(response);
                        return true;
                    case 4:
                        data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                        // Codes 4, 6 and 7 carry no arguments beyond the descriptor.
                        onSuccess();
                        return true;
                    case 5:
                        data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                        if (data.readInt() != 0) {
                            status = Status.CREATOR.createFromParcel(data);
                        }
                        onStatus(status);
                        return true;
                    case 6:
                        data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                        onFinished();
                        return true;
                    case 7:
                        data.enforceInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                        onCancelled();
                        return true;
                }
                // Any code outside 1 to 7 goes to Binder's default handling, which returns false
                // for codes it does not recognise.
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
            // Returning true tells the caller that the descriptor query was handled.
            return true;
        }
    }
}
