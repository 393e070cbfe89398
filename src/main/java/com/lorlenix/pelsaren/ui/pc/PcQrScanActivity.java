/*
 * Activity that runs the AppFontActivity setup through super.onCreate and only then calls
 * finish(), so the base class initialises first.
 */
package com.lorlenix.pelsaren.ui.pc;

import android.os.Bundle;

import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.KotlinRuntime;

public final class PcQrScanActivity extends AppFontActivity {

    public static final int DEFAULT_VALUE = 0;

    public boolean scanStarted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建后立即关闭此页面
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        KotlinRuntime.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        KotlinRuntime.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
