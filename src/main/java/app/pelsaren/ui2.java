package app.pelsaren;

/**
 * First base of the string-helper classes (ParseNumbersKt and its bases); declares no members.
 */
public abstract class ui2 {
}
