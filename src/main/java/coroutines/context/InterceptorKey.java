package coroutines.context;

import coroutines.context.CoroutineContext.Key;

/**
 * Key of the {@link ContinuationInterceptor} element of a context.
 */
public final class InterceptorKey implements Key {

    /**
     * The one shared key under which ContextFolder looks up and removes the interceptor.
     */
    public static final InterceptorKey INSTANCE = new InterceptorKey();
}
