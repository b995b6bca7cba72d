/*
 * ID3 frame carrying a frame id, a description and a URL, parcelled in that order. Equality needs
 * the same class and equal values in all three fields, with description and URL compared
 * null-safely. toString omits the description.
 */
package media.id3;

import support.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.metadata.id3.Id3Frame;

/**
 * ID3 frame that contains a URL.
 */
public final class UrlLinkFrame extends Id3Frame {

    public static final Parcelable.Creator<UrlLinkFrame> CREATOR =
        new ParcelCreator(23);

    /**
     * Description.
     */
    public final String description;

    /**
     * URL.
     */
    public final String url;

    public UrlLinkFrame(String id, String description, String url) {
        super(id);
        this.description = description;
        this.url = url;
    }

    public UrlLinkFrame(Parcel in) {
        // The id is read first because it must reach the superclass constructor. This matches the
        // write order in writeToParcel.
        super(in.readString());
        int i = Util.SDK_INT;
        description = in.readString();
        url = in.readString();
    }

    public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || UrlLinkFrame.class != o.getClass())
			return false;
		UrlLinkFrame other = (UrlLinkFrame)o;
		if (!id.equals(other.id)
            || !Util.areEqual(description, other.description)
            || !Util.areEqual(url, other.url))
			return false;
        return true;
    }

    public final int hashCode() {
        int hash = StringUtils.combineHash(527, 31, id);
        // The description, then the URL, are folded in with the multiplier 31, and null values
        // count as 0.
        hash = (hash + (description != null ? description.hashCode() : 0)) * 31;
        return hash + (url != null ? url.hashCode() : 0);
    }

    public final String toString() {
        return id + ": url=" + url;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int p2) {
        // The order here must match the Parcel constructor, which reads id, description and url in
        // turn.
        parcel.writeString(id);
        parcel.writeString(description);
        parcel.writeString(url);
    }
}
