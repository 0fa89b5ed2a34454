package xbh.platform.middleware.enums;

parcelable EnumNetworkInterfaceItem;
