/*
 * Stores a coroutine context as a chain that leans left: each node holds one element and points to
 * the rest. Lookup, fold, key removal and equality all walk this chain.
 */
package app.pelsaren

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Coroutine context made of one element on top of a left context.
 */
internal class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) :
    CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur: CombinedContext = this
        while (true) {
            // The element nearest the head is checked first, so a newer element shadows an older
            // one with the same key.
            cur.element[key]?.let { return it }
            val next: CoroutineContext = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(
            left.fold(initial, operation), element
        )

    fun size(): Int {
        var cur: CombinedContext = this
        // The count starts at 2 because a node holds its own element plus a left end that is not
        // combined. A chain of three nodes therefore gives 4.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Two chains are equal when their sizes match and every element of this chain is found in
        // the other, in any order.
        return this === other || other is CombinedContext && other.size() == size() && other.containsAll(
            this
        )
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's element has the key, the left side is returned, so removing B from [A, B]
        // gives A.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Fold visits the left end first, so elements print oldest first, as "[A, B]".
     */
    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
