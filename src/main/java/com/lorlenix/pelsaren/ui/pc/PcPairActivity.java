/*
 * Activity that registers two activity-result callbacks while it is constructed and closes itself
 * once it is created. Both callbacks are PcPairResultHandler instances told apart by their second
 * argument: 0 for the runtime-permission request, and 1 for the ActivityResultContract2 result,
 * whose launcher is kept in qrScanLauncher.
 */
package com.lorlenix.pelsaren.ui.pc;

import android.os.Bundle;

import com.lorlenix.pelsaren.ui.AppFontActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.pelsaren.KotlinRuntime;
import app.pelsaren.PcPairResultHandler;
import app.pelsaren.ActivityResultContract2;

public final class PcPairActivity extends AppFontActivity {

    public static final int DEFAULT_VALUE = 0;

    public boolean bindingReady;

    public final ActivityResultLauncher qrScanLauncher;

    public PcPairActivity() {
        // Registration happens in the constructor because registerForActivityResult must be called
        // before the activity reaches STARTED.
        KotlinRuntime.checkNotNullExpressionValue(registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PcPairResultHandler(this, 0)), "registerForActivityResult(...)");
        ActivityResultLauncher launcherRegisterForActivityResult = registerForActivityResult(new ActivityResultContract2(), new PcPairResultHandler(this, 1));
        KotlinRuntime.checkNotNullExpressionValue(launcherRegisterForActivityResult, "registerForActivityResult(...)");
        this.qrScanLauncher = launcherRegisterForActivityResult;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建后立即关闭此页面
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        KotlinRuntime.throwUninitializedPropertyAccessException("companionStartHelper");
        throw null;
    }

    /** Pairing needs the screen's binding, which this disabled screen never sets. */
    public final void startPairing() {
        requireBinding();
    }

    public final void requireBinding() {
        if (bindingReady) {
            KotlinRuntime.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        KotlinRuntime.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
