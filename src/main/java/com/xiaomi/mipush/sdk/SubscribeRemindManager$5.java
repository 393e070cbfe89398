package com.xiaomi.mipush.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.xiaomi.push.jk;

/**
 * Connection for a single request. It reports the outcome to the caller's callback on the main
 * thread and unbinds itself.
 */
class SubscribeRemindManager$5 implements ServiceConnection{
    private boolean a_4 = false;
    final SubscribeRemindManager.a val$a;
    final SubscribeRemindManager.Callback val$a$;
    final Context val$a$$;

    public SubscribeRemindManager$5(final SubscribeRemindManager.a action, final SubscribeRemindManager.Callback callback, Context context) {
        this.val$a = action;
        this.val$a$ = callback;
        this.val$a$$ = context;
        this.a_4 = false;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            jk iService = jk.a.a(service);
            this.val$a.a(iService, new SubscribeRemindManager.Callback() {
                public void onResult(int errorCode, Bundle params) {
                    // Unbind first. Delivery is only posted, so the callback runs after this
                    // returns.
                    SubscribeRemindManager$5.this.a_4 = false;
                    SubscribeRemindManager$5.this.a();
                    SubscribeRemindManager$5.this.a(errorCode, params);
                }
            });
        } catch (Exception e) {
            // If calling the service throws, unbind and report ERROR_UNKNOWN_REASON so the caller
            // is not left waiting.
            SubscribeRemindManager$5.this.a();
            SubscribeRemindManager$5.this.a(SubscribeRemindManager.ERROR_UNKNOWN_REASON, null);
        }
        try {
            // The death handler reports only while a_4 is set. A linkToDeath failure is ignored
            // because the request has already been sent.
            service.linkToDeath(new IBinder.DeathRecipient() {
                public void binderDied() {
                    if (SubscribeRemindManager$5.this.a_4) {
                        SubscribeRemindManager$5.this.a(SubscribeRemindManager.ERROR_UNKNOWN_REASON, null);
                        SubscribeRemindManager$5.this.a();
                        SubscribeRemindManager$5.this.a_4 = false;
                    }
                }
            }, 0);
        } catch (Exception e) {

        }
    }

    public void onServiceDisconnected(ComponentName name) {
        a(SubscribeRemindManager.ERROR_UNKNOWN_REASON, null);
        a();
    }

    /**
     * unbindService throws IllegalArgumentException if the connection is no longer bound.
     * Swallowing it lets every path call this without checking.
     */
    private void a() {
        try {
            this.val$a$$.unbindService(this);
        } catch (Exception e) {
        }
    }

    /**
     * Always posted to the main looper, whichever binder thread produced the result.
     */
    private void a(final int errorCode, final Bundle params) {
        SubscribeRemindManager.a(new Runnable() {
            public void run() {
                SubscribeRemindManager$5.this.val$a$.onResult(errorCode, params);
            }
        });
    }
}
