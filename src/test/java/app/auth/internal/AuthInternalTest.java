/*
 * Robolectric tests of the auth internals: the callbacks stub's transaction dispatch,
 * CredentialRequestFactory, and the options builder. The first test sends hand-built parcels to a
 * recording stub and checks the calls it logs, in order. The others check that a request keeps the
 * credential it was made from, and that unsupported input throws IllegalArgumentException.
 */
package app.auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.a_2;
import com.google.firebase.auth.api.model.CreateAuthUriResponse;
import com.google.firebase.auth.api.model.GetAccountInfoUser;
import com.google.firebase.auth.api.model.GetTokenResponse;
import com.google.firebase.auth.d_2;
import com.google.firebase.auth.n;
import com.google.firebase.auth.o;
import com.google.firebase.auth.r;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthInternalTest {

    /**
     * Written first in every parcel sent, and expected back as the answer to the descriptor query.
     */
    private static final String DESCRIPTOR = "com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks";

    /** Writes each callback it gets as one line. */
    private static class Recorder extends CallbacksInterface.CallbacksStub {
        /**
         * Calls in arrival order; the test compares the whole list at once.
         */
        final List<String> calls = new ArrayList<>();

        public void onCancelled() { calls.add("cancelled"); }
        public void onCreateAuthUri(CreateAuthUriResponse response) { calls.add("uri " + (response == null ? null : response.value)); }
        public void onFinished() { calls.add("finished"); }
        public void onGetTokenAndUser(GetTokenResponse token, GetAccountInfoUser user) {
            calls.add("token+user " + (token == null ? null : token.value) + " " + (user == null ? null : user.value));
        }
        public void onGetTokenResponse(GetTokenResponse response) { calls.add("token " + (response == null ? null : response.value)); }
        public void onSuccess() { calls.add("success"); }
        public void onStatus(Status status) { calls.add("status " + (status == null ? null : status.statusCode)); }
    }

    /** Sends one transaction with the interface token and the given (marker, value) arguments. */
    private static boolean send(Recorder stub, int code, Object... markersAndValues) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        for (Object o : markersAndValues) {
            // Integers go in as ints, which serve as presence markers: 1 means a value follows and
            // 0 means null, as the expected calls show. Anything else is written as a string.
            if (o instanceof Integer) {
                data.writeInt((Integer) o);
            } else {
                data.writeString((String) o);
            }
        }
        // A fresh empty reply parcel is passed, and the result tells whether the stub handled the
        // code.
        return stub.transact(code, data, Parcel.obtain(), 0);
    }

    @Test
    public void theStubDispatchesEachCodeWithItsParcelledArgumentsAndAnswersTheDescriptorQuery() throws Exception {
        Recorder stub = new Recorder();
        // Codes 1 to 7 map to token, token+user, uri, success, status, finished and cancelled, as
        // the expected list shows.
        send(stub, 1, 1, "t1");
        send(stub, 1, 0);
        // For code 2, the first marker 0 makes the token null, and the second marker 1 has "u2"
        // read as the user.
        send(stub, 2, 0, 1, "u2");
        send(stub, 3, 1, "uri3");
        send(stub, 4);
        Parcel status = Parcel.obtain();
        status.writeInterfaceToken(DESCRIPTOR);
        status.writeInt(1);
        // The Status writes itself after its 1 marker, so the stub reads it back with the same
        // code.
        new Status(16).writeToParcel(status, 0);
        stub.transact(5, status, Parcel.obtain(), 0);
        send(stub, 6);
        send(stub, 7);
        assertEquals(List.of("token t1", "token null", "token+user null u2", "uri uri3", "success", "status 16",
                "finished", "cancelled"), stub.calls);

        Parcel reply = Parcel.obtain();
        // This code is answered by writing the descriptor to the reply rather than by calling a
        // callback, and the call still returns true.
        assertTrue(stub.transact(1598968902, Parcel.obtain(), reply, 0));
        // The reply is rewound before its string is read back.
        reply.setDataPosition(0);
        assertEquals(DESCRIPTOR, reply.readString());
        assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));
    }

    @Test
    public void eachCredentialKindMakesItsRequestAndAnotherKindIsRefused() {
        for (a_2 credential : new a_2[] {new o(), new d_2(), new r(), new n()}) {
            // Each of the four credential classes must come back as the very same object inside
            // its request.
            assertSame(credential, CredentialRequestFactory.toVerifyAssertionRequest(credential).credential);
        }
        // An anonymous subclass matches none of the four classes and is refused.
        assertThrows(IllegalArgumentException.class, () -> CredentialRequestFactory.toVerifyAssertionRequest(new a_2() {}));
    }

    @Test
    public void theOptionsBuilderRefusesAnEmptyKey() {
        assertThrows(IllegalArgumentException.class, () -> new AuthApi.AuthApiOptions.Builder(""));
        // A non-empty key must build without throwing.
        new AuthApi.AuthApiOptions.Builder("key").build();
    }
}
