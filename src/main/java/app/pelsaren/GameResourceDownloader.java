/*
 * Completes a pending coroutine with a downloaded game resource. k fails the continuation with the
 * IOException; g validates the response, reads the body in 8192-byte chunks up to expectedSize,
 * checks the bytes with MiniGameLoader2.matchesDigest and resumes with the byte array or with the
 * first error thrown. Each resume is skipped once the continuation is no longer active, for
 * example after cancellation.
 */
package app.pelsaren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlinx.coroutines.CancellableContinuation;

public final class GameResourceDownloader implements kn {
    public final CancellableContinuation<byte[]> continuation;
    public final long expectedSize;
    public final String resourceName;

    public GameResourceDownloader(CancellableContinuation<byte[]> pending, long size, String name) {
        this.continuation = pending;
        this.expectedSize = size;
        this.resourceName = name;
    }

    @Override
    public final void k(zz1 call, IOException exception) {
        d10.o(call, "call");
        CancellableContinuation<byte[]> cancellableResult = this.continuation;
        if (cancellableResult.isActive()) {
            cancellableResult.resumeWith(kotlin.ResultKt.createFailure(exception));
        }
    }

    @Override
    public final void g(zz1 call, n62 response) {
        String name = this.resourceName;
        Object result;
        try {
            try {
                if (!response.l()) {
                    throw new IllegalArgumentException("游戏资源下载失败".toString());
                }
                p62 body = response.g;
                if (body == null) {
                    throw new IllegalArgumentException("Required value was null.".toString());
                }
                long length = body.l();
                long size = this.expectedSize;
                // A declared length of -1 skips this check; any other length must equal
                // expectedSize exactly, so a declared 9000 against an expected 10000 fails before
                // any read.
                if (length != -1L && body.l() != size) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                InputStream input = body.a();
                try {
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int read = input.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        // Rejects as soon as the running total would pass expectedSize: with 10000
                        // expected, reads of 8192 then 2000 give 10192 and throw; a shorter stream
                        // is not rejected here, and only the digest check follows.
                        if (((long) os.size()) + read > size) {
                            throw new IllegalArgumentException("游戏资源大小不匹配".toString());
                        }
                        os.write(buffer, 0, read);
                    }
                } catch (Throwable th) {
                    // The input goes through wa2.q with the error on failure and with null on
                    // success, so every path hands it over.
                    wa2.q(input, th);
                    throw th;
                }
                wa2.q(input, null);
                byte[] bytes = os.toByteArray();
                result = bytes;
                d10.l(result);
                if (!MiniGameLoader2.matchesDigest(name, bytes, size)) {
                    throw new IllegalArgumentException("游戏资源校验失败".toString());
                }
            } catch (Throwable th2) {
                wa2.q(response, th2);
                throw th2;
            }
            wa2.q(response, null);
        } catch (Throwable th3) {
            // Every error from the nested blocks, including the IllegalArgumentException checks,
            // ends here wrapped by s21.B; t62.a below recovers it to choose between success and
            // failure.
            result = s21.B(th3);
        }
        CancellableContinuation<byte[]> cancellableResult = this.continuation;
        if (cancellableResult.isActive()) {
            Throwable exception = t62.a(result);
            if (exception == null) {
                cancellableResult.resumeWith((byte[]) result);
            } else {
                cancellableResult.resumeWith(kotlin.ResultKt.createFailure(exception));
            }
        }
    }
}
