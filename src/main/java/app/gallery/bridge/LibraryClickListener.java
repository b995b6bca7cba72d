/*
 * Click handler for LibraryFragment that opens one media store bucket per kind: 0 photos, 1
 * videos, 2 favorites and any other value the trash. Each branch checks the fragment reference and
 * then calls openBucket, so a listener instance always opens the same bucket regardless of which
 * view was clicked.
 */
package app.gallery.bridge;

import org.dorbero.gallery.fragments.LibraryFragment;

import buckets.MediaStoreBucket;
import kotlin.reflect.KProperty;

public final class LibraryClickListener implements android.view.View.OnClickListener {
    /**
     * Fixed at construction; values outside 0 to 2, including negatives, fall through to the trash
     * bucket.
     */
    public final int kind;
    public final LibraryFragment fragment;

    public LibraryClickListener(LibraryFragment libraryFragment, int i) {
        this.kind = i;
        this.fragment = libraryFragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        LibraryFragment libraryFragment = this.fragment;
        switch (kind) {
            case 0:
                KProperty[] kPropertyArr = LibraryFragment.PROPERTIES;
                // Fails fast, reporting the name this$0, if the fragment reference is null, before
                // openBucket runs.
                lang.Intrinsics.checkParameterNotNull("this$0", libraryFragment);
                libraryFragment.openBucket(MediaStoreBucket.MEDIA_STORE_BUCKET_PHOTOS);
                return;
            case 1:
                KProperty[] kPropertyArr2 = LibraryFragment.PROPERTIES;
                lang.Intrinsics.checkParameterNotNull("this$0", libraryFragment);
                libraryFragment.openBucket(MediaStoreBucket.MEDIA_STORE_BUCKET_VIDEOS);
                return;
            case 2:
                KProperty[] kPropertyArr3 = LibraryFragment.PROPERTIES;
                lang.Intrinsics.checkParameterNotNull("this$0", libraryFragment);
                libraryFragment.openBucket(MediaStoreBucket.MEDIA_STORE_BUCKET_FAVORITES);
                return;
            default:
                KProperty[] kPropertyArr4 = LibraryFragment.PROPERTIES;
                lang.Intrinsics.checkParameterNotNull("this$0", libraryFragment);
                libraryFragment.openBucket(MediaStoreBucket.MEDIA_STORE_BUCKET_TRASH);
                return;
        }
    }
}
