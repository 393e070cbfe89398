/*
 * Declares a source contract that extends hd2 and ReadableByteChannel. It adds single-value reads
 * of byte, short, int and long, readFully into an array, skip, peek() returning another rk, and
 * Q() returning an InputStream. It also adds short-named methods taking byte counts, a Charset, a
 * jl or okio.Options.
 */
package app.pelsaren;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface rk extends hd2, ReadableByteChannel {
    String D(long byteCount);

    void I(long byteCount) throws EOFException;

    long O() throws EOFException;

    String P(Charset charset);

    java.io.InputStream Q();

    int R(okio.Options options);

    void skip(long byteCount);

    kk c();

    jl h(long byteCount) throws EOFException;

    boolean k(long byteCount);

    rk peek();

    String r();

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    byte[] s();

    long t(jl bytes);

    boolean u();

    void y(kk sink, long byteCount);

    String z();
}
