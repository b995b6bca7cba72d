package media;

/**
 * Tells the media type of a MIME type.
 */
public final class Companion {

    /** image/* is Image and video/* is Video; any other type gives null. */
    public static MediaType fromMimeType(String mimeType) {
        if (mimeType.startsWith("image/")) {
            return MediaType.Image;
        }
        if (mimeType.startsWith("video/")) {
            return MediaType.Video;
        }
        return null;
    }
}
