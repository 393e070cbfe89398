/*
 * Wraps a uf0 built for the TextView and forwards transformation-method, input-filter and flag
 * calls to it only when ff0.j is set; until then the inputs come back unchanged and e1 does
 * nothing.
 */
package app.pelsaren;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class TextViewCompatWrapper extends PelsaRenCore {
    public final uf0 delegate;

    public TextViewCompatWrapper(TextView textView) {
        super(23);
        this.delegate = new uf0(textView);
    }

    // 全局实例未初始化时直接返回原值，不交给 delegate 处理
    @Override
    public final TransformationMethod Q1(TransformationMethod transformationMethod) {
        if (ff0.j == null) {
            return transformationMethod;
        }
        return this.delegate.Q1(transformationMethod);
    }

    @Override
    public final InputFilter[] c0(InputFilter[] inputFilters) {
        if (ff0.j == null) {
            return inputFilters;
        }
        return this.delegate.c0(inputFilters);
    }

    @Override
    public final void e1(boolean flag) {
        if (ff0.j == null) {
            return;
        }
        this.delegate.e1(flag);
    }

    @Override
    public final void h1(boolean enabled) {
        // Even without ff0.j, the enabled value is stored in delegate.W, so p0 still reports the
        // last value given.
        if (ff0.j == null) {
            this.delegate.W = enabled;
        } else {
            this.delegate.h1(enabled);
        }
    }

    @Override
    public final boolean p0() {
        return this.delegate.W;
    }
}
