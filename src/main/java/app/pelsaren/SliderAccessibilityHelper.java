/*
 * Exposes each thumb of a Material slider to accessibility services as its own virtual view,
 * indexed by its position in the slider's value list. Hit testing and node bounds both come from
 * getThumbBounds through a shared scratch Rect. performAction moves a thumb by a step or sets it
 * to a given value. populateNodeInfo describes each thumb as a SeekBar with range info, the
 * actions it allows and a spoken value.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;
import com.lorlenix.pelsaren.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SliderAccessibilityHelper extends VirtualViewAccessibilityHelper {

    public final SliderView slider;
    /**
     * A scratch rectangle reused by hit testing and node building; its contents hold only until
     * the next getThumbBounds call.
     */
    public final Rect tempRect;

    public SliderAccessibilityHelper(Slider slider) {
        super(slider);
        this.tempRect = new Rect();
        this.slider = slider;
    }

    @Override
    public int getVirtualViewAt(float x, float y) {
        // Returns the first thumb whose bounds contain the point, or -1 if none does, so
        // overlapping thumbs resolve to the lower index.
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            Rect rect = this.tempRect;
            this.slider.getThumbBounds(i, rect);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void getVisibleVirtualViews(ArrayList arrayList) {
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    @Override
    public boolean performAction(int i, int i2, Bundle bundle) {
        SliderView sliderView = this.slider;
        if (!sliderView.isEnabled()) {
            return false;
        }
        // 4096 and 8192 are the step actions, with 8192 moving the value down, as populateNodeInfo
        // shows. Any other action must be the set-progress action with a float argument.
        if (i2 != 4096 && i2 != 8192) {
            if (i2 != android.R.id.accessibilityActionSetProgress) {
                return false;
            }
            // Returns false when the argument is missing or trySetValue refuses it; the view is
            // refreshed only on success.
            if (bundle == null || !bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE") || !sliderView.trySetValue(i, bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"))) {
                return false;
            }
            sliderView.refreshThumbs();
            sliderView.postInvalidate();
            refreshVirtualView(i);
            return true;
        }
        float f = sliderView.stepSize;
        // A continuous slider with step 0 moves by 1 per action.
        if (f == 0.0f) {
            f = 1.0f;
        }
        // Keep keyboard steps to at most 20 per range.
        float f2 = (sliderView.rangeEnd - sliderView.rangeStart) / f;
        // Example: a range of 0 to 100 with step 1 holds 100 steps, which is over 20, so the step
        // becomes 1 * round(100 / 20) = 5.
        if (!(f2 <= 20.0f)) {
            f *= Math.round(f2 / 20.0f);
        }
        if (i2 == 8192) {
            f = -f;
        }
        // In a right-to-left layout the direction flips again, so the two step actions trade
        // effects.
        if (sliderView.isRtl()) {
            f = -f;
        }
        // The new value is clamped to valueFrom..valueTo, and trySetValue can still refuse it.
        if (!sliderView.trySetValue(i, BubbleViews.clamp(((Float) sliderView.getValues().get(i)).floatValue() + f, sliderView.getValueFrom(), sliderView.getValueTo()))) {
            return false;
        }
        sliderView.refreshThumbs();
        sliderView.postInvalidate();
        refreshVirtualView(i);
        return true;
    }

    @Override
    public void populateNodeInfo(int i, NodeInfoWrapper nodeInfo) {
        nodeInfo.addAction(AccessibilityActionWrapper.ACTION_SET_PROGRESS);
        SliderView sliderView = this.slider;
        List values = sliderView.getValues();
        float fFloatValue = ((Float) values.get(i)).floatValue();
        float valueFrom = sliderView.getValueFrom();
        float valueTo = sliderView.getValueTo();
        if (sliderView.isEnabled()) {
            // Step actions are offered only while the slider is enabled, and only in a direction
            // that still has room to move.
            if (fFloatValue > valueFrom) {
                nodeInfo.addAction(8192);
            }
            if (fFloatValue < valueTo) {
                nodeInfo.addAction(4096);
            }
        }
        AccessibilityNodeInfo.RangeInfo rangeInfoObtain = AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, fFloatValue);
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        accessibilityNodeInfo.setRangeInfo(rangeInfoObtain);
        nodeInfo.setClassName(SeekBar.class.getName());
        StringBuilder sb = new StringBuilder();
        if (sliderView.getContentDescription() != null) {
            sb.append(sliderView.getContentDescription());
            sb.append(",");
        }
        // Whole values are spoken with no decimals and others with two, in the default locale: 3.0
        // reads as 3 and 2.5 as 2.50.
        String string = (fFloatValue > ((float) ((int) fFloatValue)) ? 1 : (fFloatValue == ((float) ((int) fFloatValue)) ? 0 : -1)) == 0 ? "%.0f" : "%.2f";
        String string2 = sliderView.getContext().getString(R.string.material_slider_value);
        // With several thumbs, the last gets the range-end label, the first the range-start label
        // and any middle one an empty label. A single thumb gets the plain value label. The text
        // is the label, a comma and space, then the value, after any content description and its
        // comma.
        String stringFormat = String.format(Locale.US, "%s, %s", values.size() > 1 ? i == sliderView.getValues().size() - 1 ? sliderView.getContext().getString(R.string.material_slider_range_end) : i == 0 ? sliderView.getContext().getString(R.string.material_slider_range_start) : "" : string2, String.format(string, Float.valueOf(fFloatValue)));
        sb.append(stringFormat);
        nodeInfo.setContentDescription(sb.toString());
        Rect rect = this.tempRect;
        sliderView.getThumbBounds(i, rect);
        accessibilityNodeInfo.setBoundsInParent(rect);
    }
}
