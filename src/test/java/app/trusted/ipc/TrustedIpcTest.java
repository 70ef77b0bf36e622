/*
 * Checks the generated Stub classes of TrustedWebActivityCallback and TrustedWebActivityService by
 * writing request Parcels by hand and calling transact in process. data builds a request the way a
 * proxy would. transact sends it and consumes the reply's exception header. The anonymous Stub
 * implementations record what arrived in fields that the assertions read.
 */
package app.trusted.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Transactions written as a caller writes them reach the Stub implementations. */
@RunWith(RobolectricTestRunner.class)
public class TrustedIpcTest {
    /**
     * The last name and Bundle delivered to the callback; they stay null while no call gets
     * through, which the token test relies on.
     */
    private String callbackName;
    private Bundle callbackArgs;
    /**
     * The binder passed to runExtraCommand, compared by identity with the callback that was
     * written into the request.
     */
    private IBinder commandCallback;

    private final TrustedWebActivityCallback.Stub callback = new TrustedWebActivityCallback.Stub() {
        @Override public void onExtraCallback(String name, Bundle args) {
            callbackName = name;
            callbackArgs = args;
        }
    };

    private final TrustedWebActivityService.Stub service = new TrustedWebActivityService.Stub() {
        @Override public Bundle runExtraCommand(String name, Bundle args, IBinder binder) {
            commandCallback = binder;
            Bundle result = new Bundle();
            // Encodes both arguments in the reply, e.g. name cmd with n 3 gives cmd:3, so one
            // assertion proves both were read in order.
            result.putString("ran", name + ":" + args.getInt("n"));
            return result;
        }
        @Override public int getResultCode() { return 42; }
        @Override public Bundle getBundle() { return null; }
        @Override public Bundle processBundle(Bundle bundle) { return null; }
        @Override public Bundle fetchBundle() { return null; }
        // Echoes its argument, so a null request Bundle must come back null.
        @Override public Bundle handleBundleCommand(Bundle args) { return args; }
        @Override public void handleVoidCommand(Bundle bundle) { }
    };

    private static Bundle bundle(int n) {
        Bundle bundle = new Bundle();
        bundle.putInt("n", n);
        return bundle;
    }

    /** Writes the interface token and, when given, the flag-prefixed Bundle, as a caller does. */
    private static Parcel data(String token, String name, Bundle args, boolean writeArgs) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        // A null name writes nothing, for transactions whose signature has no leading String.
        if (name != null) data.writeString(name);
        if (writeArgs) {
            // Nullable parcelable convention: flag 1 followed by the Bundle, or flag 0 alone for
            // null.
            data.writeInt(args != null ? 1 : 0);
            if (args != null) args.writeToParcel(data, 0);
        }
        return data;
    }

    /** Sends the call and reads the reply's exception header. */
    private static Parcel transact(Binder binder, int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        // Binder.transact returns false for an unhandled code, so this assertion also proves each
        // code is handled.
        assertTrue(binder.transact(code, data, reply, 0));
        // Rethrows an exception the Stub wrote and otherwise skips the header, so later reads
        // start at the results.
        reply.readException();
        return reply;
    }

    @Test
    public void callbackTransactionReachesImplementation() throws Exception {
        Parcel reply = transact(callback, TrustedWebActivityCallback.TRANSACTION_onExtraCallback,
                data(TrustedWebActivityCallback.DESCRIPTOR, "ping", bundle(7), true));
        // A void method leaves nothing after the header.
        assertEquals(0, reply.dataAvail());
        assertEquals("ping", callbackName);
        assertEquals(7, callbackArgs.getInt("n"));

        // A null Bundle sent as flag 0 must reach the implementation as null.
        transact(callback, TrustedWebActivityCallback.TRANSACTION_onExtraCallback,
                data(TrustedWebActivityCallback.DESCRIPTOR, "empty", null, true));
        assertNull(callbackArgs);
    }

    @Test
    public void serviceTransactionsReachImplementationAndReplyHoldsResult() throws Exception {
        Parcel data = data(TrustedWebActivityService.DESCRIPTOR, "cmd", bundle(3), true);
        // The binder follows the Bundle, matching runExtraCommand's parameter order.
        data.writeStrongBinder(callback);
        Parcel reply = transact(service, TrustedWebActivityService.TRANSACTION_runExtraCommand, data);
        assertSame(callback, commandCallback);
        // Flag 1 announces that a non-null result Bundle follows.
        assertEquals(1, reply.readInt());
        assertEquals("cmd:3", Bundle.CREATOR.createFromParcel(reply).getString("ran"));

        reply = transact(service, TrustedWebActivityService.TRANSACTION_getResultCode,
                data(TrustedWebActivityService.DESCRIPTOR, null, null, false));
        assertEquals(42, reply.readInt());

        // A null Bundle travels as flag 0 both ways.
        reply = transact(service, TrustedWebActivityService.TRANSACTION_handleBundleCommand,
                data(TrustedWebActivityService.DESCRIPTOR, null, null, true));
        assertEquals(0, reply.readInt());
        // No Bundle bytes follow flag 0.
        assertEquals(0, reply.dataAvail());
    }

    @Test
    public void wrongInterfaceTokenIsRefused() throws Exception {
        // Code 2 is onExtraCallback on the one and handleBundleCommand on the other.
        for (Binder binder : new Binder[] {callback, service}) {
            try {
                transact(binder, 2, data("wrong.Token", "ping", null, true));
                fail("transaction with a wrong token was accepted");
            } catch (SecurityException expected) {
                // refused before the implementation is reached
            }
        }
        // Still null, so the callback implementation never ran for either refused call.
        assertNull(callbackName);
    }
}
