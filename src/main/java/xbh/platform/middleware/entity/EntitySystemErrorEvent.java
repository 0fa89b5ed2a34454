/*
 * Wraps an error record of four strings for transfer in a Parcel. CREATOR calls the protected
 * constructor, which reads the strings back in the order writeToParcel wrote them.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EntitySystemErrorEvent implements Parcelable {
    public String errorCode;
    public String errorDescription;
    public String errorStackTrace;
    public String errorTimeStamp;

    /**
     * Being protected, this constructor can't be called from outside the package or a subclass, so
     * other code gets parcel-built instances only through CREATOR. A field written as null by
     * writeString reads back as null here.
     */
    protected EntitySystemErrorEvent(Parcel parcel) {
        errorCode = parcel.readString();
        errorDescription = parcel.readString();
        errorStackTrace = parcel.readString();
        errorTimeStamp = parcel.readString();
    }

    public EntitySystemErrorEvent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(errorCode);
        parcel.writeString(errorDescription);
        parcel.writeString(errorStackTrace);
        parcel.writeString(errorTimeStamp);
    }

    public static final Creator<EntitySystemErrorEvent> CREATOR = new Creator<EntitySystemErrorEvent>() {
        @Override
        public EntitySystemErrorEvent createFromParcel(Parcel parcel) {
            return new EntitySystemErrorEvent(parcel);
        }

        @Override
        public EntitySystemErrorEvent[] newArray(int size) {
            return new EntitySystemErrorEvent[size];
        }
    };
}
