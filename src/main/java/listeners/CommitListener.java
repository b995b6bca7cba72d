package listeners;

import android.view.View;

/**
 * Takes the content that a keyboard commits on behalf of its view.
 */
public final class CommitListener {

    public final View view;

    public CommitListener(View view) {
        this.view = view;
    }
}
