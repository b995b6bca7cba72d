/*
 * ID3 PRIV frame holding an owner string and raw private bytes. It is parcelled as owner first,
 * then data. equals and hashCode compare the byte contents rather than array identity. toString
 * shows only the frame id and owner.
 */
package media.id3;

import support.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

/**
 * PRIV (private) frame.
 */
public final class PrivFrame extends Id3Frame {

    public static final Parcelable.Creator<PrivFrame> CREATOR =
        new ParcelCreator(21);

    /**
     * Owner.
     */
    public final String owner;

    /**
     * Private data.
     */
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other would misread the parcel.
     */
    public PrivFrame(Parcel in) {
        super("PRIV");
        String owner = in.readString();
        int i = Util.SDK_INT;
        this.owner = owner;
        data = in.createByteArray();
    }

    public final boolean equals(Object o) {
        if (this == o) return true;

        // Only another PrivFrame can match. The owner is compared null-safely and the data byte by
        // byte.
        if (o != null && PrivFrame.class == o.getClass()) {
            PrivFrame other = (PrivFrame)o;
			return (!Util.areEqual(owner, other.owner) || !Arrays.equals(data, other.data)) ? false : true;
        }
        return false;
    }

    public final int hashCode() {
		int i = 0;
		int j = i;
		if (owner != null) j = owner.hashCode();
        // A null owner counts as 0, and 527 is 17 times 31. With a null owner and empty data,
        // Arrays.hashCode gives 1, so the result is 31 * 527 + 1 = 16338.
        return 31 * (527 + j) + Arrays.hashCode(data);
    }

    public final String toString() {
        return id + ": owner=" + owner;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int p2) {
        parcel.writeString(owner);
        parcel.writeByteArray(data);
    }
}
