package selection;

import androidx.fragment.app.Fragment;

import org.dorbero.gallery.fragments.AlbumViewerFragment;
import org.dorbero.gallery.fragments.picker.MediaSelectorFragment;

/**
 * Hears each change of a selection tracker. Kind 1 retitles the album viewer's action mode; every
 * other kind updates the media selector's selection UI.
 */
public final class SelectionObserver {
    public final int kind;
    public final Fragment fragment;

    public SelectionObserver(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void onSelectionChanged() {
        switch (kind) {
            case 1:
                AlbumViewerFragment.updateActionModeTitle((AlbumViewerFragment) fragment);
                break;
            default:
                MediaSelectorFragment.updateSelectionUi((MediaSelectorFragment) fragment);
                break;
        }
    }
}
