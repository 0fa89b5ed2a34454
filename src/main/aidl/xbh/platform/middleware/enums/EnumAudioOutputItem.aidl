package xbh.platform.middleware.enums;

parcelable EnumAudioOutputItem;
