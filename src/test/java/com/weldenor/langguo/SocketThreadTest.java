/*
 * Feeds SocketThread.parseBuffer a byte stream holding two complete units and a trailing partial
 * one. Each call copies out one unit and returns how many bytes remain, and the remainder is left
 * at the front of the input array for the next call.
 */
package com.weldenor.langguo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SocketThreadTest {

    @Test
    public void parseBufferCutsTheStreamIntoUnitsAndKeepsTheRest() {
        // as the run loop: the unit length is total minus what parseBuffer returns
        byte[] unit1 = {0, 0, 0, 1, 0x67, 1, 0, 0, 0, 1, 0x68, 2, 0, 0, 0, 1, 0x65, 3, 4};
        byte[] unit2 = {0, 0, 0, 1, 0x41, 5};
        byte[] partial = {0, 0, 0, 1, 0x41, 6};
        byte[] in = new byte[300000];
        System.arraycopy(unit1, 0, in, 0, unit1.length);
        System.arraycopy(unit2, 0, in, unit1.length, unit2.length);
        System.arraycopy(partial, 0, in, unit1.length + unit2.length, partial.length);
        int total = unit1.length + unit2.length + partial.length;
        byte[] out = new byte[500000];

        // total is 19 + 6 + 6 = 31, so a left of 12 means the 19-byte first unit was copied to
        // out.
        int left = SocketThread.parseBuffer(in, total, out);
        assertArrayEquals(unit1, Arrays.copyOf(out, total - left));
        total = left;
        left = SocketThread.parseBuffer(in, total, out);
        assertArrayEquals(unit2, Arrays.copyOf(out, total - left));
        assertEquals(partial.length, left);
        // With only the partial unit left, nothing is cut and the count comes back unchanged.
        assertEquals(left, SocketThread.parseBuffer(in, left, out));
        // The remaining bytes were moved to the start of in.
        assertArrayEquals(partial, Arrays.copyOf(in, left));
    }
}
