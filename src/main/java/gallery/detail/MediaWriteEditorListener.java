/*
 * When the description editor fires an action, stores the media item and its trimmed new
 * description on the shared ViewBindingFactory. It then asks MediaStore for the user's consent to
 * modify that item's URI and launches the consent request through the factory's
 * writeRequestLauncher. Whatever handles that launcher's result therefore finds the pending edit
 * already recorded on the factory.
 */
package gallery.detail;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.IntentSenderRequest;

import C.ViewBindingFactory;

import media.MediaItem;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Editor action listener that saves an edited media description by
 * requesting write access to the media item.
 */
public final class MediaWriteEditorListener implements TextView.OnEditorActionListener {

    public final ViewBindingFactory callbacks;
    public final MediaItem media;
    public final DateHeaderViewHolder fragment;

    public MediaWriteEditorListener(
            ViewBindingFactory callbacks,
            MediaItem media,
            DateHeaderViewHolder fragment) {
        this.callbacks = callbacks;
        this.media = media;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Uri[] uris = new Uri[1];
        // Leading and trailing whitespace is removed, so "  Beach  " is stored as "Beach".
        String description = StringsKt.trim(
                ((EditText)fragment.descriptionEdit.getValue())
                        .getText()
                        .toString())
                .toString();

        // Store the edit on the callbacks before requesting write access
        callbacks.media = media;
        callbacks.description = description;

        ContentResolver resolver = callbacks.activity.getContentResolver();
        uris[0] = media.uri;
        // createWriteRequest takes a collection, so the single URI is copied from the one-element
        // array into a list.
        ArrayList<Uri> list = new ArrayList<>();
        ArraysKt.toCollection(uris, list);
        // MediaStore.createWriteRequest exists from Android 11 (API 30) on, and the returned
        // PendingIntent shows the system consent dialog.
        PendingIntent pendingIntent = MediaStore.createWriteRequest(resolver, list);
        IntentSender sender = pendingIntent.getIntentSender();
        IntentSenderRequest intentSenderRequest
                = new IntentSenderRequest(sender, null, 0, 0);
        callbacks.writeRequestLauncher.launch(intentSenderRequest);
        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs.
        return false;
    }

}
