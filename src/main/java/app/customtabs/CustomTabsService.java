/*
 * Client side of the Custom Tabs service contract. asInterface hands back the service object
 * itself when it lives in this process and otherwise wraps the IBinder in a proxy. Each proxy
 * method writes the interface token and its arguments, sends a blocking transaction with a fixed
 * code, reads the exception header and then decodes an int result as a boolean. When the
 * transaction returns false and a default implementation has been set, the proxy calls that
 * implementation instead. Every method obtains two Parcels and recycles them in finally, on both
 * the normal path and the exception path.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The four service operations; each returns the boolean the service writes into its reply.
 */
public interface CustomTabsService extends IInterface {

    boolean warmup(long flags) throws RemoteException;

    boolean newSession(CustomTabsCallback callback) throws RemoteException;

    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException;

    boolean validateRelationship(CustomTabsCallback callback, Bundle extras) throws RemoteException;

    /**
     * Implementing side of the service interface; it also hosts the static factory that clients
     * use to obtain a CustomTabsService from a raw IBinder.
     */
    abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {

        public CustomTabsServiceStub() {
            // Registers this object so asInterface in the same process returns it instead of a
            // proxy.
            this.attachInterface(this, "android.support.customtabs.ICustomTabsService");
        }

        /**
         * A null binder gives null. A binder from this process that implements the interface is
         * returned directly, with no parceling; any other binder is wrapped in a proxy.
         */
        public static CustomTabsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iinterface = obj.queryLocalInterface("android.support.customtabs.ICustomTabsService");
                return iinterface != null && iinterface instanceof CustomTabsService ? (CustomTabsService) iinterface : new CustomTabsServiceStub.CustomTabsServiceProxy(obj);
            }
        }

        /**
         * Fallback that the proxies consult when transact reports the call was not handled.
         */
        public static CustomTabsService getDefaultImpl() {
            return CustomTabsServiceStub.CustomTabsServiceProxy.defaultImpl;
        }

        private static class CustomTabsServiceProxy implements CustomTabsService {
            /**
             * Static and public, so a single value is shared by all proxies; while it is null,
             * proxies read the reply even when transact returns false.
             */
            public static CustomTabsService defaultImpl;
            /**
             * The binder every call is sent through; asBinder returns it, so a proxy and its
             * binder identify the same remote object.
             */
            private IBinder remote;

            CustomTabsServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                // Parcels come from a shared pool and must be recycled once the reply is read,
                // which the finally block guarantees.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    // Flag 0 makes a two-way call that blocks until the remote side writes the
                    // reply.
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    // readException rethrows any exception the remote side reported before the int
                    // result is read.
                    if (_status || CustomTabsServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt() != 0;
                    }

                    return CustomTabsServiceStub.getDefaultImpl().warmup(flags);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback travels as its binder so that the service can call back into
                    // this process; null is written as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.remote.transact(3, _data, _reply, 0);
                    if (_status || CustomTabsServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt() != 0;
                    }

                    return CustomTabsServiceStub.getDefaultImpl().newSession(callback);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Nullable parcelables follow the same flag convention the callback stub
                    // reads: 1 followed by the object, or 0 alone.
                    if (url != null) {
                        _data.writeInt(1);
                        url.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // writeTypedList writes the element count, or -1 for a null list, and then
                    // each Bundle with its own presence flag.
                    _data.writeTypedList(otherLikelyBundles);
                    boolean _status = this.remote.transact(4, _data, _reply, 0);
                    if (_status || CustomTabsServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt() != 0;
                    }

                    return CustomTabsServiceStub.getDefaultImpl().mayLaunchUrl(callback, url, extras, otherLikelyBundles);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean validateRelationship(CustomTabsCallback callback, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Transaction codes must match the service's dispatcher; this call uses 10,
                    // not the next number after 4.
                    boolean _status = this.remote.transact(10, _data, _reply, 0);
                    if (_status || CustomTabsServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt() != 0;
                    }

                    return CustomTabsServiceStub.getDefaultImpl().validateRelationship(callback, extras);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
