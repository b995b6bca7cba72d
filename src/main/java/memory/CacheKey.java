/*
 * Cache key made of a string and a map of extras, compared by value so two keys with equal strings
 * and equal maps match the same entry. It is written to a Parcel as the key, the extras count,
 * then each name and value string in the map's iteration order.
 */
package memory;

import support.ParcelCreator;

import kotlin.collections.MapsKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.Set;

import lang.Intrinsics;

public final class CacheKey implements Parcelable {

    @Deprecated
    public static final Parcelable.Creator<CacheKey> CREATOR = new ParcelCreator(5);

    public final String key;

    public final Map extras;

    /**
     * Uses an empty extras map, so such a key equals only keys built with the same string and no
     * extras.
     */
    public CacheKey(String str) {
        this(str, MapsKt.emptyMap());
    }

    public CacheKey(String str, Map map) {
        this.key = str;
        this.extras = map;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because nothing written contains a file descriptor.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CacheKey) {
            CacheKey cacheKey = (CacheKey) obj;
            if (Intrinsics.areEqual(this.key, cacheKey.key) && Intrinsics.areEqual(this.extras, cacheKey.extras)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: key "a" with empty extras hashes to 0 + 31 × "a".hashCode() = 31 × 97 = 3007.
        return this.extras.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Key(key=" + this.key + ", extras=" + this.extras + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        Map map = this.extras;
        parcel.writeInt(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            // Every extras key and value must be a String; any other type throws
            // ClassCastException while writing.
            String str2 = (String) entry.getValue();
            parcel.writeString(str);
            parcel.writeString(str2);
        }
    }
}
