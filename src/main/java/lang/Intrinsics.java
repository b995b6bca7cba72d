/*
 * Forwards null checks to kotlin.jvm.internal.Intrinsics with the arguments swapped. Callers here
 * pass the name or expression first and the value second, while the Kotlin runtime takes the value
 * first. Each check throws as the runtime does when the value is null.
 */
package lang;

/* The decompiled null checks under the names the files use, on kotlin's own. */
public final class Intrinsics {
    /**
     * f is the same check as checkNotNullParameter.
     */
    public static void f(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Two nulls compare equal, a null and a non-null compare unequal, and otherwise the first
     * value's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
