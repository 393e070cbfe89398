/*
 * Interface that extends BaseHandler and declares no members of its own.
 */
package app.pelsaren;

public interface ExtendedHandler extends BaseHandler {}
