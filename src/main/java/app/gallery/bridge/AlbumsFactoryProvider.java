package app.gallery.bridge;

import android.app.Application;

import androidx.lifecycle.S_2;

import java.util.ArrayList;
import java.util.Arrays;

import org.dorbero.gallery.fragments.AlbumsFragment;

import adapters.AlbumsAdapter;
import albums.AlbumsInitializer;
import albums.AlbumsState;
import callbacks.AdapterCallback;
import interop.ViewModelDelegates;
import lang.ClassRef;
import lang.Intrinsics;
import lang.Reflection;
import navigation.NavControllerFinder;
import tasks.CoroutineLauncher;
import viewmodel.InitializerEntry;
import viewmodel.InitializersFactory;

/**
 * One provider per concern of the albums screen. Kind 0 builds the list adapter, 1 the view-model
 * factory, 2 a navigation controller, and anything else launches the lifecycle job.
 */
public final class AlbumsFactoryProvider extends lang.Lambda implements functions.Provider {
    public final int kind;
    public final AlbumsFragment fragment;

    public AlbumsFactoryProvider(AlbumsFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new AlbumsAdapter(new AdapterCallback(1, fragment));
            case 1:
                Application application = fragment.I().getApplication();
                // Fails fast if the activity reports a null application, before any initializer
                // captures it.
                Intrinsics.checkExpressionNotNull("requireActivity().application", application);
                ArrayList arrayList = new ArrayList();
                AlbumsInitializer initializer = new AlbumsInitializer(application, 0, null);
                ClassRef modelClass = Reflection.classOf(AlbumsState.class);
                // The factory receives exactly one entry, which maps AlbumsState to an
                // AlbumsInitializer built with this application.
                arrayList.add(new InitializerEntry(ViewModelDelegates.toJavaClass(modelClass), initializer));
                InitializerEntry[] entries = (InitializerEntry[]) arrayList.toArray(new InitializerEntry[0]);
                return new InitializersFactory(Arrays.copyOf(entries, entries.length));
            case 2:
                return NavControllerFinder.find(fragment.K().K());
            default:
                AlbumsFragment albums = fragment;
                // Launches AlbumsLifecycleJob in the scope from S_2.g(albums.n()) and returns
                // Unit, not the job.
                CoroutineLauncher.launch(S_2.g(albums.n()), null, 0, new AlbumsLifecycleJob(albums, null), 3);
                return core.Unit.INSTANCE;
        }
    }
}
