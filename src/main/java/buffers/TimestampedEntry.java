/*
 * Decoder input buffer that also carries a long timestamp set by its users.
 */
package buffers;

import androidx.media3.decoder.DecoderInputBuffer;

public final class TimestampedEntry extends DecoderInputBuffer {
    public long timestamp;
    /**
     * Passes the buffer replacement mode straight to DecoderInputBuffer.
     */
    public TimestampedEntry(int i) {
        super(i);
    }
}
