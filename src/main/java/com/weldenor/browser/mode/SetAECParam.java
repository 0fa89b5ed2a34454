/*
 * Both the switch and the level are ints rather than a boolean, so enable travels as a number.
 * Neither value is range-checked here.
 */
package com.weldenor.browser.mode;

/**
 * mic.setAEC params: echo cancel switch and level.
 */
public class SetAECParam {
    private int enable;
    private int level;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
