// Stand-in for the Xiaomi MiPush SDK's IScenePushInterface binder interface (vendor SDK, not on Maven
// Central): written from the app's calls. Stub is the local binder that BaseScenePushService
// returns; callers in the same process reach it through queryLocalInterface.
package com.xiaomi.mipush.sdk.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScenePushInterface extends IInterface {
    int getProcessPid() throws RemoteException;

    void heartbeat() throws RemoteException;

    void killProcess(int processID) throws RemoteException;

    void notifyResult(int resultCode, String requestId) throws RemoteException;

    void queryPushMessageInfo(Bundle msgInfo, IScenePushCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IScenePushInterface {
        public static final String DESCRIPTOR = "com.xiaomi.mipush.sdk.aidl.IScenePushInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
