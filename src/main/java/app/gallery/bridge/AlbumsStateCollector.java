/*
 * Reacts to each AlbumsUiState emitted for the albums screen by updating AlbumsFragment's views.
 * invoke builds a fresh collector holding the state through create and runs invokeSuspend at once;
 * a ListFlow state feeds its items into the adapter and toggles between the album list and an
 * empty-state layout, while a PendingState changes nothing.
 */
package app.gallery.bridge;

import android.widget.LinearLayout;

import org.dorbero.gallery.fragments.AlbumsFragment;

import adapters.AlbumsAdapter;
import albums.AlbumsUiState;
import albums.ListFlow;
import albums.PendingState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;
import androidx.recyclerview.widget.ListAdapter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class AlbumsStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AlbumsFragment fragment;
    /**
     * Holds the state for this run; only create sets it, so invokeSuspend works only on instances
     * made by create.
     */
    public Object state;

    public AlbumsStateCollector(AlbumsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Note the argument order: create takes the continuation first and the state second, the
        // reverse of invoke.
        AlbumsStateCollector albumsStateCollector = (AlbumsStateCollector) create((Continuation) obj2, (AlbumsUiState) obj);
        Unit unit = Unit.INSTANCE;
        albumsStateCollector.invokeSuspend(unit);
        return unit;
    }

    public final Continuation create(Continuation continuation, Object obj) {
        AlbumsStateCollector albumsStateCollector = new AlbumsStateCollector(this.fragment, continuation);
        albumsStateCollector.state = obj;
        return albumsStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result carries a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        AlbumsUiState uiState = (AlbumsUiState) this.state;
        boolean z = true;
        if (uiState instanceof ListFlow) {
            KProperty[] properties = AlbumsFragment.PROPERTIES;
            AlbumsFragment albumsFragment = this.fragment;
            // The adapter comes from the fragment's lazy property, so the first ListFlow state may
            // be what creates it.
            ListAdapter listAdapter = (AlbumsAdapter) albumsFragment.adapterLazy.getValue();
            ListFlow listFlow = (ListFlow) uiState;
            listAdapter.submitList(listFlow.items);
            // Example: an empty items list makes z false, so the album list goes GONE (8) and the
            // empty-state layout VISIBLE (0); a list of three albums does the reverse.
            if (listFlow.items.isEmpty()) {
                z = false;
            }
            albumsFragment.getAlbumList().setVisibility(z ? 0 : 8);
            ((LinearLayout) albumsFragment.views.getValue(albumsFragment, AlbumsFragment.PROPERTIES[2])).setVisibility(z ? 8 : 0);
        } else {
            boolean z2 = uiState instanceof PendingState;
        }
        return Unit.INSTANCE;
    }
}
