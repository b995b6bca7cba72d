/*
 * Singleton context with no elements. Folding returns the initial value untouched, get finds
 * nothing, plus returns the other context itself, and minusKey returns this same instance.
 * Element.plus and ContextFolder detect emptiness by comparing against INSTANCE by identity.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import lang.Intrinsics;

import java.io.Serializable;

/**
 * An empty coroutine context.
 */
public final class EmptyContext implements CoroutineContext, Serializable {

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, Function2 operation) {
		return initial;
	}

	@Override
	public final Element get(Key key) {
		Intrinsics.f("key", key);
		return null;
	}

	@Override
	public final CoroutineContext plus(CoroutineContext coroutineContext) {
		Intrinsics.f("context", coroutineContext);
		return coroutineContext;
	}

	@Override
	public final CoroutineContext minusKey(Key key) {
        Intrinsics.f("key", key);
        return this;
	}

	@Override
	public final int hashCode() {
        // Every empty context is the same singleton, so a constant hash is consistent.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
