package app.state;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

public final class MutableState<T> implements MutableValue<T> {

    /**
     * Odd while an update is running, even when idle.
     */
    public int version;
    private volatile Object _state;

    public MutableState(Object value) {
        _state=value;
    }



    @Override
    public T getValue() {
        Symbol nullMarker = NullSurrogateKt.NULL;

        // Read the volatile state only once

        Object state=this._state;

        return state== nullMarker?null:(T) state;

    }



    @Override
    public void setValue(T value) {
        // null is stored as a marker object
        Object newState=value==null?NullSurrogateKt.NULL:value;

        int sequence;

        update:
        {
            synchronized(this){
                // Setting an equal value changes neither the state nor the version.
                if (!Intrinsics.areEqual(this._state,newState)){
                    this._state=newState;
                    sequence=this.version;

                    if ((sequence & 1) == 0) { // even sequence: start a new update
                        sequence++;
                        this.version=sequence;
                        break update;
                    }
                    // odd sequence: an update is already running, mark the change for it
                    sequence+=2;
                    this.version=sequence;
                }
                return;
            }
        }

        // finish the update, following any changes made in the meantime
        while (true){
            synchronized(this){
                int curSequence=this.version;
                if (curSequence==sequence){
                    sequence++;
                    this.version=sequence;
                    break;
                }
                sequence=curSequence;
            }
        }
    }

    @Override
    public boolean offer(T value) {
        setValue(value);
        return true;
    }
}
