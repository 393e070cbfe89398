package app.pelsaren;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A stage of PCM audio processing; EMPTY_BUFFER is the output of a stage with nothing to give.
 */
public interface AudioStage {
    ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
}
