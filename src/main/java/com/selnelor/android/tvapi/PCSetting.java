/*
 * Abstract contract reached through HitvManager.getPCSetting: autoAdjust, plus int setter and
 * getter pairs for clock, phase, and horizontal and vertical position.
 */
package com.selnelor.android.tvapi;

public abstract class PCSetting {
    public abstract int autoAdjust();

    /** Clock */
    public abstract int setClock(int clock);

    public abstract int getClock();

    /** Phase */
    public abstract int setPhase(int phase);

    public abstract int getPhase();

    /** HPosition */
    public abstract int setHPosition(int position);

    public abstract int getHPosition();

    /** VPosition */
    public abstract int setVPosition(int vpos);

    public abstract int getVPosition();
}
