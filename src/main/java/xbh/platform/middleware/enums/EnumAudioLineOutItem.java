/*
 * Lets the two line-out choices cross a Parcel as their ordinal. writeToParcel writes ordinal(),
 * and CREATOR indexes values() with the int it reads.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumAudioLineOutItem implements Parcelable {
    EARPHONE,
    LINE_OUT;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumAudioLineOutItem> CREATOR = new Creator<EnumAudioLineOutItem>() {
        @Override
        public EnumAudioLineOutItem createFromParcel(Parcel parcel) {
            // Returns the shared constant, so EARPHONE round-trips as 0 and LINE_OUT as 1. Any
            // other int throws ArrayIndexOutOfBoundsException.
            return EnumAudioLineOutItem.values()[parcel.readInt()];
        }

        @Override
        public EnumAudioLineOutItem[] newArray(int size) {
            return new EnumAudioLineOutItem[size];
        }
    };
}
