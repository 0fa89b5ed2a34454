/*
 * Carries one serial-command event through a Parcel in a fixed order. It holds an item from
 * EnumSystemRS232Item plus boolean, float, int and string payload slots. The item is coded as its
 * ordinal, so both ends need the same constant order.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

import xbh.platform.middleware.enums.EnumSystemRS232Item;

public class EntitySystemRS232Event implements Parcelable {
    public boolean booleanPayload;
    public float floatPayload;
    public int intPayload;
    public EnumSystemRS232Item systemRS232Item;
    public String stringPayload;

    protected EntitySystemRS232Event(Parcel parcel) {
        readFromParcel(parcel);
    }

    public EntitySystemRS232Event() {

    }

    public void readFromParcel(Parcel parcel) {
        booleanPayload = parcel.readByte() != 0;
        floatPayload = parcel.readFloat();
        intPayload = parcel.readInt();
        // An int outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException. For
        // example, 35 decodes to POLL_POWER.
        systemRS232Item = EnumSystemRS232Item.values()[parcel.readInt()];
        stringPayload = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (booleanPayload ? 1 : 0));
        parcel.writeFloat(floatPayload);
        parcel.writeInt(intPayload);
        // systemRS232Item must be set before writing, since calling ordinal() on null throws
        // NullPointerException.
        parcel.writeInt(systemRS232Item.ordinal());
        parcel.writeString(stringPayload);
    }

    public static final Creator<EntitySystemRS232Event> CREATOR = new Creator<EntitySystemRS232Event>() {
        @Override
        public EntitySystemRS232Event createFromParcel(Parcel parcel) {
            return new EntitySystemRS232Event(parcel);
        }

        @Override
        public EntitySystemRS232Event[] newArray(int size) {
            return new EntitySystemRS232Event[size];
        }
    };
}
