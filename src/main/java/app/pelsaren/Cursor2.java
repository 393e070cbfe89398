/*
 * Plain mutable record of flags, a count, a view holder and a start and end index.
 */
package app.pelsaren;

public final class Cursor2 {

    public int flags;
    public int count;
    public ViewHolderBase holder;
    public int startIndex;
    public int endIndex;
}
