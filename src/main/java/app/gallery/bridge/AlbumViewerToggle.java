/*
 * Defers a call to AlbumViewerFragment.launchMediaRequest for a fixed fragment and array of media
 * items, choosing the boolean flag by kind: kind 0 passes true and every other kind passes false.
 * Each invocation hands over a fresh shallow copy of the array and returns Unit.
 */
package app.gallery.bridge;

import org.dorbero.gallery.fragments.AlbumViewerFragment;

import media.MediaItem;

public final class AlbumViewerToggle extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the flag: 0 means true, any other value false.
     */
    public final int kind;
    public final AlbumViewerFragment fragment;
    public final MediaItem[] items;

    public AlbumViewerToggle(AlbumViewerFragment fragment, MediaItem[] items, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                MediaItem[] items = this.items;
                // Copies on each call, so reassigning slots in the array passed to
                // launchMediaRequest leaves the stored array untouched; the MediaItem objects
                // themselves are shared.
                MediaItem[] copy = java.util.Arrays.copyOf(items, items.length);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                AlbumViewerFragment.launchMediaRequest(fragment, true, copy);
                return unit;
            default:
                MediaItem[] items2 = this.items;
                MediaItem[] copy2 = java.util.Arrays.copyOf(items2, items2.length);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                AlbumViewerFragment.launchMediaRequest(fragment, false, copy2);
                return unit2;
        }
    }
}
