package xbh.platform.middleware.enums;

parcelable EnumDisplayPresetItem;
