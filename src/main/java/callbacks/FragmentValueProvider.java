/*
 * Supplies the album grid fragment's values through one Function0, where kind selects the branch.
 * The view model factory reads the bucket id back through the fragment's bucketId, so that value
 * must resolve before the view model is first created. The adapter branch calls currentState(),
 * which also ties it to the view model.
 */
package callbacks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.viewmodel.InitializerViewModelFactory;
import androidx.lifecycle.viewmodel.ViewModelInitializer;

import app.gallery.bridge.AlbumViewerLifecycleJob;
import app.gallery.bridge.AlbumViewerRefreshJob;

import gallery.detail.DateHeaderViewHolder;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import media.MediaItem;

import org.dorbero.gallery.fragments.AlbumViewerFragment;

import ui.album.AlbumAdapter;

import viewmodels.AlbumViewerState;

/**
 * One provider per concern of the album grid. Kind 0 is the bucket id of the arguments, 1 the view
 * model factory, 2 starts the grid's jobs for the fragment's view, and any other kind builds the
 * adapter, whose taps open the media details sheet.
 */
public final class FragmentValueProvider extends Lambda implements Function0 {
    public final AlbumViewerFragment fragment;
    public final int kind;

    public FragmentValueProvider(AlbumViewerFragment fragment, int kind) {
        super(0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Bundle arguments = fragment.getArguments();
                // Missing arguments give null rather than an id, and a bundle without the key
                // gives 0 from getInt.
                return arguments != null ? Integer.valueOf(arguments.getInt("bucketId")) : null;
            }
            case 1:
                // The initializer runs only when the store has no AlbumViewerState yet, so the
                // bucket id is read at that moment and not when the factory is made.
                return new InitializerViewModelFactory(new ViewModelInitializer(AlbumViewerState.class,
                        extras -> new AlbumViewerState(fragment.requireActivity().getApplication(),
                                (Integer) fragment.bucketId.getValue())));
            case 2: {
                // The scope follows the view's lifecycle, not the fragment's, so both jobs are
                // cancelled when the view is destroyed. getViewLifecycleOwner throws if it is
                // called while no view exists.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner());
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (jobScope, continuation) -> new AlbumViewerLifecycleJob(fragment).invoke(jobScope, continuation));
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (jobScope, continuation) -> new AlbumViewerRefreshJob(fragment).invoke(jobScope, continuation));
                return Unit.INSTANCE;
            }
            default:
                // Each tap on a thumbnail opens a new details sheet for that item. The activity is
                // cast to AppCompatActivity because the sheet registers its write callback with
                // that activity's result registry.
                return new AlbumAdapter(fragment.currentState(), (Function1<MediaItem, Unit>) media -> {
                    new DateHeaderViewHolder((AppCompatActivity) fragment.requireActivity(), media).show();
                    return Unit.INSTANCE;
                });
        }
    }
}
