/*
 * Creates a SessionHandle for a request id and wraps a handle as a RangeMapper.
 */
package app.pelsaren;

public interface SessionFactory
{
    SessionHandle createSession( int requestId );

    RangeMapper wrapSession( SessionHandle handle );
}
