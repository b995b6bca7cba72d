package buffers;

import codec.DecoderBuffer;

/**
 * DecoderBuffer with one extra mutable timestamp. The constructor argument goes straight to the
 * superclass.
 */
public final class TimestampedEntry extends DecoderBuffer {
    public long timestamp;
    public TimestampedEntry(int i) {
        super(i);
    }
}
