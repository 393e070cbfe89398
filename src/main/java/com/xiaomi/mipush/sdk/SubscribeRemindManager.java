package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.push.jj;
import com.xiaomi.push.jk;

import app.pelsaren.Logger2;

public class SubscribeRemindManager
{

    /**
     * Result codes passed to Callback.onResult. SUCCESS is 0 and every failure code is negative.
     */
    public static int SUCCESS = 0;

    public static int ERROR_NOT_SUPPORT = -100;
    public static int ERROR_AUTH_FAIL = -200;
    public static int ERROR_DEVICE_IDLE = -300;
    public static int ERROR_SUBSCRIBING = -400;
    public static int ERROR_FREQUENCY_CONTROL = -500;
    public static int ERROR_PARAM_NOT_VALID = -600;
    public static int ERROR_USER_CANCEL = -700;
    public static int ERROR_NO_NOTIFICATION_PERMISSION = -800;
    public static int ERROR_UNKNOWN_REASON = -900;
    /**
     * Created lazily by a(). Volatile so the unlocked first read in a() sees a fully built
     * Handler.
     */
    public static volatile Handler mainHandler;

    public interface Callback
    {
        /**
         * 结果回调
         *
         * @param errorCode 0 表成功，小于0 都为失败
         * @param params    回调参数
         */
        void onResult(int errorCode, Bundle params);
    }


    /**
     * 请求许可订阅弹窗
     *
     * @param context  应用上下文
     * @param params   弹窗参数
     * @param callback 回调
     */
    public static void requestSubscribeRemind(Context context, final Bundle params, final Callback callback)
    {

        a(context, callback, new a()
        {
            @Override
            public void a(jk iService, final Callback callback1) throws RemoteException
            {
                iService.a(params, new jj.a()
                {
                    @Override
                    public void a(int code, Bundle bundle)
                    {
                        callback1.onResult(code, bundle);
                    }
                });
            }
        });
    }

    /**
     * 请求关闭订阅弹窗
     *
     * @param context  应用上下文
     * @param params   弹窗参数
     * @param callback 回调
     */
    public static void cancelSubScribeRemind(Context context, final Bundle params, final Callback callback)
    {
        a(context, callback, new a()
        {
            @Override
            public void a(jk iService, final Callback callback1) throws RemoteException
            {
                iService.b(params, new jj.a()
                {
                    @Override
                    public void a(int code, Bundle bundle)
                    {
                        callback1.onResult(code, bundle);
                    }
                });
            }
        });
    }

    /**
     * 请求进行频道订阅
     *
     * @param context  应用上下文
     * @param params   请求参数
     * @param callback 回调
     */
    public static void requestSubscribeChannel(Context context, final Bundle params, final Callback callback)
    {
        a(context, callback, new a()
        {
            @Override
            public void a(jk iService, final Callback callback1) throws RemoteException
            {
                iService.d(params, new jj.a()
                {
                    @Override
                    public void a(int code, Bundle bundle)
                    {
                        callback1.onResult(code, bundle);
                    }
                });
            }
        });
    }

    /**
     * 设备信息上报
     *
     * @param context  应用上下文
     * @param params   上报参数
     * @param callback 回调
     */
    public static void deviceInfoReport(Context context, final Bundle params, final Callback callback)
    {
        a(context, callback, new a()
        {
            @Override
            public void a(jk iService, final Callback callback1) throws RemoteException
            {
                iService.c(params, new jj.a()
                {
                    @Override
                    public void a(int code, Bundle bundle)
                    {
                        callback1.onResult(code, bundle);
                    }
                });
            }
        });
    }

    /**
     * An action run against the bound service. The callback it receives unbinds the connection
     * before posting the result to the main thread.
     */
    public interface a
    {
        void a(jk iService, Callback callback) throws RemoteException;
    }


    /**
     * Shared path for all four requests. If the support flag is absent, ERROR_NOT_SUPPORT is
     * delivered at once on the calling thread. An exception while binding gives
     * ERROR_UNKNOWN_REASON, also synchronously. Otherwise the result arrives later on the main
     * thread through the connection.
     */
    private static void a(final Context context, final Callback callback, final a action)
    {
        try
        {
            if (!a(context))
            {
                callback.onResult(ERROR_NOT_SUPPORT, null);
                return;
            }
            Intent intent = new Intent();
            intent.setPackage("com.xiaomi.xmsf");
            intent.setAction("com.xiaomi.xms.subscribeRemindService");
            // The connection owns the binding and unbinds itself once the request finishes or
            // fails.
            context.bindService(intent, new SubscribeRemindManager$5(action, callback, context), Context.BIND_AUTO_CREATE);
        } catch (Exception e)
        {
            Logger2.logException(e);
            callback.onResult(ERROR_UNKNOWN_REASON, null);
        }
    }

    /**
     * Posts to the main looper, so results from binder threads reach Callback on the main thread.
     */
    public static void a(Runnable runnable)
    {
        b(runnable);
    }

    private static boolean a(Context context)
    {

        return checkBooleanMetaData(context, "supportSubscribeRemind");

    }

    /**
     * Reads a boolean meta-data entry of the com.xiaomi.xmsf package. It returns false when the
     * package is not installed, when it has no meta-data (the null bundle throws and is caught),
     * or when the key is missing.
     */
    public static boolean checkBooleanMetaData(Context context, String key)
    {
        try
        {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.xiaomi.xmsf", PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            return bundle.getBoolean(key, false);
        } catch (Exception e)
        {

            return false;
        }
    }

    /**
     * Double-checked lazy init. The fast path skips the lock once the handler exists, and the
     * second check inside the lock keeps racing threads from creating two handlers.
     */
    private static Handler a()
    {
        if (mainHandler != null)
        {
            return mainHandler;
        }
        synchronized (SubscribeRemindManager.class)
        {
            if (mainHandler == null)
            {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    private static void b(Runnable r)
    {
        a().post(r);
    }

}
