/*
 * Binder IPC contract in the AIDL stub-and-proxy shape, with one call that sends a Bundle and
 * returns an int. asInterface returns the local object when the binder was attached in this
 * process under the descriptor; otherwise it wraps the binder in a proxy. The proxy writes the
 * interface token, a marker int of 1 and the Bundle into a Parcel. It then performs the
 * transaction and reads any remote exception before reading the int result.
 */
package app.receiver;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ReceiverService extends android.os.IInterface {

    int sendBundle(Bundle paramBundle) throws android.os.RemoteException;

    abstract class ReceiverServiceStub extends android.os.Binder implements ReceiverService {

        public static ReceiverService asInterface(IBinder obj) {
            IInterface iin = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");


            // queryLocalInterface returns non-null only for a same-process binder attached with
            // this descriptor, so in-process callers skip parceling entirely.
            if (((iin != null) && (iin instanceof ReceiverService))) {
                return ((ReceiverService) iin);
            }
            return new ReceiverServiceStub.ReceiverServiceProxy(obj);
        }

        public static final class ReceiverServiceProxy implements ReceiverService {
            public final IBinder remote;

            public ReceiverServiceProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public int sendBundle(final Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int result = 0;
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // Flags 0 make this a blocking two-way call, so the reply parcel is filled
                    // before transact returns.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException rethrows an exception written by the remote side, so result is
                    // read only after a successful call.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    // Both parcels are recycled in finally so they go back to the Parcel pool even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }


        public static final int TRANSACTION_send;

        static {
            TRANSACTION_send = 0;
        }
    }
}
