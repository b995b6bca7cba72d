package coroutines.context;

import kotlin.jvm.functions.Function2;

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
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    /**
     * Returns an element with the given `key` from this context.
     */
    public <E extends Element> E get(Key<E> key);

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

    /**
     * Key of an {@link Element} of a context.
     */
    public interface Key<E extends Element> {
    }

    /**
     * An element of a context, itself a context holding only this element.
     */
    public interface Element extends CoroutineContext {

        public Key<?> getKey();

        @Override
        public default <E extends Element> E get(Key<E> key) {
            return getKey() == key ? (E) this : null;
        }

        @Override
        public default CoroutineContext minusKey(Key key) {
            return getKey() == key ? EmptyContext.INSTANCE : this;
        }

        @Override
        public default CoroutineContext plus(CoroutineContext context) {
            return context == EmptyContext.INSTANCE ? this : (CoroutineContext) context.fold(this, ContextFolder.PLUS);
        }
    }
}
