/*
 * Serves incoming Binder calls for a Trusted Web Activity service. Stub.onTransact checks the
 * interface token, picks a case by transaction code, unmarshals the arguments, calls the abstract
 * method a subclass implements and marshals the reply. Optional Bundles travel behind an int
 * presence flag that ServiceParcelUtils writes and reads, so both sides must keep the
 * flag-then-body order. asInterface returns the in-process implementation when the binder has one,
 * and otherwise a Proxy that only hands back the wrapped binder.
 */
package app.trusted.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of a Trusted Web Activity service.
 */
public interface TrustedWebActivityService extends IInterface {

    /**
     * Runs the command identified by commandName.
     *
     * @param commandName Identifies the command being invoked.
     * @param args        Arguments for the command.
     * @param callback    An optional callback binder.
     * @return An optional result for the invoked command.
     */
    Bundle runExtraCommand(String commandName, Bundle args, IBinder callback);

    /**
     * Returns an integer result.
     */
    int getResultCode();

    /**
     * Returns a Bundle, possibly null.
     */
    Bundle getBundle();

    /**
     * Takes a Bundle and returns a Bundle, possibly null.
     */
    Bundle processBundle(Bundle bundle);

    /**
     * Returns a Bundle, possibly null.
     */
    Bundle fetchBundle();

    /**
     * Takes a Bundle and returns a Bundle, possibly null.
     */
    Bundle handleBundleCommand(Bundle args);

    /**
     * Takes a Bundle and returns nothing.
     */
    void handleVoidCommand(Bundle bundle);

    /**
     * Local-side IPC implementation stub.
     */
    abstract class Stub extends Binder implements TrustedWebActivityService {
        /**
         * Returns null for a null binder. A binder that already holds this interface in-process is
         * cast and returned, so calls skip parceling; any other binder is wrapped in a Proxy.
         */
        public static TrustedWebActivityService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check stops a local object of another type, registered under the same
            // descriptor, from being cast.
            if (iin != null && iin instanceof TrustedWebActivityService) {
                return (TrustedWebActivityService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so passing it across processes sends this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            // The range FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION covers every TRANSACTION_
            // code here (2 to 9), so each such call must start with the DESCRIPTOR token or
            // enforceInterface throws.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // INTERFACE_TRANSACTION lies outside the call range, so it is answered with the
            // descriptor without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_runExtraCommand: {
                    // Reads must follow the write order exactly: name string, flagged Bundle, then
                    // binder; reading out of order would misparse every later field.
                    String commandName = data.readString();
                    Bundle arguments =
                            (Bundle) ServiceParcelUtils.readNullableParcelable(data, Bundle.CREATOR);
                    IBinder callback = data.readStrongBinder();
                    Bundle r = runExtraCommand(commandName, arguments, callback);
                    // The no-exception header must come before the result, because the caller
                    // reads it first.
                    reply.writeNoException();
                    // A null result is sent as a single 0 flag; otherwise a 1 is written, followed
                    // by the Bundle contents.
                    ServiceParcelUtils.writeNullableParcelable(reply, r,
                            Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getResultCode: {
                    // An int result needs no presence flag, since it cannot be null.
                    int r = getResultCode();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case TRANSACTION_getBundle: {
                    Bundle r = getBundle();
                    reply.writeNoException();
                    ServiceParcelUtils.writeNullableParcelable(reply, r,
                            Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_processBundle: {
                    Bundle bundle =
                            (Bundle) ServiceParcelUtils.readNullableParcelable(data, Bundle.CREATOR);
                    Bundle r = processBundle(bundle);
                    reply.writeNoException();
                    ServiceParcelUtils.writeNullableParcelable(reply, r,
                            Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_fetchBundle: {
                    Bundle r = fetchBundle();
                    reply.writeNoException();
                    ServiceParcelUtils.writeNullableParcelable(reply, r,
                            Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_handleBundleCommand: {
                    Bundle bundle =
                            (Bundle) ServiceParcelUtils.readNullableParcelable(data, Bundle.CREATOR);
                    Bundle r = handleBundleCommand(bundle);
                    reply.writeNoException();
                    ServiceParcelUtils.writeNullableParcelable(reply, r,
                            Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_handleVoidCommand: {
                    Bundle bundle =
                            (Bundle) ServiceParcelUtils.readNullableParcelable(data, Bundle.CREATOR);
                    // With no return value, the reply holds only the no-exception header.
                    handleVoidCommand(bundle);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Other codes, including Binder's built-in ones, go to the base class.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Wraps a remote binder; the service calls themselves are not forwarded.
         */
        private static class Proxy implements TrustedWebActivityService {
            /**
             * The remote binder is kept only to be returned from asBinder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle runExtraCommand(String commandName, Bundle args, IBinder callback) {
                throw new UnsupportedOperationException();
            }

            @Override
            public int getResultCode() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Bundle getBundle() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Bundle processBundle(Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            @Override
            public Bundle fetchBundle() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Bundle handleBundleCommand(Bundle args) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void handleVoidCommand(Bundle bundle) {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Helpers for reading and writing optional parcelables, prefixed with a presence flag.
     */
    abstract class ServiceParcelUtils {
        /**
         * Reads the presence flag, then lets the creator consume the object body only when the
         * flag is nonzero; a zero flag consumes nothing more and yields null. Example: flag 1
         * followed by a Bundle returns that Bundle.
         */
        private static Object readNullableParcelable(Parcel p, Parcelable.Creator<?> c) {
            int v = p.readInt();
            if (v != 0) {
                return c.createFromParcel(p);
            } else {
                return null;
            }
        }

        /**
         * Mirrors readNullableParcelable: it writes 1 and then the object with flags f, or just 0
         * for null, so reader and writer stay aligned.
         */
        private static void writeNullableParcelable(Parcel p, Parcelable v, int f) {
            if (v != null) {
                p.writeInt(1);
                // Every caller passes PARCELABLE_WRITE_RETURN_VALUE as f, which marks the object
                // as a return value.
                v.writeToParcel(p, f);
            } else {
                p.writeInt(0);
            }
        }
    }

    /**
     * Descriptor used to identify IPC calls.
     */
    String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');
    /**
     * Each code selects one case in onTransact, so changing a value changes which incoming call
     * reaches which method; values must stay distinct or the switch will not compile.
     */
    int TRANSACTION_getResultCode = 4;
    int TRANSACTION_handleBundleCommand = 2;
    int TRANSACTION_fetchBundle = 5;
    int TRANSACTION_getBundle = 7;
    int TRANSACTION_processBundle = 6;
    int TRANSACTION_handleVoidCommand = 3;
    int TRANSACTION_runExtraCommand = 9;
}
