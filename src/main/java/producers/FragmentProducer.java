package producers;

import android.view.View;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.viewmodel.InitializerViewModelFactory;
import androidx.lifecycle.viewmodel.ViewModelInitializer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import media.MediaItem;

import org.dorbero.gallery.fragments.picker.MediaSelectorFragment;

import ui.album.AlbumAdapter;

import viewmodels.AlbumViewerState;

/**
 * One provider per concern of the media selector. Kind 0 is the requested MIME type, 1 the view
 * model, 2 the view model factory, 3 binds the grid to the view model for the fragment's view,
 * 4 builds the adapter and any other kind is the adapter's tap callback, which picks the item.
 */
public final class FragmentProducer extends Lambda implements Function0 {
    public final MediaSelectorFragment fragment;
    public final int kind;

    public FragmentProducer(MediaSelectorFragment fragment, int kind) {
        super(0);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return fragment.requireActivity().getIntent().getType();
            case 1:
                return fragment.getViewModel();
            case 2:
                return new InitializerViewModelFactory(new ViewModelInitializer(AlbumViewerState.class,
                        extras -> new AlbumViewerState(fragment.requireActivity().getApplication(), null,
                                (String) fragment.lazyAlbumKey.getValue())));
            case 3: {
                AlbumViewerState viewModel = (AlbumViewerState) fragment.lazyBridgeState.getValue();
                AlbumAdapter adapter = (AlbumAdapter) fragment.adapterLazy.getValue();
                View noMedia = (View) fragment.noMediaLinearLayoutDelegate.getValue(
                        fragment, MediaSelectorFragment.properties[1]);
                FlowLiveDataConversions.asLiveData(viewModel.getItemsFlow())
                        .observe(fragment.getViewLifecycleOwner(), items -> adapter.submitList(items));
                // Empty only once loaded: before that the media list is null.
                FlowLiveDataConversions.asLiveData(viewModel.getStateFlow())
                        .observe(fragment.getViewLifecycleOwner(), media -> noMedia.setVisibility(
                                media != null && media.isEmpty() ? View.VISIBLE : View.GONE));
                return Unit.INSTANCE;
            }
            case 4:
                return new AlbumAdapter((AlbumViewerState) fragment.lazyBridgeState.getValue(),
                        (Function1) fragment.lazyAdapterCallback.getValue());
            default:
                return (Function1<MediaItem, Unit>) media -> {
                    fragment.pick(media);
                    return Unit.INSTANCE;
                };
        }
    }
}
