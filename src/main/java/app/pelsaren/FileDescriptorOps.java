/*
 * Static pass-throughs to android.system.Os for closing, duplicating and seeking a file
 * descriptor; each lets ErrnoException propagate unchanged.
 */
package app.pelsaren;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

/**
 * Thin wrappers around the {@link Os} file descriptor calls.
 */
public abstract class FileDescriptorOps {
    public static void close(FileDescriptor fd) throws ErrnoException {
        Os.close(fd);
    }

    public static FileDescriptor dup(FileDescriptor fd) throws ErrnoException {
        return Os.dup(fd);
    }

    /**
     * Returns the new offset reported by lseek; whence takes the OsConstants SEEK_SET, SEEK_CUR or
     * SEEK_END values.
     */
    public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        return Os.lseek(fd, offset, whence);
    }
}
