package xbh.platform.middleware.enums;

parcelable EnumSystemUpgradeItem;
