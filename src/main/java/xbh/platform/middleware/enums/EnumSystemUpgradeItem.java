package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels as its ordinal, in the order of com.talrarex.sdk.System.SystemUpgradeItem. The order must
 * match on both sides.
 */
public enum EnumSystemUpgradeItem implements Parcelable {
    /**
     * Reordering or inserting constants changes the ints on the wire. New items go at the end, on
     * both sides at once.
     */
    MCU,
    TOUCH,
    SCALER,
    OVERLAYCHIP,
    ANDROID_OTA,
    ANDROID_FULL,
    USB_UPDATE,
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

    public static Creator<EnumSystemUpgradeItem> CREATOR = new Creator<EnumSystemUpgradeItem>() {
        @Override
        public EnumSystemUpgradeItem createFromParcel(Parcel parcel) {
            // An int outside 0..6 throws ArrayIndexOutOfBoundsException.
            return EnumSystemUpgradeItem.values()[parcel.readInt()];
        }

        @Override
        public EnumSystemUpgradeItem[] newArray(int size) {
            return new EnumSystemUpgradeItem[size];
        }
    };
}
