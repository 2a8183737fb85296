/*
 * Plain JUnit tests for small state and helper classes: a growing ring buffer that drops its
 * oldest entry, a versioned mutable state, an array iterator, a lambda's type name and a random
 * source. None of these needs the Android runtime, so no Robolectric runner is used.
 */
package app.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.lambda.ArrayIterator;
import app.lambda.LambdaBase;
import app.random.RandomProvider;

import java.util.NoSuchElementException;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;

import org.junit.Test;

public class StateBuffersTest {
    @Test
    public void ringBufferDropsOldestAndWraps() {
        // The ring starts with a capacity of 2 and drops the oldest entry on overflow.
        RingBuffer<String> ring = new RingBuffer<>(2, 0, BufferOverflow.DROP_OLDEST);
        for (String value : new String[] {"a", "b", "c"}) {
            ring.offer(value);
        }
        // Grown from 2 to 4 slots; "a" is dropped and "b", "c" sit at logical indexes 1 and 2.
        assertEquals(2, ring.count);
        assertEquals(1, ring.getMinIndexLocked());
        assertArrayEquals(new Object[] {null, "b", "c", null}, ring.buffer);

        ring.offer("d");
        ring.offer("e");
        // Index 4 wraps into slot 0; the buffer keeps its 4 slots.
        assertEquals(3, ring.getMinIndexLocked());
        // "d" has logical index 3 and goes to slot 3, while "e" has index 4 and goes to slot 0
        // because 4 mod 4 is 0; "b" and "c" are dropped, so the count stays 2 and the minimum
        // index becomes 3.
        assertArrayEquals(new Object[] {"e", null, null, "d"}, ring.buffer);
    }

    @Test
    public void ringBufferWithoutCapacityKeepsNothing() {
        // With zero capacity, an offer keeps nothing and the buffer is never allocated.
        RingBuffer<String> ring = new RingBuffer<>(0, 0, BufferOverflow.DROP_OLDEST);
        ring.offer("a");
        assertEquals(0, ring.count);
        assertNull(ring.buffer);
    }

    @Test
    public void mutableStateCountsOnlyChanges() {
        MutableState<String> state = new MutableState<>("a");
        state.setValue("b");
        // A change to a different value raises the version.
        assertEquals(2, state.version);
        // Setting an equal value counts as no change, so the version stays 2.
        state.setValue("b");
        assertEquals(2, state.version);
        // Offering null replaces the value and moves the version from 2 to 4.
        state.offer(null);
        assertNull(state.getValue());
        assertEquals(4, state.version);
        // The read-only view reads straight through to the state it wraps.
        assertEquals("x", new ReadOnlyValue<>(new MutableState<>("x"), null).getValue());
    }

    @Test
    public void arrayIteratorStaysAtEndAfterFailedNext() {
        ArrayIterator<String> it = new ArrayIterator<>(new String[] {"a"});
        assertEquals("a", it.next());
        // The failed call leaves the index at the array length, 1, rather than moving past it.
        assertThrows(NoSuchElementException.class, it::next);
        assertEquals(1, it.index);
        assertFalse(it.hasNext());
    }

    static class Length extends LambdaBase<Integer> implements Function1<String, Integer> {
        Length() {
            // 1 is the number of arguments the function takes.
            super(1);
        }

        @Override
        public Integer invoke(String text) {
            return text.length();
        }
    }

    @Test
    public void lambdaNamesItsFunctionTypeWithoutPackage() {
        // The text names the function type and its full argument and result types, but without the
        // package of Function1.
        assertEquals("Function1<java.lang.String, java.lang.Integer>", new Length().toString());
    }

    @Test
    public void randomProviderDrawsFromThreadGenerator() {
        RandomProvider random = new RandomProvider();
        // The provider hands out the calling thread's ThreadLocalRandom.
        assertSame(ThreadLocalRandom.current(), random.getImpl());
        int value = random.nextInt(3, 7);
        // The upper bound is exclusive, so the value is one of 3 to 6.
        assertTrue(value >= 3 && value < 7);
    }
}
