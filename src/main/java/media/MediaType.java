package media;

/**
 * The kinds of media the app shows.
 */
public enum MediaType {
    Image,
    Video
}
