/*
 * Reads and writes JSON numbers as Double when kind is 0 and as Float for any other kind. JSON
 * null maps to and from Java null. Each non-null value passes through JsonSupport.checkFinite
 * before it is written.
 */
package app.pelsaren;

import java.io.IOException;

public final class NumberTypeAdapter extends ValueAdapter
{
    public final int kind;

    public NumberTypeAdapter( int kind )
    {
        this.kind = kind;
    }

    @Override
    public final Object read( JsonInput reader )
    {
        int kind = this.kind;
        Number number = null;
        switch ( kind )
        {
            case 0:
                // token 9 is a JSON null
                if ( reader.peek() == 9 )
                {
                    reader.nextNull();
                }
                else
                {
                    // The value is boxed as a Double. The float case below narrows the same
                    // double, so a JSON 0.1 reads there as 0.1f.
                    number = reader.nextDouble();
                }
                return number;

            default:
                if ( reader.peek() == 9 )
                {
                    reader.nextNull();
                }
                else
                {
                    number = (float) reader.nextDouble();
                }
                return number;
        }
    }

    @Override
    public final void write( JsonOutput writer, Object value )
        throws IOException
    {
        switch ( kind )
        {
            case 0:
                // Both kinds go through writeValue, which branches on kind again to choose double
                // or float output.
                writeValue( writer, (Number) value );
                return;

            default:
                writeValue( writer, (Number) value );
                return;
        }
    }

    public final void writeValue( JsonOutput writer, Number number )
        throws IOException
    {
        switch ( kind )
        {
            case 0:
            {
                if ( number == null )
                {
                    writer.nullValue();
                }
                else
                {
                    double doubleValue = number.doubleValue();
                    JsonSupport.checkFinite( doubleValue );
                    writer.writeDouble( doubleValue );
                }

                return;
            }

            default:
            {
                if ( number == null )
                {
                    writer.nullValue();
                }
                else
                {
                    float floatValue = number.floatValue();
                    JsonSupport.checkFinite( floatValue );
                    // A Float is written as it is. Any other Number is narrowed first, so a Double
                    // 0.1 is written as the Float 0.1f.
                    writer.writeNumber( !( number instanceof Float ) ? Float.valueOf( floatValue ) : number );
                }

                return;
            }
        }
    }
}
