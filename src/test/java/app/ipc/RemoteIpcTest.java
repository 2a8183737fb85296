/*
 * Checks the in-process binder plumbing: RemoteStub subclasses answer calls in handleTransaction,
 * and RemoteProxy builds request parcels that start with the interface descriptor, sends them and
 * reads the reply, rethrowing any exception written into it. Local stubs stand in for the
 * advertising-id service and the two Dynamite loaders, so the tests can see which transaction code
 * each proxy method sends and in what order its arguments are written. The last test covers the
 * state-name lookup.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import app.ads.identifier.AdvertisingIdProxy;
import app.dynamite.DynamiteLoaderProxy;
import app.dynamite.DynamiteLoaderV2Proxy;
import app.dynamite.ParcelUtils;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteIpcTest {
    /**
     * Used by both the stub and the proxy, so the header the proxy writes names the interface the
     * stub was built for.
     */
    static final String DESCRIPTOR = "app.ipc.Echo";

    /** Doubles the int it is sent; the code 2 answers with a remote exception. */
    static class EchoStub extends RemoteStub {
        EchoStub() {
            super(DESCRIPTOR);
        }

        @Override
        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (code == 1) {
                int value = data.readInt();
                // The no-exception header must come first, because the proxy reads it before the
                // value.
                reply.writeNoException();
                reply.writeInt(value * 2);
                return true;
            }
            if (code == 2) {
                // The exception goes into the reply header, and transactAndRead rethrows it on the
                // calling side.
                reply.writeException(new IllegalStateException("refused"));
                return true;
            }
            // Returning false marks the code as unknown, and transact passes that false back to
            // the caller.
            return false;
        }
    }

    @Test
    public void proxyCallReachesStubAndReadsReply() throws Exception {
        EchoStub stub = new EchoStub();
        // A local query for the stub's own descriptor returns the stub itself, with no proxy in
        // between.
        assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));
        RemoteProxy proxy = new RemoteProxy(stub, DESCRIPTOR);
        Parcel data = proxy.obtainInterfaceParcel();
        data.writeInt(21);
        // The request holds the descriptor header and 21, and the stub answers 21 times 2, which
        // is 42.
        Parcel reply = proxy.transactAndRead(1, data);
        assertEquals(42, reply.readInt());
        // The caller owns the reply parcel and recycles it.
        reply.recycle();
    }

    @Test
    public void remoteExceptionIsRethrownAndUnknownCodeRefused() throws Exception {
        EchoStub stub = new EchoStub();
        RemoteProxy proxy = new RemoteProxy(stub, DESCRIPTOR);
        assertThrows(IllegalStateException.class, () -> proxy.transactAndRead(2, proxy.obtainInterfaceParcel()));
        Parcel reply = Parcel.obtain();
        // Code 7 has no branch in EchoStub, so the call is refused.
        assertFalse(stub.transact(7, proxy.obtainInterfaceParcel(), reply, 0));
        reply.recycle();
    }

    @Test
    public void advertisingIdProxyAsksServiceByCode() throws Exception {
        RemoteStub service = new RemoteStub("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService") {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    // Code 1 answers the id text, code 6 answers 1, which the proxy reads as true,
                    // and code 2 echoes the flag.
                    reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                } else if (code == 6) {
                    reply.writeInt(1);
                } else if (code == 2) {
                    // Answers with the flag it was sent.
                    reply.writeInt(data.readInt());
                }
                return true;
            }
        };
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getAdvertisingId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        // The request carries true whatever is passed.
        assertTrue(proxy.setLimitAdTrackingEnabled(false));
    }

    static String unwrap(Parcel data) {
        // Wrapped arguments travel as strong binders and are unwrapped back to their object.
        return ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
    }

    /** Answers each call with a wrapped "code:arguments" text, read in the order sent. */
    static RemoteStub loader(String descriptor) {
        return new RemoteStub(descriptor) {
            @Override
            public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                // The arguments are read in the order they were written: the context wrapper, the
                // name and an int; code 7 then carries a long, and the other codes may carry a
                // fallback wrapper if data remains.
                String call = code + ":" + unwrap(data) + "," + data.readString() + "," + data.readInt();
                if (code == 7) {
                    call += "," + data.readLong();
                } else if (data.dataAvail() > 0) {
                    call += "," + unwrap(data);
                }
                reply.writeNoException();
                // The reply wraps the recorded text as a binder, so each proxy method returns
                // something the test can unwrap.
                reply.writeStrongBinder(ObjectWrapper.wrap(call).asBinder());
                return true;
            }
        };
    }

    @Test
    public void loaderProxiesSendTheirCodesAndArgumentsInOrder() throws Exception {
        IObjectWrapper context = ObjectWrapper.wrap("ctx");
        IObjectWrapper fallback = ObjectWrapper.wrap("fb");
        DynamiteLoaderProxy v1 = new DynamiteLoaderProxy(loader("com.google.android.gms.dynamite.IDynamiteLoader"));
        // The first loader sends code 4 to create a module context, 2 to load, 8 to load with a
        // fallback and 7 for the versioned load, where true is written as the int 1 and followed
        // by the long 9.
        assertEquals("4:ctx,mod,3", ObjectWrapper.unwrap(v1.createModuleContext(context, "mod", 3)));
        assertEquals("2:ctx,mod,3", ObjectWrapper.unwrap(v1.loadModule(context, "mod", 3)));
        assertEquals("8:ctx,mod,3,fb", ObjectWrapper.unwrap(v1.loadModuleWithFallback(context, "mod", 3, fallback)));
        assertEquals("7:ctx,mod,1,9", ObjectWrapper.unwrap(v1.loadModuleVersioned(context, "mod", true, 9L)));

        DynamiteLoaderV2Proxy v2 = new DynamiteLoaderV2Proxy(loader("com.google.android.gms.dynamite.IDynamiteLoaderV2"));
        // The second loader uses code 3 for the context and 2 for loading, and both of its calls
        // carry the fallback.
        assertEquals("3:ctx,mod,3,fb", ObjectWrapper.unwrap(v2.createModuleContext(context, "mod", 3, fallback)));
        assertEquals("2:ctx,mod,3,fb", ObjectWrapper.unwrap(v2.loadModule(context, "mod", 3, fallback)));
    }

    @Test
    public void dynamiteStateNamesAndNullText() {
        assertEquals("NONE", ParcelUtils.stateName(1));
        assertEquals("ADDING", ParcelUtils.stateName(2));
        assertEquals("REMOVING", ParcelUtils.stateName(3));
        // Unknown state 0 has no name and comes back as the text null.
        assertEquals("null", ParcelUtils.stateName(0));
    }
}
