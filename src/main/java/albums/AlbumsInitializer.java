package albums;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Creates the albums view model for the application. Kind 0, the only one, builds AlbumsState.
 */
public final class AlbumsInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Application application;
    public final int kind;

    public AlbumsInitializer(Application application, int kind, DefaultConstructorMarker marker) {
        super(1);
        this.application = application;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object extras) {
        return new AlbumsState(application);
    }
}
