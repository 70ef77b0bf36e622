package app.trusted.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for callbacks from a Trusted Web Activity.
 */
public interface TrustedWebActivityCallback extends IInterface {

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements TrustedWebActivityCallback {
        /**
         * Returns null for a null binder. A binder in this process yields its own local object, so
         * no parcel marshalling happens. Any other binder is wrapped in a Proxy.
         */
        public static TrustedWebActivityCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof TrustedWebActivityCallback) {
                return (TrustedWebActivityCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only call codes in this range carry the interface token the caller wrote first.
            // enforceInterface consumes the token and throws if it does not match DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // This system code is outside the checked range, so no token is read. The reply is the
            // descriptor string alone.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_onExtraCallback: {
                    // Reads must follow the caller's write order: the name string, then the
                    // presence flag and Bundle.
                    String callbackName = data.readString();
                    Bundle args =
                            (Bundle) CallbackParcelUtils.readNullableParcelable(data, Bundle.CREATOR);
                    onExtraCallback(callbackName, args);
                    // Writes only the exception header, because this call returns nothing.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes with no case here go to Binder, which handles the standard system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Wraps a remote binder.
         */
        private static class Proxy implements TrustedWebActivityCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            // The proxy does not forward this call.
            @Override
            public void onExtraCallback(String callbackName, Bundle args) {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Helper for reading optional parcelable arguments; returns null when none was written.
     */
    abstract class CallbackParcelUtils {
        /**
         * A nonzero int means a parcelable follows. Zero means null, and nothing more is consumed
         * from the parcel.
         */
        private static Object readNullableParcelable(Parcel p, Parcelable.Creator<?> c) {
            int v = p.readInt();
            if (v != 0) {
                return c.createFromParcel(p);
            } else {
                return null;
            }
        }
    }

    /**
     * Descriptor used to identify IPC calls.
     */
    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');
    /**
     * Part of the wire protocol. Callers must send this same code, and it must differ from every
     * other code in this interface.
     */
    int TRANSACTION_onExtraCallback = 2;

    /**
     * Runs an extra callback identified by its name.
     *
     * @param callbackName The name of the callback being invoked.
     * @param args         The arguments to the callback.
     */
    void onExtraCallback(String callbackName, Bundle args);
}
