/*
 * Shows the library screen's four tiles and, in onViewCreated, gives each one a
 * LibraryClickListener whose kind is the tile's index. openBucket starts the album viewer for a
 * chosen bucket.
 */
package org.dorbero.gallery.fragments;

import app.gallery.bridge.LibraryClickListener;

import buckets.MediaStoreBucket;

import delegates.ViewBindingDelegate;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import org.dorbero.gallery.R;

/**
 * The library: tiles that open the photos, videos, favorites and trash buckets.
 */
public final class LibraryFragment extends Fragment {

    /**
     * Indexed in step with tiles: entry i is the property read for tile i, so both arrays must
     * keep the photos, videos, favorites, trash order.
     */
    public static final KProperty[] PROPERTIES = {
        new PropertyReference1Impl(LibraryFragment.class, "photosTile", "getPhotosTile()Landroid/view/View;", 0),
        new PropertyReference1Impl(LibraryFragment.class, "videosTile", "getVideosTile()Landroid/view/View;", 0),
        new PropertyReference1Impl(LibraryFragment.class, "favoritesTile", "getFavoritesTile()Landroid/view/View;", 0),
        new PropertyReference1Impl(LibraryFragment.class, "trashTile", "getTrashTile()Landroid/view/View;", 0)
    };

    public final ViewBindingDelegate[] tiles = {
        new ViewBindingDelegate(R.id.photosTile),
        new ViewBindingDelegate(R.id.videosTile),
        new ViewBindingDelegate(R.id.favoritesTile),
        new ViewBindingDelegate(R.id.trashTile)
    };

    public LibraryFragment() {
        // Inflates library_fragment, whose layout must contain the four tile ids.
        super(R.layout.library_fragment);
    }

    /** Opens the bucket's grid on the outer nav controller, the one that holds MainFragment. */
    public final void openBucket(MediaStoreBucket bucket) {
        Bundle args = new Bundle();
        // The destination receives the bucket under the argument key bucketId.
        args.putInt("bucketId", bucket.id);
        // requireParentFragment throws IllegalStateException when there is no parent, so this
        // fragment must sit at least two fragment levels deep.
        NavHostFragment.findNavController(requireParentFragment().requireParentFragment()).navigate(R.id.albumViewerFragment, args);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Tile i gets the listener of kind i: photos, videos, favorites, trash.
        for (int i = 0; i < tiles.length; i++) {
            ((View) tiles[i].getValue(this, PROPERTIES[i])).setOnClickListener(new LibraryClickListener(this, i));
        }
    }
}
