/*
 * Supplies four different values for AlbumsFragment, picked by kind: 0 builds the albums list
 * adapter, 1 builds a ViewModel factory for AlbumsState, 2 finds a navigation controller starting
 * from the fragment's grandparent, and any other kind starts AlbumsLifecycleJob in the view's
 * lifecycle scope. Each instance serves one kind for its whole life.
 */
package app.gallery.bridge;

import android.app.Application;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.dorbero.gallery.fragments.AlbumsFragment;

import adapters.AlbumsAdapter;
import albums.AlbumsInitializer;
import albums.AlbumsState;
import callbacks.AdapterCallback;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import lang.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import androidx.lifecycle.viewmodel.InitializerViewModelFactory;

public final class AlbumsFactoryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this kind must run only after attachment.
                Application application = fragment.requireActivity().getApplication();
                Intrinsics.checkExpressionNotNull("requireActivity().application", application);
                // The factory gets exactly one initializer, so it can create AlbumsState and
                // nothing else; asking it for another class fails inside the lifecycle library.
                ArrayList arrayList = new ArrayList();
                AlbumsInitializer initializer = new AlbumsInitializer(application, 0, null);
                KClass modelClass = Reflection.getOrCreateKotlinClass(AlbumsState.class);
                arrayList.add(new ViewModelInitializer(JvmClassMappingKt.getJavaClass(modelClass), initializer));
                ViewModelInitializer[] entries = (ViewModelInitializer[]) arrayList.toArray(new ViewModelInitializer[0]);
                return new InitializerViewModelFactory(Arrays.copyOf(entries, entries.length));
            case 2:
                // Starts the controller lookup two parent levels up; requireParentFragment throws
                // IllegalStateException if either level has no parent.
                return NavHostFragment.findNavController(fragment.requireParentFragment().requireParentFragment());
            default:
                AlbumsFragment albums = fragment;
                // The job runs in the view lifecycle owner's scope, so it is cancelled when the
                // fragment's view is destroyed; getViewLifecycleOwner throws if no view exists
                // yet.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(albums.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlbumsLifecycleJob(albums));
                return kotlin.Unit.INSTANCE;
        }
    }
}
