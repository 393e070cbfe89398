package app.pelsaren;

import android.os.Parcelable;

/**
 * A rule on selectable dates that travels with the calendar bounds.
 */
public interface DateRule extends Parcelable {
}
