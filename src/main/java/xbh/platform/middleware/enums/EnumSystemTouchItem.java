package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels as its ordinal, in the order of com.talrarex.sdk.System.SystemTouchItem. The order must
 * match on both sides.
 */
public enum EnumSystemTouchItem implements Parcelable {
    /**
     * Reordering or inserting constants changes the ints on the wire. New items go at the end, on
     * both sides at once.
     */
    ACTIVE_PEN,
    ALL,
    EMR_PEN,
    IR,
    PC,
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The receiver maps this int back through values() in the same order.
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSystemTouchItem> CREATOR = new Creator<EnumSystemTouchItem>() {
        @Override
        public EnumSystemTouchItem createFromParcel(Parcel parcel) {
            // An int outside 0..4 throws ArrayIndexOutOfBoundsException.
            return EnumSystemTouchItem.values()[parcel.readInt()];
        }

        @Override
        public EnumSystemTouchItem[] newArray(int size) {
            return new EnumSystemTouchItem[size];
        }
    };
}
