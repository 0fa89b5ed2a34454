/*
 * Codes the interface kind as an ordinal for Parcel transfer, ETHERNET as 0 and WIFI as 1, and
 * CREATOR decodes it through values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumNetworkInterfaceItem implements Parcelable {
    ETHERNET,
    WIFI,;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // EntityNetworkSettings does not go through this method. It writes the constant with
        // writeSerializable, which stores the name instead.
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumNetworkInterfaceItem> CREATOR = new Creator<EnumNetworkInterfaceItem>() {
        @Override
        public EnumNetworkInterfaceItem createFromParcel(Parcel parcel) {
            return EnumNetworkInterfaceItem.values()[parcel.readInt()];
        }

        @Override
        public EnumNetworkInterfaceItem[] newArray(int size) {
            return new EnumNetworkInterfaceItem[size];
        }
    };
}
