package com.weldenor.browser.utils.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible frame and tells the listener when the soft keyboard opens,
 * closes or changes height. The part of the root view hidden below the visible frame counts as
 * keyboard once it exceeds a quarter of the view's height (smaller gaps are system bars).
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mRoot;
    private final OnKeyboardChangedListener mListener;
    private final Rect mFrame = new Rect();
    private int mLastKeyboardHeight = 0;

    public GlobalLayoutListener(View root, OnKeyboardChangedListener listener) {
        mRoot = root;
        mListener = listener;
    }

    /**
     * Runs on every layout pass. Example: height 1920 and frame bottom 1200 hide 720 > 480, so
     * keyboard 720. Bottom 1800 hides 120, which counts as closed (0).
     */
    @Override
    public void onGlobalLayout() {
        View root = mRoot.getRootView();
        int screenHeight = root.getHeight();
        int screenWidth = root.getWidth();
        // Before the first layout the root has no height, and no quarter can be taken.
        if (screenHeight <= 0) {
            return;
        }
        mRoot.getWindowVisibleDisplayFrame(mFrame);
        int hidden = screenHeight - mFrame.bottom;
        boolean isPopup = hidden > screenHeight / 4;
        int keyboardHeight = isPopup ? hidden : 0;
        // Only a change is reported. Since the start value is 0, a first layout with the keyboard
        // closed stays silent.
        if (keyboardHeight != mLastKeyboardHeight) {
            mLastKeyboardHeight = keyboardHeight;
            mListener.onChange(isPopup, keyboardHeight, screenWidth, screenHeight);
        }
    }
}
