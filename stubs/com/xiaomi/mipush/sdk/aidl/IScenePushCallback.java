// Stand-in for the Xiaomi MiPush SDK's IScenePushCallback binder interface (vendor SDK, not on Maven
// Central): written from the app's calls. Stub is the local binder the app subclasses.
package com.xiaomi.mipush.sdk.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScenePushCallback extends IInterface {
    void onResult(int errcode, Bundle info) throws RemoteException;

    abstract class Stub extends Binder implements IScenePushCallback {
        public static final String DESCRIPTOR = "com.xiaomi.mipush.sdk.aidl.IScenePushCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
