/*
 * Carries the power-on choice through a Parcel as an ordinal, LASTCHANNEL as 0 and SELECTCHANNEL
 * as 1, decoded by CREATOR through values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSourcePowerOnItem implements Parcelable {
    LASTCHANNEL,
    SELECTCHANNEL,
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSourcePowerOnItem> CREATOR = new Creator<EnumSourcePowerOnItem>() {
        @Override
        public EnumSourcePowerOnItem createFromParcel(Parcel parcel) {
            // Any int other than 0 or 1 throws ArrayIndexOutOfBoundsException. The result is the
            // shared constant, not a new object.
            return EnumSourcePowerOnItem.values()[parcel.readInt()];
        }

        @Override
        public EnumSourcePowerOnItem[] newArray(int size) {
            return new EnumSourcePowerOnItem[size];
        }
    };
}
