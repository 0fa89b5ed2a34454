/*
 * Holds a wakeup mode, source and value as three ints behind getWakeup and SetWakeup accessors.
 * Each value starts at zero and none is checked.
 */
package com.selnelor.android.tvapi.vo;

public class Wakeup {
    private int Mode;
    private int Src;
    private int Value;

    public int getWakeupMode() {
        return Mode;
    }

    public void SetWakeupMode(int Mode) {
        this.Mode = Mode;
    }

    public int getWakeupSource() {
        return Src;
    }

    public void SetWakeupSource(int Src) {
        this.Src = Src;
    }

    public int getWakeupValue() {
        return Value;
    }

    public void SetWakeupValue(int Value) {
        this.Value = Value;
    }

    @Override
    public String toString() {
        return "[Mode=" + Mode + ", Src=" + Src + ", Value=" + Value + "]";
    }
}
