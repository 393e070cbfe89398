/*
 * Contract for resolving a value against an Android Context and exposing an untyped item list.
 */
package app.pelsaren;

import android.content.Context;

import java.util.List;

public interface DataProvider {
    Object resolve(Context context);

    List getItems();
}
