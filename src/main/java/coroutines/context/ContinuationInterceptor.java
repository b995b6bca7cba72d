package coroutines.context;

import coroutines.context.CoroutineContext.Element;

/**
 * The element that intercepts continuations, found under {@link InterceptorKey}; plus keeps it
 * outermost.
 */
public interface ContinuationInterceptor extends Element {
}
