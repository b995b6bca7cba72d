/*
 * Intercepts rich content sent by an input method and routes it through the view's receive-content
 * pipeline. commitContent turns the InputContentInfo into a ContentInfoCompat holding a clip with
 * the content URI, the link URI and extras, delivers it to the listener's view via
 * ViewCompat.performReceiveContent, and reports success only when the view consumes all of it;
 * otherwise the wrapped connection handles the call.
 */
package input;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import listeners.CommitListener;

import android.content.ClipData;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {

    public final CommitListener listener;

    public ContentCommitConnection(InputConnection inputConnection, CommitListener commitListener) {
        // false makes the wrapper immutable, so the target connection cannot be swapped later.
        super(inputConnection, false);
        this.listener = commitListener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat wrapper;
        if (inputContentInfo == null) {
            wrapper = null;
        } else {
            wrapper = InputContentInfoCompat.wrap(inputContentInfo);
        }
        CommitListener commitListener = this.listener;
        commitListener.getClass();
        Bundle extras;
        // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; read access has to be
        // granted before any receiver opens the content URI.
        if ((i & 1) != 0) {
            try {
                wrapper.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // When the permission request fails the content is not offered to the view; the
                // wrapped connection gets the original arguments instead.
                return super.commitContent(inputContentInfo, i, bundle);
            }
            InputContentInfo info = (InputContentInfo) wrapper.unwrap();
            // Copies the incoming bundle rather than changing the caller's, then attaches the
            // unwrapped info so a receiver can reach it through the extras.
            extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        } else {
            extras = bundle;
        }
        ClipData clipData = new ClipData(wrapper.getDescription(),
                new ClipData.Item(wrapper.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(wrapper.getLinkUri());
        builder.setExtras(extras);
        ContentInfoCompat payload = builder.build();
        // performReceiveContent returns whatever the view did not consume; null means everything
        // was handled, so the commit counts as done.
        if (ViewCompat.performReceiveContent((View) commitListener.view, payload) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
