package app.pelsaren;

/**
 * A failed result value (kotlin.Result.Failure), tested with instanceof; Failure2 is the class that
 * carries the exception.
 */
public interface ResultFailure {
}
