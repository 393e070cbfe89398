package app.pelsaren

import kotlin.ranges.IntRange

/**
 * The ranges of input between delimiter matches, from startIndex on. getNextMatch returns the
 * next match at or after the given index as (index, length), or null when there is none; with a
 * positive limit, at most limit ranges are produced and the last runs to the end of the input.
 */
class RegexInput(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val getNextMatch: CharSequence.(Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = RegexMatchIterator(this)
}
