/*
 * Builds the albums screen's state as a cold flow in a view model tied to the application, so the
 * query needs only the application's content resolver. flowOn moves the query and every emission
 * to the IO dispatcher, while collection stays on the caller's context.
 */
package albums

import android.app.Application
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import app.media.BucketLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The albums of the media store. Each collection of albumsFlow reads them anew: pending first,
 * then the buckets as BucketLoader groups the rows, newest first so that each cover is the
 * newest item of its bucket.
 */
class AlbumsState(application: Application) : AndroidViewModel(application) {

    val albumsFlow: Flow<AlbumsUiState> = flow {
        emit(PendingState)
        // The selection keeps only rows whose media type is image or video, and the two
        // placeholders take those type codes as strings in that order. The result of query may be
        // null, and the cursor is passed on as it is.
        val cursor = application.contentResolver.query(
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), PROJECTION,
            "${MediaStore.Files.FileColumns.MEDIA_TYPE} IN (?, ?)",
            arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()),
            "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")
        // The flow's own collector is cast to accept any value so that the nested BucketLoader
        // stages can emit into it. The cursor goes to the outer stage, built with 0, which wraps
        // the stage built with 2.
        @Suppress("UNCHECKED_CAST")
        BucketLoader(BucketLoader(this as FlowCollector<Any?>, 2), 0).emit(cursor)
    }.flowOn(Dispatchers.IO)

    companion object {
        // The columns each row carries into BucketLoader: identity, bucket id and name, the
        // favourite and trash flags, type, dates, size and orientation.
        val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.IS_FAVORITE,
            MediaStore.Files.FileColumns.IS_TRASHED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
    }
}
