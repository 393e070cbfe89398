package app.pelsaren;

import android.database.Cursor;
import android.net.Uri;

/** 커서 반환 쿼리 소스. */
public interface CursorQuerySource {
    /**
     * The single query entry point. Each implementation decides what the URI addresses.
     */
    Cursor query(Uri uri);
}
