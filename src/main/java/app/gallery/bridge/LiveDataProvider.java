/*
 * Wraps another Function0 and passes its result on with a cast chosen by kind: kinds 0 to 3 return
 * it as a ViewModelStoreOwner, and other kinds return it as a List.
 */
package app.gallery.bridge;

import androidx.lifecycle.ViewModelStoreOwner;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LiveDataProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Function0 source;

    public LiveDataProvider(Function0 source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // A result that is not a ViewModelStoreOwner raises ClassCastException here rather
                // than at the caller.
                return (ViewModelStoreOwner) source.invoke();
            case 1:
                return (ViewModelStoreOwner) source.invoke();
            case 2:
                return (ViewModelStoreOwner) source.invoke();
            case 3:
                return (ViewModelStoreOwner) source.invoke();
            default:
                List list;
                // an unverified peer yields an empty list
                try {
                    if (false) {
                        throw (javax.net.ssl.SSLPeerUnverifiedException) null;
                    }
                    // The source is called on every invoke; nothing is cached between calls.
                    list = (List) source.invoke();
                } catch (javax.net.ssl.SSLPeerUnverifiedException e) {
                    list = kotlin.collections.EmptyList.INSTANCE;
                }
                return list;
        }
    }
}
