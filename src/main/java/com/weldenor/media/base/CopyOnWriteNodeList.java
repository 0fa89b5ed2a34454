package com.weldenor.media.base;

import java.util.Arrays;

/**
 * Copy-on-write list of output nodes. Readers take the array from getArray() without locking;
 * every change makes a new array under the lock. Slots may be empty (null): replace grows the
 * array with empty slots up to the index, and replaceNULL empties a slot without shifting.
 */
public class CopyOnWriteNodeList<E> {

    private static final Object[] EMPTY = new Object[0];

    private final Object mLock = new Object();
    /**
     * volatile so lock-free readers see a new array as soon as it is published.
     */
    private volatile Object[] mArray = EMPTY;

    /**
     * Appends the node and returns its slot index.
     */
    public int addNode(E node) {
        synchronized (mLock) {
            // A new array is built and then published, so a reader holding the old one never sees
            // it change.
            Object[] array = Arrays.copyOf(mArray, mArray.length + 1);
            array[array.length - 1] = node;
            mArray = array;
            // The index holds only until a remove shifts later slots down.
            return array.length - 1;
        }
    }

    public boolean remove(Object node) {
        synchronized (mLock) {
            Object[] old = mArray;
            for (int i = 0; i < old.length; i++) {
                // Only the first equal node is removed, and null slots are skipped, so
                // remove(null) is false. Later slots move down one, unlike with replaceNULL.
                if (old[i] != null && old[i].equals(node)) {
                    Object[] array = new Object[old.length - 1];
                    System.arraycopy(old, 0, array, 0, i);
                    System.arraycopy(old, i + 1, array, i, old.length - i - 1);
                    mArray = array;
                    return true;
                }
            }
            return false;
        }
    }

    public void replace(E node, int index) {
        synchronized (mLock) {
            // Grows to fit: length 2 with index 4 gives length 5, with slots 2 and 3 null. A
            // negative index throws.
            Object[] array = Arrays.copyOf(mArray, Math.max(mArray.length, index + 1));
            array[index] = node;
            mArray = array;
        }
    }

    public void replaceNULL(int index) {
        synchronized (mLock) {
            // An index past the end is ignored and does not grow the array.
            if (index < mArray.length) {
                Object[] array = mArray.clone();
                array[index] = null;
                mArray = array;
            }
        }
    }

    /**
     * Snapshot of the slots, empty ones included; never changed after it is returned.
     */
    public Object[] getArray() {
        return mArray;
    }

    public int size() {
        // Counts empty slots too.
        return mArray.length;
    }

    public void clear() {
        synchronized (mLock) {
            // The shared EMPTY has length 0, so it is never written to.
            mArray = EMPTY;
        }
    }
}
