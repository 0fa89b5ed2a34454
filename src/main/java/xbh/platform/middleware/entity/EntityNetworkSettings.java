/*
 * Carries one network interface's settings across a Parcel. writeToParcel emits the fields in a
 * fixed sequence, and readFromParcel consumes them in that same sequence; it is reached through
 * CREATOR and the Parcel constructor. The interface kind travels as a Serializable, the DHCP flag
 * as a single byte, and every other field as a String.
 */
package xbh.platform.middleware.entity;

import android.os.Parcel;
import android.os.Parcelable;

import xbh.platform.middleware.enums.EnumNetworkInterfaceItem;

public class EntityNetworkSettings implements Parcelable {
    public EnumNetworkInterfaceItem mNetworkInterfaceItem;
    public String mMacAddress;
    public boolean mUseDHCP;
    public String mIPAddress;
    public String mSubnetMask;
    public String DNS1;
    public String DNS2;
    public String mGateWay;
    public String mUseProxy;
    public String mProxyURL;
    public String mProxyPort;

    /**
     * The no-argument form starts on ETHERNET, while the Parcel form takes whatever kind was
     * written instead.
     */
    public EntityNetworkSettings() {
        this.mNetworkInterfaceItem = EnumNetworkInterfaceItem.ETHERNET;
    }

    public EntityNetworkSettings(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads must mirror writeToParcel field for field, because swapping two readString calls would
     * silently put one address into another field without any error.
     */
    public void readFromParcel(Parcel parcel) {
        // Serializable enums are restored by constant name, so this field survives reordering of
        // the enum's constants, unlike the ordinal-coded enums.
        mNetworkInterfaceItem = (EnumNetworkInterfaceItem) parcel.readSerializable();
        mMacAddress = parcel.readString();
        // A nonzero byte means true, and writeToParcel only emits 1 or 0.
        mUseDHCP = parcel.readByte() != 0;
        mIPAddress = parcel.readString();
        mSubnetMask = parcel.readString();
        DNS1 = parcel.readString();
        DNS2 = parcel.readString();
        mGateWay = parcel.readString();
        mUseProxy = parcel.readString();
        mProxyURL = parcel.readString();
        mProxyPort = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(mNetworkInterfaceItem);
        parcel.writeString(mMacAddress);
        parcel.writeByte(mUseDHCP ? (byte) 1 : 0);
        parcel.writeString(mIPAddress);
        parcel.writeString(mSubnetMask);
        parcel.writeString(DNS1);
        parcel.writeString(DNS2);
        parcel.writeString(mGateWay);
        parcel.writeString(mUseProxy);
        parcel.writeString(mProxyURL);
        parcel.writeString(mProxyPort);
    }

    public static final Creator<EntityNetworkSettings> CREATOR = new Creator<EntityNetworkSettings>() {
        @Override
        public EntityNetworkSettings createFromParcel(Parcel parcel) {
            return new EntityNetworkSettings(parcel);
        }

        @Override
        public EntityNetworkSettings[] newArray(int size) {
            return new EntityNetworkSettings[size];
        }
    };
}
