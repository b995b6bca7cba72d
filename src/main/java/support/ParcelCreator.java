/*
 * Rebuilds a PrivFrame, UrlLinkFrame or CacheKey from a parcel, and makes typed arrays of them,
 * choosing by kind. Any kind other than 21 or 23 gives a CacheKey.
 */
package support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

import media.id3.PrivFrame;
import media.id3.UrlLinkFrame;
import memory.CacheKey;

/**
 * The CREATOR of each parcelable by kind: 21 PrivFrame, 23 UrlLinkFrame, and 5 CacheKey, read in
 * the order its writeToParcel writes it.
 */
public final class ParcelCreator implements Parcelable.Creator {

    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 21:
                return new PrivFrame(parcel);
            case 23:
                return new UrlLinkFrame(parcel);
            default:
                String key = parcel.readString();
                int size = parcel.readInt();
                // The count sets the map's initial size. A count of 0 gives empty extras, and the
                // linked map keeps the pairs in the order they were written.
                LinkedHashMap<String, String> extras = new LinkedHashMap<>(size);
                for (int i = 0; i < size; i++) {
                    // Java evaluates arguments left to right, so the first string read is the key
                    // and the second is its value.
                    extras.put(parcel.readString(), parcel.readString());
                }
                return new CacheKey(key, extras);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 21:
                return new PrivFrame[size];
            case 23:
                return new UrlLinkFrame[size];
            default:
                return new CacheKey[size];
        }
    }
}
