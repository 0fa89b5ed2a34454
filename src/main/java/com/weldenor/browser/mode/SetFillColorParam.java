/*
 * Holds three int colour channels with plain setters. Nothing clamps them, so a value outside
 * 0..255 passes through unchanged to whatever reads it.
 */
package com.weldenor.browser.mode;

/**
 * media.setFillColor params: the layout background colour as r,g,b 0..255.
 */
public class SetFillColorParam {
    private int r;
    private int g;
    private int b;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }
}
