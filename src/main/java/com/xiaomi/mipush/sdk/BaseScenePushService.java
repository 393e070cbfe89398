package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.xiaomi.mipush.sdk.aidl.IScenePushCallback;
import com.xiaomi.mipush.sdk.aidl.IScenePushInterface;
import com.xiaomi.push.ba;

import app.pelsaren.Logger2;

/*
Intent 激活服务，抽象类
* */

public abstract class BaseScenePushService extends Service {
    private static final String TAG = "BaseScenePushService";
    private static final String TASK_QUERY_PUSH_MESSAGE = "BaseScenePushService_query_push_message";
    private static final String TASK_WAKE_UP = "BaseScenePushService_onWakeUp";

    /**
     * One binder instance is created per service object and returned from every onBind call, so
     * all clients that bind share it.
     */
    private final IScenePushInterface.Stub mBinder = new IScenePushInterface.Stub() {
        public int getProcessPid() {
            return android.os.Process.myPid();
        }

        public void heartbeat() {
            Logger2.log(TAG, "heartbeat");
        }

        // A pid of zero or below falls back to this process's own pid, so passing 0 ends the
        // service's own process. The kill is handed to ba.a instead of being run inline.
        public void killProcess(int processID) {
            if (processID <= 0) {
                processID = android.os.Process.myPid();
            }
            final int target = processID;
            ba.a("killProcess", new Runnable(){
                public void run() {
                    android.os.Process.killProcess(target);
                }
            },false);
        }

        public void notifyResult(int resultCode, String requestId) {
            onNotifyResult(resultCode, requestId);
        }

        public void queryPushMessageInfo(final Bundle msgInfo,final IScenePushCallback callback){
            ba.a(TASK_QUERY_PUSH_MESSAGE, new Runnable() {
                @Override
                public void run() {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // Subclasses receive this local stub, not the caller's callback. Its
                        // onResult forwards the code and bundle unchanged, and a RemoteException
                        // from the caller's side is thrown to whoever invokes onResult.
                        IScenePushCallback aidlCallback = new IScenePushCallback.Stub() {
                            @Override
                            public void onResult(int errcode, Bundle info) throws RemoteException {
                                callback.onResult(errcode, info);
                            }
                        };
                        onQueryPushMessageInfo(BaseScenePushService.this, msgInfo, aidlCallback);

                    } catch (RemoteException e) {
                        Logger2.logMessage("BaseScenePushService queryPushMessageInfo exception: " + e.getMessage());
                    }
                }
            }, false);
        }

    };


    /**
     * Final, so subclasses cannot swap the binder. They plug in only through the three abstract
     * methods below.
     */
    @Override
    public final IBinder onBind(final Intent intent) {
        // onWakeUp goes through ba.a and any exception it throws is logged and dropped. The binder
        // is returned whatever the subclass does.
        ba.a(TASK_WAKE_UP, new Runnable() {
            @Override
            public void run() {
                try {
                    onWakeUp(intent);
                }catch (Exception e){
                    Logger2.logMessage("BaseScenePushService onWakeUp exception: " + e.getMessage());
                }
            }
        }, false);

        return mBinder;
    }

    public abstract void onNotifyResult(int resultCode, String msg);

    public abstract void onQueryPushMessageInfo(Context context, Bundle extra, IScenePushCallback callback);

    public abstract void onWakeUp(Intent intent);
}
