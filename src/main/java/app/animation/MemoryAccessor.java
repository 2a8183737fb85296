/*
 * Abstract helper whose single target field serves one of three roles chosen by the constructor: a
 * pool of up to 20 reusable Poolable items, a weak link to a View for reaching its
 * ViewTreeObserver, or an Unsafe instance for raw field, array and memory access. Each concrete
 * method casts target to the type its role needs, so calling a method from another role throws
 * ClassCastException. Subclasses supply the remaining reads, writes, read checks and the pool item
 * factory.
 */
package app.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import internal.ReadFailure;
import internal.ReadInput;
import internal.UnreadableInputFailure;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Queue;

import sun.misc.Unsafe;

public abstract class MemoryAccessor {

    // Holds a pool queue, a weak view reference or an Unsafe instance, depending on the constructor
    public final Object target;

    public MemoryAccessor() {
        // Pool mode; the capacity of 20 matches the cap in release.
        target = new ArrayDeque<>(20);
    }

    public MemoryAccessor(View view) {
        // Held weakly so the accessor does not keep a detached view alive.
        target = new WeakReference<>(view);
    }

    public MemoryAccessor(Object target) {
        this.target = target;
    }

    /**
     * Returns null when the view has been collected or its observer is no longer alive, so callers
     * must check before adding listeners.
     */
    public ViewTreeObserver getViewTreeObserver() {
        WeakReference<View> weakReference = (WeakReference<View>) target;
        View view = weakReference.get();
        if (view == null) {
            return null;
        }
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
            return null;
        }
        return viewTreeObserver;
    }

    public abstract void copyMemory(long address, byte[] bytes, long offset, long length);

    public abstract boolean getBoolean(Object object, long offset);

    public abstract byte getByte(long address);

    public abstract double getDouble(Object object, long offset);

    public abstract float getFloat(Object object);

    public abstract float getFloatField(Object object, long offset);

    public abstract void putBoolean(Object object, long offset, boolean value);

    public abstract void putByte(Object object, long offset, byte value);

    public abstract void putDouble(Object object, long offset, double value);

    public abstract void putFloat(Object object, long offset, float value);

    public abstract void setFloat(Object object, float value);

    public abstract boolean supportsRead(ReadInput input) throws UnreadableInputFailure;

    public boolean canRead(ReadInput input, long position) throws ReadFailure {
        // Short-circuits: checkRead runs only when supportsRead accepts the input, and either call
        // may throw.
        return supportsRead(input) && checkRead(input, position);
    }

    public abstract boolean checkRead(ReadInput input, long position) throws ReadFailure;

    public abstract Poolable createPooledItem();

    public Poolable acquire() {
        // poll gives null on an empty pool, and a fresh item from createPooledItem is returned
        // instead.
        Poolable item = (Poolable) ((Queue) target).poll();
        if (item == null) {
            return createPooledItem();
        }
        return item;
    }

    public void release(Poolable item) {
        // Items released while 20 are already queued are dropped, so the pool never holds more
        // than 20.
        if (((Queue) target).size() < 20) {
            ((Queue) target).offer(item);
        }
    }

    /**
     * Offsets for the accessors below come from objectFieldOffset, or for arrays from base plus
     * index times scale. For example, int[] index 3 with base 16 and scale 4 is offset 28.
     */
    public int arrayBaseOffset(Class clazz){
        // Needs target to be an Unsafe, passed through the Object constructor.
        return ((Unsafe)target).arrayBaseOffset(clazz);
    }

    public int arrayIndexScale(Class clazz){
        return ((Unsafe)target).arrayIndexScale(clazz);
    }

    public int getInt(Object object, long offset){
        return ((Unsafe)target).getInt(object,offset);
    }

    public long getLong(Object object, long offset){
        return ((Unsafe) target).getLong(object,offset);
    }

    public long objectFieldOffset(Field field){
        return ((Unsafe)target).objectFieldOffset(field);
    }

    public Object getObject(Object object,long offset){
        return ((Unsafe)target).getObject(object,offset);
    }

    public void putInt(Object object,long offset,int value){
        ((Unsafe) this.target).putInt(object,offset,value);
    }

    public void putLong(Object object,long offset,long value){
        ((Unsafe)target).putLong(object,offset,value);
    }

    public void putObject(Object object,long offset,Object value){
        ((Unsafe)target).putObject(object,offset,value);
    }
}
