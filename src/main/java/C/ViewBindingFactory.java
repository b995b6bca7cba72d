package C;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import media.MediaItem;

/**
 * Holds a media description edit while the user is asked for write access, and writes it to the
 * media store once access is granted. A refusal leaves the stored description as it was.
 */
public final class ViewBindingFactory implements ActivityResultCallback<ActivityResult> {
    public final AppCompatActivity activity;
    public final ActivityResultLauncher writeRequestLauncher;
    public MediaItem media;
    public String description;

    public ViewBindingFactory(AppCompatActivity activity) {
        this.activity = activity;
        // Registered without a lifecycle owner, so the sheet can do it after the activity started.
        this.writeRequestLauncher = activity.getActivityResultRegistry().register(
                "media_description_write", new ActivityResultContracts.StartIntentSenderForResult(), this);
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
            activity.getContentResolver().update(media.uri, values, null, null);
        }
    }
}
