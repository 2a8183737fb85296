package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteIpcTest {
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
                reply.writeNoException();
                reply.writeInt(value * 2);
                return true;
            }
            if (code == 2) {
                reply.writeException(new IllegalStateException("refused"));
                return true;
            }
            return false;
        }
    }

    @Test
    public void proxyCallReachesStubAndReadsReply() throws Exception {
        EchoStub stub = new EchoStub();
        assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));
        RemoteProxy proxy = new RemoteProxy(stub, DESCRIPTOR);
        Parcel data = proxy.obtainInterfaceParcel();
        data.writeInt(21);
        Parcel reply = proxy.transactAndRead(1, data);
        assertEquals(42, reply.readInt());
        reply.recycle();
    }

    @Test
    public void remoteExceptionIsRethrownAndUnknownCodeRefused() throws Exception {
        EchoStub stub = new EchoStub();
        RemoteProxy proxy = new RemoteProxy(stub, DESCRIPTOR);
        assertThrows(IllegalStateException.class, () -> proxy.transactAndRead(2, proxy.obtainInterfaceParcel()));
        Parcel reply = Parcel.obtain();
        assertFalse(stub.transact(7, proxy.obtainInterfaceParcel(), reply, 0));
        reply.recycle();
    }
}
