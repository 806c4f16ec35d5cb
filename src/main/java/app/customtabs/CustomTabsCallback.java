/*
 * Defines the callbacks that a Custom Tabs service invokes on the client, plus a Binder stub that
 * turns incoming transactions into calls on those methods. In every case from 2 to 7, the stub
 * checks the interface token, reads the arguments in a fixed order, calls the matching abstract
 * method and writes an empty exception header. A nullable Bundle or Uri arrives as an int flag,
 * and the parcelable itself follows only when that flag is non-zero. Subclasses supply the six
 * methods, and the stub owns the wire format.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {

    void onNavigationEvent(int navigationEvent, Bundle extras) throws RemoteException;

    void extraCallback(String callbackName, Bundle args) throws RemoteException;

    void onMessageChannelReady(Bundle extras) throws RemoteException;

    void onPostMessage(String message, Bundle extras) throws RemoteException;

    void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result, Bundle extras) throws RemoteException;

    Bundle extraCallbackWithResult(String callbackName, Bundle args) throws RemoteException;

    /**
     * Receiving side of the callback interface; a concrete subclass is handed to the service, for
     * example through newSession, so that the service can call back into this process.
     */
    abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {

        public CustomTabsCallbackStub() {
            // Registering the descriptor lets queryLocalInterface return this object inside the
            // same process. The same string must match the token that callers write and that
            // enforceInterface checks below.
            this.attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string used everywhere
                // else in this stub.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.customtabs.ICustomTabsCallback");
                    return true;
                }
                case 2: {
                    // enforceInterface throws a SecurityException when the caller's token differs,
                    // so the callback method is never reached with a mismatched parcel.
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    // Arguments must be read in the order the sender wrote them: the int event
                    // first, then the Bundle flag and, only if it is set, the Bundle.
                    onNavigationEvent(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    extraCallback(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    onMessageChannelReady(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    onPostMessage(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    // Read order is the relation int, the Uri flag and Uri, the boolean sent as an
                    // int (non-zero means true), then the Bundle flag and Bundle.
                    onRelationshipValidationResult(data.readInt(),
                            data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null, data.readInt() != 0,
                            data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("android.support.customtabs.ICustomTabsCallback");
                    Bundle result = this.extraCallbackWithResult(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    // The returned Bundle uses the same flag convention.
                    if (result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value written
                        // into the reply.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
            }

            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
