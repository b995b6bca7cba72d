/*
 * Writes a long into a TimestampedEntry's data buffer, sets its timestamp, and reads both back.
 */
package buffers;

import static org.junit.Assert.*;

import androidx.media3.decoder.DecoderInputBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimestampedEntryTest {
    @Test
    public void holdsDataAndATimestamp() {
        TimestampedEntry entry = new TimestampedEntry(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL);
        // Eight bytes is room for exactly one long. flip() then rewinds the buffer, so the read
        // starts at the written value.
        entry.ensureSpaceForWrite(8);
        entry.data.putLong(42L);
        entry.timestamp = 1000L;
        entry.flip();
        assertEquals(42L, entry.data.getLong());
        assertEquals(1000L, entry.timestamp);
    }
}
