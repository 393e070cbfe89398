// Stand-in for the Xiaomi MiPush SDK's result-callback binder interface (vendor SDK, not on Maven
// Central), named as the app calls it. Only same-process callbacks are supported: a is the local
// binder the app subclasses.
package com.xiaomi.push;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface jj extends IInterface {
    void a(int code, Bundle result) throws RemoteException;

    abstract class a extends Binder implements jj {
        public static final String DESCRIPTOR = "com.xiaomi.push.jj";

        public a() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
