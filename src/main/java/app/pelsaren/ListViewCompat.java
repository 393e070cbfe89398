/*
 * Static pass-throughs to ListView.canScrollList and scrollListBy. Each is marked @DoNotInline so
 * the platform call stays in its own method.
 */
package app.pelsaren;

import android.widget.ListView;

import androidx.annotation.DoNotInline;

public abstract class ListViewCompat {

    @DoNotInline
    public static boolean canScrollList(ListView listView, int direction) {
        return listView.canScrollList(direction);
    }

    @DoNotInline
    public static void scrollListBy(ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
