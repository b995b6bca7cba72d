package coroutines.context;

import f3.Function2;

/**
 * Context of a coroutine: a set of {@link Element} instances looked up by
 * {@link Key}.
 */
public interface CoroutineContext {

    /**
     * Accumulates entries of this context starting with an initial value and
     * applying {@code operation} to each entry and the current accumulator
     * value.
     */
    public Object fold(Object initial, Function2 operation);

    /**
     * Returns an element with the given `key` from this context.
     */
    public Element get(Key key);

    /**
     * Returns a context containing elements from this context and elements
     * from the other `context`.
     */
    public CoroutineContext plus(CoroutineContext context);

    /**
     * Returns a context containing elements from this context, but without an
     * element with the specified `key`.
     */
    public CoroutineContext minusKey(Key key);
}
