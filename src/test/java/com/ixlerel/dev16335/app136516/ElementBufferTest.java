package com.ixlerel.dev16335.app136516;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The example subclass keeps StringBuilders and records the ones it is asked to recycle.
 */
public class ElementBufferTest {
    private static final class Rows extends ElementBuffer<StringBuilder> {
        final List<StringBuilder> recycled = new ArrayList<StringBuilder>();

        Rows() {
            super(4, 8);
        }

        @Override
        protected StringBuilder[] newArray(final int size) {
            return new StringBuilder[size];
        }

        @Override
        protected StringBuilder createElement() {
            return new StringBuilder();
        }

        @Override
        protected void recycleElement(final StringBuilder element) {
            recycled.add(element);
        }
    }

    @Test
    public void directModeKeepsOneElementPerPosition() {
        final Rows rows = new Rows();
        rows.ensureCapacity(0, 5);
        final StringBuilder second = rows.get(2);
        assertSame(second, rows.get(2));
        assertNotSame(second, rows.get(3));
        // A list grown past the direct array stays direct: nothing is recycled.
        rows.ensureCapacity(0, 6);
        assertSame(second, rows.get(2));
        assertTrue(rows.recycled.isEmpty());
    }

    @Test
    public void sparseModeRecyclesATakenSlotAndGrowsPastItsFirstCapacity() {
        final Rows rows = new Rows();
        rows.ensureCapacity(0, 100);
        final StringBuilder first = rows.get(1);
        assertSame(first, rows.get(1));
        // Position 5 falls in the slot of position 1 (5 % 4): that element is recycled for it.
        assertSame(first, rows.get(5));
        assertEquals(1, rows.recycled.size());

        // Growing to 12 slots keeps position 5 and gives position 9 a slot of its own.
        rows.ensureCapacity(10, 100);
        assertSame(first, rows.get(5));
        assertNotSame(first, rows.get(9));
        assertEquals(1, rows.recycled.size());
    }
}
