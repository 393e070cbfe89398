/*
 * Wraps a Buffer2 with a raw deflate or inflate codec: mode 1 builds an Inflater that reads the
 * buffer through an InflaterSource, any other mode a Deflater that writes into it through a
 * DeflaterSink. Both codecs are built with nowrap true whatever the nowrap argument is, so no zlib
 * header or checksum is written or expected.
 */
package app.pelsaren;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class ZipStream implements Closeable {
    public final int mode;
    public final boolean nowrap;
    public final Object codec;
    public final Closeable stream;
    public final Buffer2 buffer;

    public ZipStream(boolean nowrap, int i) {
        this.mode = i;
        if (i != 1) {
            this.nowrap = nowrap;
            Buffer2 buffer = this.buffer = new Buffer2();
            // Level -1 is Deflater.DEFAULT_COMPRESSION.
            Deflater deflater = new Deflater(-1, true);
            this.codec = deflater;
            this.stream = new DeflaterSink(buffer, deflater);
            return;
        }
        this.nowrap = nowrap;
        Buffer2 buffer = this.buffer = new Buffer2();
        Inflater inflater = new Inflater(true);
        this.codec = inflater;
        this.stream = new InflaterSource(new BufferedSourceImpl(buffer), inflater);
    }

    @Override
    public void close() throws IOException {
        switch (this.mode) {
            case 0:
                this.stream.close();
                break;
            default:
                this.stream.close();
                break;
        }
    }
}
