/*
 * Tests the animation frame scheduler and the MemoryAccessor base class. The first test fills the
 * scheduler's callback list by hand, with a null slot and a callback held back by a start time,
 * dispatches one frame directly, and then lets the main looper run the frames the scheduler posts
 * for itself. The second test uses a subclass whose abstract methods do nothing, to reach three
 * roles of the base class: an item pool, a view's tree observer, and field access through Unsafe
 * on an int array.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import internal.ReadInput;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class AnimationPartsTest {
    @Test
    public void schedulerRunsDueCallbacksDropsEmptySlotsAndKeepsFramesComing() {
        // Each posted frame lands 16 ms later, so the 100 ms hold-back passes after about seven
        // frames, inside the loop's limit of ten.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        FrameScheduler scheduler = FrameScheduler.getInstance();
        assertSame(scheduler, FrameScheduler.getInstance());
        List<Long> now = new ArrayList<>();
        List<Long> later = new ArrayList<>();
        FrameScheduler.FrameCallback nowCallback = now::add;
        FrameScheduler.FrameCallback laterCallback = later::add;
        // The null slot stands for a removed callback; needsCompaction asks the dispatch to drop
        // such slots.
        scheduler.frameCallbacks.addAll(Arrays.asList(nowCallback, null, laterCallback));
        scheduler.needsCompaction = true;
        // laterCallback may not run until 100 ms past the current uptime.
        scheduler.delayedStartTimes.put(laterCallback, SystemClock.uptimeMillis() + 100);

        scheduler.dispatcher.dispatchAnimationFrame();
        // The due callback receives the frame time once; the held-back one is skipped.
        assertEquals(Arrays.asList(scheduler.lastFrameTime), now);
        assertTrue(later.isEmpty());
        // Compaction removes the null and keeps the order; the held-back callback stays
        // registered.
        assertEquals(Arrays.asList(nowCallback, laterCallback), scheduler.frameCallbacks);

        // The scheduler posts the next frames itself; once the start time passes, the held-back
        // callback runs.
        for (int frame = 0; frame < 10 && later.isEmpty(); frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(now.size() > 1);
        // Once the held-back callback has run, its start-time entry is removed.
        assertTrue(!later.isEmpty() && scheduler.delayedStartTimes.isEmpty());
        // The scheduler is a singleton, so its callbacks are cleared for any later test.
        scheduler.frameCallbacks.clear();
    }

    /**
     * Only the pool, view and Unsafe paths of the base class are real here; the overrides are
     * inert.
     */
    static class Accessor extends MemoryAccessor {
        Accessor() {
        }

        Accessor(View view) {
            super(view);
        }

        Accessor(Object target) {
            super(target);
        }

        @Override public void copyMemory(long address, byte[] bytes, long offset, long length) {}
        @Override public boolean getBoolean(Object object, long offset) { return false; }
        @Override public byte getByte(long address) { return 0; }
        @Override public double getDouble(Object object, long offset) { return 0; }
        @Override public float getFloat(Object object) { return 0; }
        @Override public float getFloatField(Object object, long offset) { return 0; }
        @Override public void putBoolean(Object object, long offset, boolean value) {}
        @Override public void putByte(Object object, long offset, byte value) {}
        @Override public void putDouble(Object object, long offset, double value) {}
        @Override public void putFloat(Object object, long offset, float value) {}
        @Override public void setFloat(Object object, float value) {}
        @Override public boolean supportsRead(ReadInput input) { return false; }
        @Override public boolean checkRead(ReadInput input, long position) { return false; }
        @Override public Poolable createPooledItem() { return new Poolable() {}; }
    }

    @Test
    public void accessorPoolsItemsWatchesViewAndReachesFields() throws Exception {
        Accessor pool = new Accessor();
        Poolable item = pool.acquire();
        pool.release(item);
        // A released item is handed out again by the next acquire.
        assertSame(item, pool.acquire());
        // The pool is empty after the reacquire; of 21 releases it keeps 20, so the 21st item is
        // dropped.
        for (int i = 0; i < 21; i++) {
            pool.release(pool.createPooledItem());
        }
        assertEquals(20, ((Queue<?>) pool.target).size());

        View view = new View(RuntimeEnvironment.getApplication());
        assertSame(view.getViewTreeObserver(), new Accessor(view).getViewTreeObserver());

        // The Unsafe instance is fetched by reflection from its private static field.
        Field field = Unsafe.class.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Accessor memory = new Accessor(field.get(null));
        int[] ints = {1, 2, 3, 4};
        // The offset of index 3 is the array base plus three element widths.
        long third = memory.arrayBaseOffset(int[].class) + 3L * memory.arrayIndexScale(int[].class);
        memory.putInt(ints, third, 9);
        // The write lands directly in the Java array, and the read comes back through the same
        // offset.
        assertEquals(9, ints[3]);
        assertEquals(9, memory.getInt(ints, third));
    }
}
