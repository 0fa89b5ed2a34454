package xbh.platform.middleware.entity;

parcelable EntitySystemInformation;
