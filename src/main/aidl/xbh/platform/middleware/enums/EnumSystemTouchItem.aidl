package xbh.platform.middleware.enums;

parcelable EnumSystemTouchItem;
