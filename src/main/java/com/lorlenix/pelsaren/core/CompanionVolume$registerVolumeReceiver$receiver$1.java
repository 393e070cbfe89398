/*
 * Handles volume-change broadcasts. When a change concerns the companion's stream, it posts a
 * main-thread task that reads the current system volume and stores it with
 * CompanionVolume.setLevel.
 */
package com.lorlenix.pelsaren.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.pelsaren.CompanionVolume;
import app.pelsaren.Intrinsics;

/**
 * 监听系统音量变化广播。
 */
public final class CompanionVolume$registerVolumeReceiver$receiver$1 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which fails the comparison and returns early.
        final String action = intent == null ? null : intent.getAction();
        if (!Intrinsics.areEqual(action, "android.media.VOLUME_CHANGED_ACTION")) {
            return;
        }
        int stream = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", Integer.MIN_VALUE);
        // Nothing is posted until CompanionVolume has resolved its stream type; Integer.MIN_VALUE
        // above is the fallback when the broadcast names no stream.
        if (CompanionVolume.streamResolved) {
            Handler handler = CompanionVolume.mainHandler;
            // The companion's level follows its own stream (or a change that names no stream).
            if (stream == Integer.MIN_VALUE || stream == CompanionVolume.streamType) {
                handler.post(() -> CompanionVolume.setLevel(context, CompanionVolume.getSystemVolume(context)));
            }
        }
    }
}
