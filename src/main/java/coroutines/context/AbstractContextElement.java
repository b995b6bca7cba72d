/*
 * Holds a context element's key and supplies the single-element context behaviour. Lookup and
 * removal delegate to the Element defaults, which compare against this key. Folding visits only
 * this element.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import coroutines.context.CoroutineContext.Element;
import coroutines.context.CoroutineContext.Key;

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
		return Element.super.minusKey(key);
	}

	@Override
	public Element get(Key key) {
		return Element.super.get(key);
	}

	@Override
	public final Key getKey() {
		return key;
	}

	@Override
	public final CoroutineContext plus(CoroutineContext coroutineContext) {
		return Element.super.plus(coroutineContext);
	}

	@Override
	public final Object fold(Object obj, Function2 operation) {
		// A lone element folds in one step: the result is operation(obj, this), whatever the
		// initial value.
		return operation.invoke(obj, this);
	}
}
