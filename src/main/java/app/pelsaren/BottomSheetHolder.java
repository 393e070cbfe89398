/*
 * Groups a bottom sheet's behavior and view with an optional helper chosen by the platform SDK
 * level.
 */
package app.pelsaren;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetHolder {

    /** 按系统版本创建，API 33 以下为 null */
    public final rc1 platformHelper;

    public final qc1 behavior;

    public final View sheetView;

    public BottomSheetHolder(BottomSheetBehavior behavior, FrameLayout sheetView) {
        int sdkInt = Build.VERSION.SDK_INT;
        // SDK 34 and up gets a tc1 held in the rc1-typed field, SDK 33 gets an rc1, and older
        // versions get null, so every use must check for null.
        this.platformHelper = sdkInt >= 34 ? new tc1() : sdkInt >= 33 ? new rc1() : null;
        this.behavior = behavior;
        this.sheetView = sheetView;
    }
}
