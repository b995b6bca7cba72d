// Stand-in for recyclerview-selection's ItemKeyProvider: maps an adapter position to its item's key and back.
package memory;

public abstract class ItemKeyProvider<K> {

    /** The key of the item at the adapter position, or null where that item has none. */
    public abstract K getKey(int position);

    /** The adapter position of the key's item, or a negative value where it is not in the list. */
    public abstract int getPosition(K key);
}
