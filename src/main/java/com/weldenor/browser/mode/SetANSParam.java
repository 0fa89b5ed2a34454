package com.weldenor.browser.mode;

/**
 * mic.setANS params: 1 turns noise suppression on.
 */
public class SetANSParam {
    /**
     * 1 turns suppression on; an omitted value reads as 0.
     */
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
