/*
 * Pairs a long at with an int suppressed count, with value equality over both fields.
 */
package app.pelsaren;

public final class SuppressionState
{
    public long at;

    public int suppressed;

    @Override
    public final boolean equals( Object other )
    {
        if ( this == other )
            return true;

        if ( !( other instanceof SuppressionState ) )
            return false;

        SuppressionState state = (SuppressionState) other;

        if ( this.at != state.at )
            return false;

        return this.suppressed == state.suppressed;
    }

    @Override
    public final int hashCode()
    {
        // For at 1 and suppressed 2 this gives 1 * 31 + 2 = 33. Equal states always produce equal
        // hashes.
        return Integer.hashCode( this.suppressed ) + ( Long.hashCode( this.at ) * 31 );
    }

    @Override
    public final String toString()
    {
        int suppressed = this.suppressed;
        String text = "State(at=" + this.at + ", suppressed=" + suppressed + ")";
        return text;
    }
}
