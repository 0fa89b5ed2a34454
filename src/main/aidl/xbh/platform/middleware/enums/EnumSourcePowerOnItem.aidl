package xbh.platform.middleware.enums;

parcelable EnumSourcePowerOnItem;
