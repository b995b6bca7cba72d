package selection;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the item under a touch in the bound recycler view. Its key comes from the adapter's key
 * provider, for the position given here.
 */
public final class ItemDetailsLookup {
    public final int kind;
    public final RecyclerView recyclerView;

    public ItemDetailsLookup(int kind, RecyclerView recyclerView) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    /** The adapter position of the item under the event, or NO_POSITION where there is none. */
    public final int getPosition(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }
}
