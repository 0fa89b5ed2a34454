/*
 * Sends an input source choice through a Parcel as its ordinal among twelve constants, and CREATOR
 * reads it back through values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSourceItem implements Parcelable {
    HDMI1,
    HDMI2,
    HDMI3,
    HDMI4,
    OPS,
    DP,
    VGA,
    YPbPr,
    AV,
    ANDROID,
    WHITE_BOARD,
    FRONT_HDMI
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSourceItem> CREATOR = new Creator<EnumSourceItem>() {
        @Override
        public EnumSourceItem createFromParcel(Parcel parcel) {
            // HDMI1 is 0 and FRONT_HDMI is 11. An int past 11 throws
            // ArrayIndexOutOfBoundsException, and inserting a constant shifts every later index.
            return EnumSourceItem.values()[parcel.readInt()];
        }

        @Override
        public EnumSourceItem[] newArray(int size) {
            return new EnumSourceItem[size];
        }
    };
}
