package xbh.platform.middleware.entity;

parcelable EntitySystemRS232Event;
