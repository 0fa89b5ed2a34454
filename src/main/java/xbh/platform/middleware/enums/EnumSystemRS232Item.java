/*
 * Lists the serial commands and poll requests as 56 constants that cross a Parcel as ordinals.
 * writeToParcel writes ordinal(), and CREATOR indexes values(). EntitySystemRS232Event uses the
 * same int coding for its item field, so both depend on this declaration order.
 */
package xbh.platform.middleware.enums;

import android.os.Parcel;
import android.os.Parcelable;

public enum EnumSystemRS232Item implements Parcelable {
    /**
     * The declaration order is the wire encoding: POWER_ON is 0, LANGUAGE_ENGLISH is 17,
     * POLL_POWER is 35 and POLL_CUSTOM is 55. New constants therefore belong at the end.
     */
    POWER_ON,
    POWER_OFF,
    SOURCE_HDMI1,
    SOURCE_HDMI2,
    SOURCE_HDMI3,
    SOURCE_PC,
    SOURCE_ANDROID,
    AUDIO_VOLUME,
    AUDIO_MUTE,
    AUDIO_UNMUTE,
    AUDIO_BASS,
    AUDIO_TREBLE,
    AUDIO_BALANCE,
    AUDIO_PRESET,
    DISPLAY_BRIGHTNESS,
    DISPLAY_CONTRAST,
    DISPLAY_PRESET,
    LANGUAGE_ENGLISH,
    LANGUAGE_DUTCH,
    LANGUAGE_GERMAN,
    LANGUAGE_FRENCH,
    LANGUAGE_ITALIAN,
    LANGUAGE_SPANISH,
    LANGUAGE_SWEDISH,
    LANGUAGE_NORWEGIAN,
    LANGUAGE_DANISH,
    SYSTEM_MENU_GESTURE_OFF,
    SYSTEM_MENU_GESTURE_ON,
    SYSTEM_KEY_LOCK,
    SYSTEM_IR_LOCK,
    SYSTEM_TOUCH,
    PC_ON,
    PC_OFF,
    REMOTE_CONTROL,
    CUSTOM,
    POLL_POWER,
    POLL_SOURCE,
    POLL_VOLUME,
    POLL_MUTE,
    POLL_BASS,
    POLL_TREBLE,
    POLL_BALANCE,
    POLL_AUDIO_PRESET,
    POLL_BRIGHTNESS,
    POLL_CONTRAST,
    POLL_DISPLAY_PRESET,
    POLL_LANGUAGE,
    POLL_GESTURE,
    POLL_KEY_LOCK,
    POLL_IR_LOCK,
    POLL_TOUCH,
    POLL_PC_STATE,
    POLL_FREEZE,
    POLL_BLANK_SCREEN,
    POLL_SLEEP_TIMER,
    POLL_CUSTOM,
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    public static Creator<EnumSystemRS232Item> CREATOR = new Creator<EnumSystemRS232Item>() {
        @Override
        public EnumSystemRS232Item createFromParcel(Parcel parcel) {
            // An int outside 0 to 55 throws ArrayIndexOutOfBoundsException instead of yielding a
            // default command.
            return EnumSystemRS232Item.values()[parcel.readInt()];
        }

        @Override
        public EnumSystemRS232Item[] newArray(int size) {
            return new EnumSystemRS232Item[size];
        }
    };
}
