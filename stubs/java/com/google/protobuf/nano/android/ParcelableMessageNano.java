// Stand-in for the Android half of protobuf-javanano (com.google.protobuf.nano.android), which the
// served protobuf-javanano 3.1.0 jar does not hold. protoc's javanano option parcelable_messages=true
// makes each VCProto message extend this class.
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;

/**
 * A MessageNano that travels in a Parcel as its class name and its serialized bytes.
 */
public abstract class ParcelableMessageNano extends MessageNano implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelableMessageNanoCreator.writeToParcel(getClass(), this, out);
    }
}
