/*
 * Writes a display preset to a Parcel as its ordinal and reads it back by indexing values(), so
 * sender and receiver must share the constant order.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumDisplayPresetItem implements Parcelable {
    NORMAL,
    DYNAMIC,
    VIVID,
    SOFT,
    USER;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumDisplayPresetItem> CREATOR = new Creator<EnumDisplayPresetItem>() {
        @Override
        public EnumDisplayPresetItem createFromParcel(Parcel parcel) {
            // NORMAL maps to 0 and USER to 4. An int outside 0 to 4 throws
            // ArrayIndexOutOfBoundsException rather than returning null.
            return EnumDisplayPresetItem.values()[parcel.readInt()];
        }

        @Override
        public EnumDisplayPresetItem[] newArray(int size) {
            return new EnumDisplayPresetItem[size];
        }
    };
}
