/*
 * Bundles a serial number and a set of version strings into one Parcelable so they cross a Parcel
 * together. writeToParcel emits the thirteen strings in declaration order. readFromParcel, called
 * by the Parcel constructor that CREATOR uses, reads them back in that order. Since every field is
 * a String, a mismatch in order raises no error and only shifts values between fields.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntitySystemInformation implements Parcelable {
    public String serialNumber;
    public String productVersion;
    public String panelVersion;
    public String androidVersion;
    public String mainCodeVersion;
    public String mcuVersion;
    public String touchVersion;
    public String scalerVersion;
    public String overlayVersion;
    public String otherItems;
    public String softwareVersion;
    public String systemVersion;
    public String firmwareVersion;

    public EntitySystemInformation(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Leaves every field null until it is assigned or filled by readFromParcel.
     */
    public EntitySystemInformation() {

    }

    /**
     * Decoding is purely positional, so adding a field needs a read and a write at the same
     * position in both methods. Suppose a write were added after touchVersion but no matching
     * read. Then scalerVersion would receive the new value, each later field would take the value
     * meant for the field before it, and firmwareVersion would hold systemVersion's text.
     */
    public void readFromParcel(Parcel parcel) {
        serialNumber = parcel.readString();
        productVersion = parcel.readString();
        panelVersion = parcel.readString();
        androidVersion = parcel.readString();
        mainCodeVersion = parcel.readString();
        mcuVersion = parcel.readString();
        touchVersion = parcel.readString();
        scalerVersion = parcel.readString();
        overlayVersion = parcel.readString();
        otherItems = parcel.readString();
        softwareVersion = parcel.readString();
        systemVersion = parcel.readString();
        firmwareVersion = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(serialNumber);
        parcel.writeString(productVersion);
        parcel.writeString(panelVersion);
        parcel.writeString(androidVersion);
        parcel.writeString(mainCodeVersion);
        parcel.writeString(mcuVersion);
        parcel.writeString(touchVersion);
        parcel.writeString(scalerVersion);
        parcel.writeString(overlayVersion);
        parcel.writeString(otherItems);
        parcel.writeString(softwareVersion);
        parcel.writeString(systemVersion);
        parcel.writeString(firmwareVersion);
    }

    public static final Creator<EntitySystemInformation> CREATOR = new Creator<EntitySystemInformation>() {
        @Override
        public EntitySystemInformation createFromParcel(Parcel parcel) {
            return new EntitySystemInformation(parcel);
        }

        @Override
        public EntitySystemInformation[] newArray(int size) {
            return new EntitySystemInformation[size];
        }
    };
}
