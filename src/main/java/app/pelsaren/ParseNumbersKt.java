/*
 * Parses a base-10 string into an Integer or Long, returning null rather than throwing for empty
 * text, a lone sign, any non-digit character or a value outside the type's range. Both methods
 * share one scheme: an optional leading sign, then digits folded in one at a time, with range
 * checks before each multiply and subtract.
 */
package app.pelsaren;

public abstract class ParseNumbersKt extends AbstractUiHolder {
    public static Integer parseIntOrNull(String str) {
        d10.o(str, "<this>");
        v92.i(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        // Digits are accumulated as a negative value so that Integer.MIN_VALUE parses without overflow.
        int result = 0;
        char firstChar = str.charAt(0);
        // Lower bound for the negative accumulator is -Integer.MAX_VALUE by default, so negating
        // at the end always fits. A '-' prefix widens it to Integer.MIN_VALUE.
        int limit = -2147483647;
        int index;
        boolean negative;
        if (d10.y(firstChar, 48) < 0) {
            index = 1;
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                limit = Integer.MIN_VALUE;
                negative = true;
            } else {
                if (firstChar != '+') {
                    return null;
                }
                negative = false;
            }
        } else {
            index = 0;
            negative = false;
        }
        int limitBeforeMultiply = -59652323;
        while (index < length) {
            // Character.digit also accepts non-ASCII Unicode decimal digits, so such strings parse
            // too.
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            // The first time result drops below the starting bound, that bound is replaced by
            // limit/10 and checked again. Once it has been replaced, falling below it means
            // result*10 would pass limit, so null is returned.
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -59652323) {
                    return null;
                }
                limitBeforeMultiply = limit / 10;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            int scaled = result * 10;
            // For "2147483648", result is -214748364 before the last digit, scaled is -2147483640
            // and limit+8 is -2147483639, so null is returned. With a '-' prefix, limit+8 is
            // -2147483640 and Integer.MIN_VALUE is returned.
            if (scaled < limit + digit) {
                return null;
            }
            result = scaled - digit;
            index++;
        }
        return negative ? Integer.valueOf(result) : Integer.valueOf(-result);
    }

    public static Long parseLongOrNull(String str) {
        d10.o(str, "<this>");
        v92.i(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        // Digits are accumulated as a negative value so that Long.MIN_VALUE parses without overflow.
        int index = 0;
        char firstChar = str.charAt(0);
        long limit = -9223372036854775807L;
        boolean negative;
        // In the sign branch, negative starts as true and only a '+' prefix resets it to false.
        if (d10.y(firstChar, 48) < 0) {
            negative = true;
            if (length == 1) {
                return null;
            }
            if (firstChar == '-') {
                limit = Long.MIN_VALUE;
                index = 1;
            } else {
                if (firstChar != '+') {
                    return null;
                }
                negative = false;
                index = 1;
            }
        } else {
            negative = false;
        }
        long result = 0L;
        long limitBeforeMultiply = -256204778801521550L;
        while (index < length) {
            int digit = Character.digit((int) str.charAt(index), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMultiply) {
                if (limitBeforeMultiply != -256204778801521550L) {
                    return null;
                }
                limitBeforeMultiply = limit / 10;
                if (result < limitBeforeMultiply) {
                    return null;
                }
            }
            long scaled = result * 10;
            long digitValue = digit;
            if (scaled < limit + digitValue) {
                return null;
            }
            result = scaled - digitValue;
            index++;
        }
        return negative ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
