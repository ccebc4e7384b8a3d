// Stand-in (com.google.firebase.auth.api.model, not served here): a sign-in answer, parcelled as
// its one value.
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateAuthUriResponse implements Parcelable {

    public static final Creator<CreateAuthUriResponse> CREATOR = new Creator<CreateAuthUriResponse>() {
        @Override
        public CreateAuthUriResponse createFromParcel(Parcel in) {
            return new CreateAuthUriResponse(in.readString());
        }

        @Override
        public CreateAuthUriResponse[] newArray(int size) {
            return new CreateAuthUriResponse[size];
        }
    };

    public final String value;

    public CreateAuthUriResponse(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value);
    }
}
