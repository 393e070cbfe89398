/*
 * Iterates, as index ranges, the pieces of sequence.input that lie between matches found by
 * getNextMatch, like a split. advance computes one piece ahead, and hasNext and next consume it.
 * nextState is -1 when nothing is computed yet, 1 when nextItem is ready and 0 when the iterator
 * is exhausted.
 */
package app.pelsaren

import java.util.NoSuchElementException
import kotlin.ranges.IntRange

class RegexMatchIterator(
    val sequence: RegexInput
) : Iterator<IntRange> {
    var nextItem: IntRange? = null
    var counter = 0
    var nextState = -1
    var currentStartIndex: Int
    var nextSearchIndex: Int

    init {
        // A start index outside the input is clamped, so -5 starts at 0.
        currentStartIndex = sequence.startIndex.coerceIn(0, sequence.input.length)
        nextSearchIndex = currentStartIndex
    }

    fun advance() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            val limit = sequence.limit
            // With a positive limit, the last piece is the whole remainder: limit 2 on "a,b,c"
            // split on commas gives 0..0, then 2..4.
            if (limit > 0 && ++counter >= limit || nextSearchIndex > sequence.input.length) {
                nextItem = IntRange(currentStartIndex, sequence.input.lastIndex)
                nextSearchIndex = -1
            } else {
                val match = sequence.getNextMatch(sequence.input, nextSearchIndex)
                if (match == null) {
                    // The remainder is an empty range when the last match ends the input: "a,"
                    // gives 0..0, then 2..1.
                    nextItem = IntRange(currentStartIndex, sequence.input.lastIndex)
                    nextSearchIndex = -1
                } else {
                    val index = match.first
                    val length = match.second
                    nextItem = currentStartIndex until index
                    currentStartIndex = index + length
                    // an empty match moves the search on by one character
                    nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                }
            }
            nextState = 1
        }
    }

    override operator fun hasNext(): Boolean {
        if (nextState == -1) {
            advance()
        }
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1) {
            advance()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val range = nextItem as IntRange
        nextItem = null
        nextState = -1
        return range
    }
}
