package xbh.platform.middleware.enums;

parcelable EnumSystemPowerLossItem;
