/*
 * Writes one of three USB choices to a Parcel as its ordinal and restores it in CREATOR by
 * indexing values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSourceUSBItem implements Parcelable {
    ANDROID,
    PC,
    WITH_SOURCE,
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSourceUSBItem> CREATOR = new Creator<EnumSourceUSBItem>() {
        @Override
        public EnumSourceUSBItem createFromParcel(Parcel parcel) {
            // ANDROID is 0, PC is 1 and WITH_SOURCE is 2. Reordering these constants changes the
            // meaning of ints already written.
            return EnumSourceUSBItem.values()[parcel.readInt()];
        }

        @Override
        public EnumSourceUSBItem[] newArray(int size) {
            return new EnumSourceUSBItem[size];
        }
    };
}
