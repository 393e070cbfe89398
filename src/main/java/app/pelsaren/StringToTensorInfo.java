/*
 * Converts a name to its ONNX Runtime OnnxTensorType constant; unknown names make valueOf throw.
 */
package app.pelsaren;

import ai.onnxruntime.TensorInfo;

import java.util.function.Function;

public final class StringToTensorInfo implements Function {
    @Override
    public final Object apply(Object obj) {
        return TensorInfo.OnnxTensorType.valueOf((String) obj);
    }
}
