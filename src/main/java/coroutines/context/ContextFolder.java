/*
 * Provides the two folding steps that context code passes to fold, shared through the TO_STRING
 * and PLUS instances. TO_STRING builds a comma-separated description of the elements. PLUS merges
 * one element into an accumulated context. It replaces any element with the same key and keeps a
 * ContinuationInterceptor, if present, as the first part of the outermost CombinedContext.
 * Element.plus drives PLUS by folding the added context over the receiver.
 */
package coroutines.context;

import kotlin.jvm.functions.Function2;

import lang.Intrinsics;
import kotlin.jvm.internal.Lambda;

import coroutines.context.CoroutineContext.Element;

/**
 * Folding steps over context elements: kind 0 joins the elements into a
 * string, any other kind adds an element to the accumulated context.
 */
public final class ContextFolder extends Lambda implements Function2 {

    public static final ContextFolder TO_STRING = new ContextFolder(2, 0);
    public static final ContextFolder PLUS = new ContextFolder(2, 1);

    public final int kind;

    public ContextFolder(int arity, int kind) {
		super(arity);
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		CoroutineContext plus;
		int i = kind;
		if (i != 0) {
			CoroutineContext coroutineContext = (CoroutineContext) obj;
			Element element = (Element) obj2;
			Intrinsics.f("acc", coroutineContext);
			Intrinsics.f("element", element);
            // Dropping the element's key first makes the new element replace an existing one with
            // the same key instead of sitting beside it.
            CoroutineContext minusKey = coroutineContext.minusKey(element.getKey());
            EmptyContext emptyContext = EmptyContext.INSTANCE;
            // When the accumulator held nothing else, the element alone is the whole result, with
            // no CombinedContext wrapper.
            if (minusKey == emptyContext) {
                return element;
            }
            InterceptorKey key = InterceptorKey.INSTANCE;
            // If an interceptor remains, it is taken out and re-added in front. For example, with
            // an accumulator holding A and interceptor I, adding B gives CombinedContext(I,
            // CombinedContext(B, A)).
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) minusKey.get(key);
            if (continuationInterceptor == null) {
                plus = new CombinedContext(element, minusKey);
            }
            else {
                CoroutineContext minusKey2 = minusKey.minusKey(key);
                if (minusKey2 == emptyContext) {
                    return new CombinedContext(continuationInterceptor, element);
                }
                plus = new CombinedContext(continuationInterceptor, new CombinedContext(element, minusKey2));
            }
            return plus;
		}
		String str = (String) obj;
		Element element2 = (Element) obj2;
		Intrinsics.f("acc", str);
		Intrinsics.f("element", element2);
        // An empty accumulator takes the element's string as is, so folding A then B from "" gives
        // "A" and then "A, B".
        return str.length() == 0 ? element2.toString() : str + ", " + element2;
	}
}
