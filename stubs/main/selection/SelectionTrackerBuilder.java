// Stand-in for recyclerview-selection's SelectionTracker.Builder.
package selection;

import androidx.recyclerview.widget.RecyclerView;

import memory.ItemKeyProvider;
import storage.StorageStrategy;

public final class SelectionTrackerBuilder<K> {
    public final String id;
    public final RecyclerView recyclerView;
    public final ItemKeyProvider<K> keyProvider;
    public final ItemDetailsLookup detailsLookup;
    public final StorageStrategy storageStrategy;
    /**
     * Starts null in this stub; the library's builder defaults to selecting anything.
     */
    public SelectionPredicate selectionPredicate;

    public SelectionTrackerBuilder(String id, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider, ItemDetailsLookup detailsLookup, StorageStrategy storageStrategy) {
        this.id = id;
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        this.storageStrategy = storageStrategy;
    }

    public final ActionModeHelper<K> build() {
        return new ActionModeHelper<>(this);
    }
}
