/*
 * Moves a snapshot of an input source through a Parcel: its name, timing strings, audio and signal
 * flags and color depth. CREATOR builds instances through the Parcel constructor, which delegates
 * to readFromParcel. The field order in readFromParcel and writeToParcel must stay identical.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntitySourceInformation implements Parcelable {
    public String sourceName;
    public String resolution;
    public String refreshRate;
    public boolean hasAudio;
    public boolean signalState;
    public float colorDepth;

    public EntitySourceInformation(Parcel parcel) {
        readFromParcel(parcel);
    }

    public EntitySourceInformation() {

    }

    /**
     * Can also refill an existing instance, overwriting every field from the parcel's current read
     * position.
     */
    public void readFromParcel(Parcel parcel) {
        sourceName = parcel.readString();
        resolution = parcel.readString();
        refreshRate = parcel.readString();
        // Each boolean occupies one byte. Any nonzero byte reads as true, and writeToParcel
        // produces only 1 or 0.
        hasAudio = parcel.readByte() != 0;
        signalState = parcel.readByte() != 0;
        colorDepth = parcel.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sourceName);
        parcel.writeString(resolution);
        parcel.writeString(refreshRate);
        parcel.writeByte((byte) (hasAudio ? 1 : 0));
        parcel.writeByte((byte) (signalState ? 1 : 0));
        parcel.writeFloat(colorDepth);
    }

    public static final Creator<EntitySourceInformation> CREATOR = new Creator<EntitySourceInformation>() {
        @Override
        public EntitySourceInformation createFromParcel(Parcel parcel) {
            return new EntitySourceInformation(parcel);
        }

        @Override
        public EntitySourceInformation[] newArray(int size) {
            return new EntitySourceInformation[size];
        }
    };


}
