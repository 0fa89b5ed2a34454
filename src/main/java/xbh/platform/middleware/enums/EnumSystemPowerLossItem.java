/*
 * Encodes the power-loss choice for a Parcel as its ordinal, which CREATOR maps back through
 * values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSystemPowerLossItem implements Parcelable {
    LAST_STATE,
    OFF,
    ON;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSystemPowerLossItem> CREATOR = new Creator<EnumSystemPowerLossItem>() {
        @Override
        public EnumSystemPowerLossItem createFromParcel(Parcel parcel) {
            // LAST_STATE is 0, OFF is 1 and ON is 2. OFF and ON hold different ordinals here than
            // in EnumSourcePCItem, so an int only has meaning within its own enum.
            return EnumSystemPowerLossItem.values()[parcel.readInt()];
        }

        @Override
        public EnumSystemPowerLossItem[] newArray(int size) {
            return new EnumSystemPowerLossItem[size];
        }
    };
}
