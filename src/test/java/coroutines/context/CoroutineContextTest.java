/*
 * Exercises CoroutineContext: combining elements with plus, looking them up and removing them by
 * key, equality and hashing that ignore order, and toString. The second test checks that an
 * element under InterceptorKey prints last, however it was added.
 */
package coroutines.context;

import static org.junit.Assert.*;

import coroutines.context.CoroutineContext.Key;
import org.junit.Test;

public class CoroutineContextTest {
    /**
     * Keys compare by identity, so these two anonymous instances are distinct keys.
     */
    private static final Key A = new Key() {};
    private static final Key B = new Key() {};

    private static class Named extends AbstractContextElement {
        final String name;

        Named(Key key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final class Interceptor extends Named implements ContinuationInterceptor {
        Interceptor() {
            super(InterceptorKey.INSTANCE, "I");
        }
    }

    @Test
    public void combinesLooksUpRemovesAndPrints() {
        Named a = new Named(A, "a");
        Named b = new Named(B, "b");
        CoroutineContext context = a.plus(b);
        assertSame(a, context.get(A));
        assertEquals("[a, b]", context.toString());
        // Removing one of two elements yields the remaining element itself, and removing a key
        // that is absent returns the very same context.
        assertSame(b, context.minusKey(A));
        assertSame(context, context.minusKey(InterceptorKey.INSTANCE));
        assertSame(EmptyContext.INSTANCE, context.minusKey(A).minusKey(B));
        // Adding an element under a key already present replaces the old element in place: c takes
        // b's position.
        assertEquals("[a, c]", context.plus(new Named(B, "c")).toString());
        // Equality and hash ignore the order in which the elements were added.
        assertEquals(b.plus(a), context);
        assertEquals(b.plus(a).hashCode(), context.hashCode());
    }

    @Test
    public void interceptorStaysOutermost() {
        Interceptor interceptor = new Interceptor();
        // The interceptor is added second but still prints last, after b.
        CoroutineContext context = new Named(A, "a").plus(interceptor).plus(new Named(B, "b"));
        assertEquals("[a, b, I]", context.toString());
        assertSame(interceptor, context.get(InterceptorKey.INSTANCE));
        assertEquals("[b, I]", interceptor.plus(new Named(B, "b")).toString());
        assertEquals("[a, b]", context.minusKey(InterceptorKey.INSTANCE).toString());
    }
}
