package media.id3;

/**
 * Hash steps shared by the ID3 frames.
 */
public final class StringUtils {

    /** Adds the string's hash to the running hash, then multiplies by the factor. */
    public static int combineHash(int hash, int factor, String str) {
        return (hash + str.hashCode()) * factor;
    }
}
