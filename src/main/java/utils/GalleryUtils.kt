package utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.google.android.material.snackbar.Snackbar
import media.MediaItem
import org.dorbero.gallery.R

/**
 * The media store's requests, sharing, and the message that tells a request's result.
 */
object GalleryUtils {

    /** Moves the items to the trash (isTrashed true) or restores them from it (false). */
    @JvmStatic
    fun createTrashRequest(resolver: ContentResolver, isTrashed: Boolean, vararg uris: Uri): IntentSenderRequest =
        IntentSenderRequest.Builder(MediaStore.createTrashRequest(resolver, uris.toList(), isTrashed)).build()

    /** Hands callback a chooser that sends the items' content URIs. */
    @JvmStatic
    fun shareMedia(context: Context, vararg items: MediaItem, callback: (Intent) -> Unit) {
        val uris = items.map { it.uri }
        val intent = if (uris.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        intent.type = items.map { it.mimeType }.distinct().singleOrNull() ?: "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        callback(Intent.createChooser(intent, context.getString(R.string.action_share)))
    }

    /**
     * Tells how many items a request changed, or failed to change, by the plural of successPluralRes
     * or failurePluralRes; after a success, callback is offered as its undo.
     */
    @JvmStatic
    fun showActionResult(
        context: Context, view: View, ok: Boolean, count: Int, anchor: View?, callback: (() -> Any?)?,
        successPluralRes: Int, failurePluralRes: Int
    ) {
        val message = context.resources.getQuantityString(if (ok) successPluralRes else failurePluralRes, count, count)
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAnchorView(anchor)
        if (ok && callback != null) snackbar.setAction(R.string.action_undo) { callback() }
        snackbar.show()
    }
}
