package app.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.AbstractSharedFlowKt;

/**
 * Ring buffer of offered values; once more than {@code capacity} values are held
 * the oldest one is dropped.
 */
public final class RingBuffer<T> implements Sink<T> {
    /**
     * Its length is always a power of two (2, then doubled), so index & (length - 1) wraps an
     * index into a slot. For example, length 4 puts index 6 in slot 2.
     */
    public Object[] buffer;
    public final int capacity;
    public final int extraCapacity;
    public long head;
    public long tail;
    public int count;

    public int pending;

    public RingBuffer(int capacity, int extraCapacity, BufferOverflow overflow) {
        this.capacity = capacity;
        this.extraCapacity = extraCapacity;
    }

    @Override
    public boolean offer(T value) {
        final Continuation[] resumes = AbstractSharedFlowKt.EMPTY_RESUMES;
        synchronized(this) {
            // With no capacity nothing is kept
            if (capacity != 0) {
                enqueueLocked(value);
                count++;
                // With capacity 2, a third offer briefly holds 3 values, and then the oldest is
                // dropped.
                if (count > capacity) {
                    // remove the oldest value
                    removeHeadLocked();
                }
                // Keeps tail one past the newest value.
                tail = getMinIndexLocked() + count;
            }
        }
        int size = resumes.length;

        for (int i = 0; i < size; ++i) {
            Continuation c = resumes[i];
            if (c == null) continue;

            // Resuming with Unit is Kotlin's resume(Unit): a successful Result is the value itself.
            c.resumeWith(Unit.INSTANCE);

        }
        return true;
    }

    /**
     * Caller holds the lock and buffer is non-null. Clearing the oldest slot releases its value,
     * and head and tail move past it.
     */
    public final void removeHeadLocked() {
        Object[] buffer = this.buffer;
        Intrinsics.checkNotNull(buffer);
        buffer[(int)getMinIndexLocked() & (buffer.length - 1)] = null;
        count--;
        long newHead = getMinIndexLocked() + 1;
        if (head < newHead) head = newHead;
        if (tail < newHead) tail = newHead;
    }

    /**
     * Caller holds the lock. The item is written at logical index minIndex + count + pending,
     * after growing if the buffer is full.
     */
    public final void enqueueLocked(Object item) {
        // real size is the number of elements in the buffer plus the number of pending values
        int size = count + pending;
        Object[] buffer = this.buffer;
        Object[] curBuffer;
        if (buffer == null) {
            curBuffer = grow(null, 0, 2);
        } else if (size >= buffer.length) {
            curBuffer = grow(buffer, size, buffer.length * 2);
        } else {
            curBuffer = buffer;
        }
        long minIndex = getMinIndexLocked();
        curBuffer[(int)((minIndex + size) & (curBuffer.length - 1))] = item;
    }

    public final long getMinIndexLocked() {
        return Math.min(this.tail, this.head);
    }



    public final Object[] grow(Object[] buffer, int size, int bufferSize) {
        boolean sizeOverflowed=true;
        // Doubling past the int range gives a zero or negative size, which is rejected here.
        if (bufferSize>0) {
            sizeOverflowed=false;
        }
        if (sizeOverflowed){
            throw new IllegalStateException("Buffer size overflow");
        }
        else {
            Object[] newBuffer=new Object[bufferSize];
            this.buffer=newBuffer;
            if (buffer==null){
                return newBuffer;
            }

            long minIndex= getMinIndexLocked();

            // Copies by logical index, so order survives a wrapped buffer. For example, with
            // minIndex 3, going from length 4 to length 8 moves index 4 from slot 0 to slot 4.
            for (int i=0; i<size; i+=1) {
                newBuffer[(int)((minIndex + i) & (newBuffer.length - 1))] = buffer[(int) ((minIndex + i) & (buffer.length - 1))];
            }
            return newBuffer;
        }


    }
}
