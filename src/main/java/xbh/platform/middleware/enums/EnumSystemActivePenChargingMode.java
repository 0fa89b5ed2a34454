/*
 * Sends the pen charging mode through a Parcel as an int ordinal, which CREATOR decodes through
 * values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSystemActivePenChargingMode implements Parcelable {
    ON,
    STANDBY;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSystemActivePenChargingMode> CREATOR = new Creator<EnumSystemActivePenChargingMode>() {
        @Override
        public EnumSystemActivePenChargingMode createFromParcel(Parcel parcel) {
            // ON is read from 0 and STANDBY from 1. Any other int throws
            // ArrayIndexOutOfBoundsException, so both ends need this exact constant order.
            return EnumSystemActivePenChargingMode.values()[parcel.readInt()];
        }

        @Override
        public EnumSystemActivePenChargingMode[] newArray(int size) {
            return new EnumSystemActivePenChargingMode[size];
        }
    };
}
