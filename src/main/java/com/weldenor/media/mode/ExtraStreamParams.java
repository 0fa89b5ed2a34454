/*
 * Describes which stream to request, as a class name and a quality type, plus slicing settings.
 * Equality and hashing cover all four fields, so instances can be compared to detect a change or
 * used as map keys, provided they are not mutated while stored. getStreamClassIndex turns the
 * class string into 1 or 2 for callers that need a number.
 */
package com.weldenor.media.mode;

import com.weldenor.media.log.MLog;

import java.util.Objects;

public class ExtraStreamParams {
    private String mStreamClass;
    private int mStreamType;
    private int mSliceEnable;
    private int mSliceSize;

    public ExtraStreamParams(String streamClass, int streamType) {
        this.mStreamClass = streamClass;
        this.mStreamType = streamType;
    }

    /**
     * By default it requests the main stream at type 0, and both slice fields stay 0.
     */
    public ExtraStreamParams() {
        mStreamClass = "main";
        mStreamType = 0;
    }

    public String getStreamClass() {
        return mStreamClass;
    }

    public void setStreamClass(String streamClass) {
        this.mStreamClass = streamClass;
    }

    public int getStreamType() {
        return mStreamType;
    }

    public void setStreamType(int streamType) {
        this.mStreamType = streamType;
    }

    public int getSliceEnable() {
        return mSliceEnable;
    }

    public void setSliceEnable(int sliceEnable) {
        this.mSliceEnable = sliceEnable;
    }

    public int getSliceSize() {
        return mSliceSize;
    }

    public void setSliceSize(int sliceSize) {
        this.mSliceSize = sliceSize;
    }


    @Override
    public String toString() {
        return "ExtraStreamParams{" +
                "mStreamClass='" + mStreamClass + '\'' +
                ", mStreamType='" + mStreamType + '\'' +
                ", mSliceEnable=" + mSliceEnable +
                ", mSliceSize=" + mSliceSize +
                '}';
    }

    /**
     * Maps main to 1 and demo to 2. Any other value, including null, is logged as an error and
     * treated as main, so the result is always 1 or 2. For example, a class of "sub" logs an error
     * and yields 1.
     */
    public int getStreamClassIndex() {
        if ("main".equals(mStreamClass)) {
            return 1;
        } else if ("demo".equals(mStreamClass)) {
            return 2;
        } else {
            MLog.e("ExtraStreamParams", "getStreamClassIndex mStreamClass=" + mStreamClass);
            return 1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExtraStreamParams that = (ExtraStreamParams) o;
        // mStreamType is an int, so Objects.equals boxes both sides, and the result is the same as
        // a plain == comparison.
        return mSliceEnable == that.mSliceEnable && mSliceSize == that.mSliceSize && Objects.equals(mStreamClass, that.mStreamClass) && Objects.equals(mStreamType, that.mStreamType);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(mStreamClass, mStreamType, mSliceEnable, mSliceSize);
    }
}
