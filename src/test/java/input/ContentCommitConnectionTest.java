/*
 * Checks ContentCommitConnection wrapped around a plain BaseInputConnection. With read permission
 * granted, content committed by an input method reaches the view's receive-content listener as a
 * payload. With flags 0, the commit returns false.
 */
package input;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import java.util.ArrayList;
import listeners.CommitListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentCommitConnectionTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final Uri uri = Uri.parse("content://media/1");
    /**
     * One JPEG URI with an empty label; the same info object is expected back in the payload's
     * extras.
     */
    private final InputContentInfo info = new InputContentInfo(uri, new ClipDescription("", new String[] {"image/jpeg"}));
    private final ContentCommitConnection connection =
            new ContentCommitConnection(new BaseInputConnection(view, false), new CommitListener(view));

    @Test
    public void committedContentReachesTheView() {
        ArrayList<ContentInfoCompat> received = new ArrayList<>();
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        // With the read-permission flag, the commit is handled and reported as true.
        assertTrue(connection.commitContent(info, InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null));
        ContentInfoCompat payload = received.get(0);
        assertEquals(uri, payload.getClip().getItemAt(0).getUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.getSource());
        // The original InputContentInfo travels in the extras under AndroidX's key.
        assertSame(info, payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    }

    @Test
    public void declinedContentFallsBackToTheWrappedConnection() {
        // JUnit builds a fresh instance for each test, so this view has no receive-content
        // listener; with flags 0 the call returns false.
        assertFalse(connection.commitContent(info, 0, null));
    }
}
