package xbh.platform.middleware.enums;

parcelable EnumSourceUSBItem;
