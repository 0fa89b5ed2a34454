/*
 * Abstract contract for 3D video: an enable query, int setter and getter pairs for mode, view and
 * depth, and toggles for left-right swap and 3D-to-2D that read back as boolean.
 */
package com.selnelor.android.tvapi;

public abstract class Video3D {
    public abstract boolean is3dEnable();

    public abstract int set3dMode(int type);

    public abstract int get3dMode();

    public abstract int setView(int viewtype);

    public abstract int getView();

    public abstract int setDepth(int depth);

    public abstract int getDepth();

    public abstract int switchLR(boolean enable);

    public abstract boolean getSwitchLR();

    public abstract int set3dto2d(int left_right);

    public abstract boolean get3dto2d();
}
