package xbh.platform.middleware.enums;

parcelable EnumDisplayColorTempItem;
