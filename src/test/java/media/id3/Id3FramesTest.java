/*
 * Checks equals, hashCode and Parcelable round trips for two ID3 frame classes and for CacheKey.
 * roundTrip() writes a value to a parcel, rewinds it and reads a new instance through the given
 * CREATOR.
 */
package media.id3;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Collections;
import memory.CacheKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Id3FramesTest {
    private static <T> T roundTrip(Parcelable frame, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        frame.writeToParcel(parcel, 0);
        // Without rewinding, reading would start after the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void privFrameEqualityHashAndParcel() {
        PrivFrame frame = new PrivFrame("owner", new byte[] {1, 2});
        PrivFrame copy = roundTrip(frame, PrivFrame.CREATOR);
        assertEquals(frame, copy);
        assertEquals(frame.hashCode(), copy.hashCode());
        // Equality compares the private data's bytes, so {1, 3} differs from {1, 2}.
        assertNotEquals(frame, new PrivFrame("owner", new byte[] {1, 3}));
        assertEquals(2, PrivFrame.CREATOR.newArray(2).length);
    }

    @Test
    public void urlLinkFrameAndCacheKeyEqualityHashAndParcel() {
        UrlLinkFrame frame = new UrlLinkFrame("WXXX", "home", "https://example.org");
        assertEquals(frame, roundTrip(frame, UrlLinkFrame.CREATOR));
        // The hash starts from 17 * 31 = 527 and adds the id, description and url hashes in turn,
        // multiplying by 31 between each.
        assertEquals(31 * (31 * (527 + "WXXX".hashCode()) + "home".hashCode()) + "https://example.org".hashCode(),
                frame.hashCode());
        // A null description and url must survive the parcel and still hash the same.
        UrlLinkFrame bare = new UrlLinkFrame("WXXX", null, null);
        assertEquals(bare.hashCode(), roundTrip(bare, UrlLinkFrame.CREATOR).hashCode());
        assertNotEquals(frame, bare);
        assertEquals(1, UrlLinkFrame.CREATOR.newArray(1).length);
        CacheKey key = new CacheKey("t", Collections.singletonMap("size", "10"));
        assertEquals(key, roundTrip(key, CacheKey.CREATOR));
    }
}
