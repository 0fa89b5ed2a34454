/*
 * Passes a color temperature choice through a Parcel as its ordinal, and CREATOR turns the int
 * back into the same shared constant.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumDisplayColorTempItem implements Parcelable {
    COOL,
    NATURE,
    WARM,
    USER;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumDisplayColorTempItem> CREATOR = new Creator<EnumDisplayColorTempItem>() {
        @Override
        public EnumDisplayColorTempItem createFromParcel(Parcel parcel) {
            // Valid ints run from 0 for COOL through 3 for USER. Appending new constants at the
            // end keeps every existing int meaning the same constant.
            return EnumDisplayColorTempItem.values()[parcel.readInt()];
        }

        @Override
        public EnumDisplayColorTempItem[] newArray(int size) {
            return new EnumDisplayColorTempItem[size];
        }
    };
}
