/*
 * Carries the screenshot format choice through a Parcel as an ordinal, JPEG as 0 and PNG as 1, and
 * CREATOR decodes it via values().
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSystemScreenshotEncoding implements Parcelable {
    JPEG,
    PNG,;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSystemScreenshotEncoding> CREATOR = new Creator<EnumSystemScreenshotEncoding>() {
        @Override
        public EnumSystemScreenshotEncoding createFromParcel(Parcel parcel) {
            // A value other than 0 or 1 throws ArrayIndexOutOfBoundsException. The result is the
            // shared constant, so it can be compared with ==.
            return EnumSystemScreenshotEncoding.values()[parcel.readInt()];
        }

        @Override
        public EnumSystemScreenshotEncoding[] newArray(int size) {
            return new EnumSystemScreenshotEncoding[size];
        }
    };
}
