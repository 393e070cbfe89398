/*
 * Three character sets: numeric, alpha and ISO/IEC 646.
 */
package app.pelsaren;

public enum CharacterSet {
    NUMERIC,
    ALPHA,
    ISO_IEC_646;
}
