// Stand-in for recyclerview-selection's SelectionTracker: a long-press selects, taps then toggle, and the selection is kept in the view's saved state under the tracker id.
package selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import java.util.ArrayList;

import memory.ItemKeyProvider;
import storage.StorageStrategy;

public final class ActionModeHelper<K> {
    public final SelectionState<K> selection = new SelectionState<>();
    public final RecyclerView recyclerView;
    public final ItemKeyProvider<K> keyProvider;
    public final ItemDetailsLookup detailsLookup;
    public final SelectionPredicate selectionPredicate;
    public final ArrayList<SelectionObserver> observers = new ArrayList<>();
    public final GestureDetector gestureDetector;
    // Set by a long-press that selected, so the rest of that gesture does not reach the item's view.
    public boolean longPressed;

    ActionModeHelper(SelectionTrackerBuilder<K> builder) {
        this.recyclerView = builder.recyclerView;
        this.keyProvider = builder.keyProvider;
        this.detailsLookup = builder.detailsLookup;
        this.selectionPredicate = builder.selectionPredicate;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                K key = keyAt(e);
                if (key != null) {
                    longPressed = true;
                    setSelected(key, true);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                K key = keyAt(e);
                if (key == null || !hasSelection()) {
                    return false;
                }
                setSelected(key, !selection.contains(key));
                return true;
            }
        });
        // Quick taps on neighbouring items each toggle; none is taken for a double tap.
        gestureDetector.setOnDoubleTapListener(null);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    longPressed = false;
                }
                return gestureDetector.onTouchEvent(e) || longPressed;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
            }
        });
        // The view's saved state outlives the view, so a recreated tracker with the same id gets
        // the keys back once the fragment's view is created and the observers are added.
        String id = builder.id;
        StorageStrategy storageStrategy = builder.storageStrategy;
        SavedStateRegistryOwner owner = ViewTreeSavedStateRegistryOwner.get(recyclerView);
        SavedStateRegistry registry = owner.getSavedStateRegistry();
        registry.registerSavedStateProvider(id, () -> storageStrategy.asBundle(selection));
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            Bundle state = event == Lifecycle.Event.ON_CREATE ? registry.consumeRestoredStateForKey(id) : null;
            if (state != null) {
                selection.keys.addAll(storageStrategy.<K>asKeys(state));
                if (hasSelection()) {
                    notifyObservers();
                }
            }
        });
    }

    public final SelectionState<K> getSelectedItems() {
        return selection;
    }

    public final boolean hasSelection() {
        return !selection.keys.isEmpty();
    }

    public final void addObserver(SelectionObserver observer) {
        observers.add(observer);
    }

    /** Clears the selection. An empty selection is left alone, and its observers hear nothing. */
    public final void e() {
        if (hasSelection()) {
            deselectAll();
            notifyObservers();
        }
    }

    final K keyAt(MotionEvent e) {
        int position = detailsLookup.getPosition(e);
        return position == RecyclerView.NO_POSITION ? null : keyProvider.getKey(position);
    }

    /** A single-item predicate drops the earlier item before another one is selected. */
    final void setSelected(K key, boolean selected) {
        if (selected && !selectionPredicate.canSelectMultiple()) {
            deselectAll();
        }
        if (selected ? selection.keys.add(key) : selection.keys.remove(key)) {
            notifyItemChanged(key);
            notifyObservers();
        }
    }

    final void deselectAll() {
        for (K key : new ArrayList<>(selection.keys)) {
            selection.keys.remove(key);
            notifyItemChanged(key);
        }
    }

    final void notifyItemChanged(K key) {
        int position = keyProvider.getPosition(key);
        if (position >= 0) {
            recyclerView.getAdapter().notifyItemChanged(position, "Selection-Changed");
        }
    }

    final void notifyObservers() {
        for (SelectionObserver observer : observers) {
            observer.onSelectionChanged();
        }
    }
}
