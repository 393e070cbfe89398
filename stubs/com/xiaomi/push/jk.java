// Stand-in for the Xiaomi MiPush SDK's subscribe-remind service binder interface (vendor SDK, not on
// Maven Central), named as the app calls it. Only a service in the same process can be reached:
// a.a returns the binder's local interface, and null for a remote binder, since no remote proxy is
// built here.
package com.xiaomi.push;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface jk extends IInterface {
    void a(Bundle params, jj callback) throws RemoteException;

    void b(Bundle params, jj callback) throws RemoteException;

    void c(Bundle params, jj callback) throws RemoteException;

    void d(Bundle params, jj callback) throws RemoteException;

    abstract class a extends Binder implements jk {
        public static final String DESCRIPTOR = "com.xiaomi.push.jk";

        public a() {
            attachInterface(this, DESCRIPTOR);
        }

        public static jk a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof jk ? (jk) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
