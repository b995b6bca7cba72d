/*
 * Holds one media-store image or video row and carries it between components as a Parcelable. Its
 * content URI is derived at construction from the type and id. writeToParcel and CREATOR must keep
 * one field order, and fromCursor turns a query row's integer flags and media type into the typed
 * fields.
 */
package media

import android.content.ContentUris
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

/**
 * One image or video of the media store, as a row of its files table gives it.
 */
data class MediaItem(
    @JvmField val id: Long,
    @JvmField val bucketId: Int,
    @JvmField val name: String?,
    @JvmField val isFavorite: Boolean,
    @JvmField val isTrashed: Boolean,
    @JvmField val type: MediaType,
    @JvmField val mimeType: String?,
    @JvmField val dateAdded: Long,
    @JvmField val dateModified: Long,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val orientation: Int
) : Parcelable {

    /** The item's content URI: under the images or the videos collection, by its type. */
    @JvmField val uri: Uri = ContentUris.withAppendedId(
        if (type == MediaType.Video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

    /**
     * Zero: the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Fields go out in constructor order, and createFromParcel reads them back by position, so
     * adding or reordering a field means changing both in step. The derived uri is not written; it
     * is rebuilt from type and id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(bucketId)
        dest.writeString(name)
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (isTrashed) 1 else 0)
        // The enum is stored by ordinal and read back through MediaType.values(), so reordering
        // MediaType's constants would change what a stored number means.
        dest.writeInt(type.ordinal)
        dest.writeString(mimeType)
        dest.writeLong(dateAdded)
        dest.writeLong(dateModified)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(orientation)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MediaItem> {
            override fun createFromParcel(source: Parcel) = MediaItem(
                source.readLong(), source.readInt(), source.readString(), source.readInt() != 0,
                source.readInt() != 0, MediaType.values()[source.readInt()], source.readString(),
                source.readLong(), source.readLong(), source.readInt(), source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<MediaItem>(size)
        }

        /** Builds an item from a cursor row's columns; type is the row's MEDIA_TYPE. */
        @JvmStatic
        fun fromCursor(
            id: Long, bucketId: Int, name: String?, isFavorite: Int, isTrashed: Int, type: Int,
            mimeType: String?, dateAdded: Long, dateModified: Long, width: Int, height: Int,
            orientation: Int
        ) = MediaItem(
            id, bucketId, name, isFavorite != 0, isTrashed != 0,
            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) MediaType.Video else MediaType.Image,
            mimeType, dateAdded, dateModified, width, height, orientation)
    }
}
