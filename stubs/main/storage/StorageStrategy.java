// Stand-in for recyclerview-selection's StorageStrategy: kind 3 keeps the keys in a Bundle as Parcelables.
package storage;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class StorageStrategy {
    public final int kind;

    public StorageStrategy(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores kind, casting every key to Parcelable; the library's string and long strategies
     * don't.
     */
    public final Bundle asBundle(Iterable<?> keys) {
        ArrayList<Parcelable> list = new ArrayList<>();
        for (Object key : keys) {
            list.add((Parcelable) key);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keys", list);
        return bundle;
    }

    @SuppressWarnings("unchecked")
    public final <K> List<K> asKeys(Bundle bundle) {
        bundle.setClassLoader(StorageStrategy.class.getClassLoader());
        return (List<K>) (List<?>) bundle.getParcelableArrayList("keys");
    }
}
