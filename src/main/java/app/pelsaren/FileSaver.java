/*
 * Contract for saving a data object to a file under Glide load options, with a boolean result.
 */
package app.pelsaren;

import java.io.File;

public interface FileSaver {
    boolean saveTo(Object data, File file, com.bumptech.glide.load.Options options);
}
