// Stand-in for recyclerview-selection's Selection: the selected keys, in the order they were selected.
package selection;

import java.util.Iterator;
import java.util.LinkedHashSet;

public final class SelectionState<K> implements Iterable<K> {
    final LinkedHashSet<K> keys = new LinkedHashSet<>();

    public final boolean contains(Object key) {
        return keys.contains(key);
    }

    @Override
    public final Iterator<K> iterator() {
        return keys.iterator();
    }
}
