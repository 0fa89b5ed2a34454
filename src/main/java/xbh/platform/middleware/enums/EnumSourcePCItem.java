/*
 * Encodes one of four power states for a Parcel as its ordinal, and CREATOR restores the constant
 * by indexing values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSourcePCItem implements Parcelable {
    OFF,
    SLEEP,
    HIBERNATE,
    ON,
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSourcePCItem> CREATOR = new Creator<EnumSourcePCItem>() {
        @Override
        public EnumSourcePCItem createFromParcel(Parcel parcel) {
            // OFF is read from 0 and ON from 3. The reader must be built with the same constant
            // order as the writer.
            return EnumSourcePCItem.values()[parcel.readInt()];
        }

        @Override
        public EnumSourcePCItem[] newArray(int size) {
            return new EnumSourcePCItem[size];
        }
    };
}
