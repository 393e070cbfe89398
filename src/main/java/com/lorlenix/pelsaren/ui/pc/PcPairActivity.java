package com.lorlenix.pelsaren.ui.pc;

import android.os.Bundle;

import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.PcPairContract;
import app.pelsaren.KotlinRuntime;
import app.pelsaren.PcPairResultHandler;
import app.pelsaren.ResultHandler;
import app.pelsaren.ActivityResultContract2;

/**
 * Registers its result launchers, then closes as soon as it is created.
 */
public final class PcPairActivity extends AppFontActivity {

    public static final int DEFAULT_VALUE = 0;

    public boolean bindingReady;

    /**
     * Launcher for the QR scan contract; its result goes to PcPairResultHandler variant 1.
     */
    public final ResultHandler qrScanLauncher;

    public PcPairActivity() {
        // Registration must happen before the activity is started, so both launchers are made in
        // the constructor. This first launcher is not stored.
        KotlinRuntime.checkNotNullExpressionValue(registerForActivityResult(new PcPairContract(0), new PcPairResultHandler(this, 0)), "registerForActivityResult(...)");
        ResultHandler launcherRegisterForActivityResult = registerForActivityResult(new ActivityResultContract2(), new PcPairResultHandler(this, 1));
        KotlinRuntime.checkNotNullExpressionValue(launcherRegisterForActivityResult, "registerForActivityResult(...)");
        this.qrScanLauncher = launcherRegisterForActivityResult;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity is fully created before finish() is called.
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

    public final void requireBinding() {
        if (bindingReady) {
            KotlinRuntime.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        KotlinRuntime.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
