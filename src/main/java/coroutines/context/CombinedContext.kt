/*
 * Stores a coroutine context as a left-leaning chain: each node holds one element plus everything
 * added before it, and the innermost tail is a single element. Lookups walk from the newest node
 * toward the tail. Folds visit elements oldest first. Adding a context folds its elements onto
 * this chain, replacing same-key entries, and keeps the interceptor outermost so it is found
 * first. Equality and hashing ignore order, so chains holding the same elements compare equal.
 */
package coroutines.context

import java.io.Serializable
import coroutines.context.InterceptorKey.INSTANCE as ContinuationInterceptor
import coroutines.context.EmptyContext.INSTANCE as EmptyCoroutineContext

class CombinedContext(
    val element: CoroutineContext.Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Walks the chain iteratively instead of recursing, so long chains do not deepen the stack;
     * the first match from the newest end wins.
     */
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Recursing into left before applying element makes the fold run oldest to newest.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) { acc, element ->
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext)
                element
            else {
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null)
                    CombinedContext(element, removed)
                else {
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext)
                        CombinedContext(interceptor, element)
                    else
                        CombinedContext(interceptor, CombinedContext(element, left))
                }
            }
        }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node holds the key, the whole older part is returned and this node is dropped.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning this when nothing was removed avoids allocating an identical chain.
            newLeft === left -> this
            // A single surviving element is returned bare, so no node is left with an empty tail.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Both chains must have the same number of elements
        var otherSize = 2
        var otherCur: CombinedContext = other
        while (true) {
            val next = otherCur.left as? CombinedContext ?: break
            otherCur = next
            otherSize++
        }
        var size = 2
        var cur: CombinedContext = this
        while (true) {
            val next = cur.left as? CombinedContext ?: break
            cur = next
            size++
        }
        if (otherSize != size) return false

        // Every element of this chain must be present in the other one
        cur = this
        // Keys are unique within a chain, so equal sizes plus every element found means the sets
        // match.
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next !is CombinedContext) {
                // Relies on the tail of a chain being a single element rather than another
                // context.
                val last = next as CoroutineContext.Element
                return other[last.key] == last
            }
            cur = next
        }
    }

    /**
     * Summing keeps the hash order-independent, matching equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * The fold runs oldest first, so two elements render as "[A, B]".
     */
    override fun toString(): String =
        "[" + fold("") { acc, item ->
            if (acc.isEmpty()) item.toString() else "$acc, $item"
        } + "]"
}
