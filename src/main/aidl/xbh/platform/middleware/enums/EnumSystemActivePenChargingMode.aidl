package xbh.platform.middleware.enums;

parcelable EnumSystemActivePenChargingMode;
