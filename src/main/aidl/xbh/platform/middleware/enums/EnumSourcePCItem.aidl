package xbh.platform.middleware.enums;

parcelable EnumSourcePCItem;
