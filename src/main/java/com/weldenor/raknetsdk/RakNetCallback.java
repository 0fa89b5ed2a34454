package com.weldenor.raknetsdk;

public interface RakNetCallback {
    void onEvent(int event, String arg);
}
