/*
 * Encodes the five audio presets for a Parcel as ordinals 0 to 4, and CREATOR maps the int back
 * through values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumAudioPresetItem implements Parcelable {
    CLASSROOM,
    MEETING,
    MOVIE,
    STANDARD,
    USER;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumAudioPresetItem> CREATOR = new Creator<EnumAudioPresetItem>() {
        @Override
        public EnumAudioPresetItem createFromParcel(Parcel parcel) {
            // For example, STANDARD writes 3 and reads back as values()[3]. An int of 5, or a
            // negative one, throws ArrayIndexOutOfBoundsException.
            return EnumAudioPresetItem.values()[parcel.readInt()];
        }

        @Override
        public EnumAudioPresetItem[] newArray(int size) {
            return new EnumAudioPresetItem[size];
        }
    };
}
