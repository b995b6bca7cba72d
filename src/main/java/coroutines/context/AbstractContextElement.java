package coroutines.context;

import f3.Function2;

/**
 * Base class for {@link Element} implementations.
 */
public abstract class AbstractContextElement implements Element {
    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
	public CoroutineContext minusKey(Key key) {
		return android.support.v4.media.session.b_2.H(this, key);
	}

	@Override
	public Element get(Key key) {
		return android.support.v4.media.session.b_2.u(this, key);
	}

	@Override
	public final Key getKey() {
		return key;
	}

	@Override
	public final CoroutineContext plus(CoroutineContext coroutineContext) {
		return android.support.v4.media.session.b_2.M(this, coroutineContext);
	}

	/**
	 * An element is a context with one entry, so fold applies the operation exactly once, to
	 * initial and this element.
	 */
	@Override
	public final Object fold(Object obj, Function2 operation) {
		return operation.invoke(obj, this);
	}
}
