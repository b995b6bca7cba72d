package buckets;

/**
 * The library's buckets, which gather media across albums. Their ids are negative, so they never
 * meet a real album's bucket id.
 */
public enum MediaStoreBucket {
    MEDIA_STORE_BUCKET_PHOTOS(-1),
    MEDIA_STORE_BUCKET_VIDEOS(-2),
    MEDIA_STORE_BUCKET_FAVORITES(-3),
    MEDIA_STORE_BUCKET_TRASH(-4);

    public final int id;

    MediaStoreBucket(int id) {
        this.id = id;
    }
}
