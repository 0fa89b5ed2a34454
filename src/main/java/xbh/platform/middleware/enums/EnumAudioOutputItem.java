/*
 * Sends one of three audio output choices through a Parcel as an int ordinal, which CREATOR
 * decodes through values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumAudioOutputItem implements Parcelable {
    BOTH,
    EXTERNAL,
    INTERNAL,;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumAudioOutputItem> CREATOR = new Creator<EnumAudioOutputItem>() {
        @Override
        public EnumAudioOutputItem createFromParcel(Parcel parcel) {
            // BOTH is 0, EXTERNAL is 1 and INTERNAL is 2. Reordering the constants changes what an
            // already written int means to the reader.
            return EnumAudioOutputItem.values()[parcel.readInt()];
        }

        @Override
        public EnumAudioOutputItem[] newArray(int size) {
            return new EnumAudioOutputItem[size];
        }
    };
}
