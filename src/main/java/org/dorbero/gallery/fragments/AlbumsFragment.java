/*
 * Shows the album list screen. The view model comes from createViewModelLazy, and views are bound
 * lazily by id. onViewCreated wires the app bar and the recycler view's layout manager and
 * adapter, then starts collecting albums. Each view delegate is read with the KProperty of the
 * same index in PROPERTIES, and the adapter and nav controller are produced on first use.
 */
package org.dorbero.gallery.fragments;

import albums.AlbumsState;

import app.gallery.bridge.AlbumsFactoryProvider;
import app.gallery.bridge.FragmentSource;
import app.gallery.bridge.LiveDataProvider;
import app.gallery.bridge.ViewModelStateSupplier;

import delegates.ViewBindingDelegate;

import lazy.LazyValue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.dorbero.gallery.R;
import org.dorbero.gallery.recyclerview.AlbumThumbnailLayoutManager;

/**
 * Lists the albums of the media store; a tap on one opens its grid.
 */
public final class AlbumsFragment extends Fragment {

    /**
     * Entries 0, 1 and 2 describe the app bar, the album list and the empty-state layout. Each
     * getter passes the entry whose index matches its delegate.
     */
    public static final KProperty[] PROPERTIES = {
        new PropertyReference1Impl(AlbumsFragment.class, "appBarLayout", "getAppBarLayout()Lcom/google/android/material/appbar/AppBarLayout;", 0),
        new PropertyReference1Impl(AlbumsFragment.class, "albumList", "getAlbumList()Landroidx/recyclerview/widget/RecyclerView;", 0),
        new PropertyReference1Impl(AlbumsFragment.class, "noAlbumsLinearLayout", "getNoAlbumsLinearLayout()Landroid/widget/LinearLayout;", 0)
    };

    public final ViewBindingDelegate appBarLayout = new ViewBindingDelegate(R.id.appBarLayout);
    public final ViewBindingDelegate albumListDelegate = new ViewBindingDelegate(R.id.albumList);
    public final ViewBindingDelegate views = new ViewBindingDelegate(R.id.noAlbumsLinearLayout);
    public final LazyValue adapterLazy = new LazyValue(new AlbumsFactoryProvider(this, 0));
    public final LazyValue navController = new LazyValue(new AlbumsFactoryProvider(this, 2));
    public final Lazy viewModelDelegate;

    public AlbumsFragment() {
        super(R.layout.albums_fragment);
        LazyValue ownerLazy = new LazyValue(new LiveDataProvider(new FragmentSource(1, this), 1));
        // The arguments are, in order, the store producer, the extras producer and the factory
        // producer. The first two get the same ownerLazy instance.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AlbumsState.class), new ViewModelStateSupplier(ownerLazy, 2), new ViewModelStateSupplier(ownerLazy, 3), new AlbumsFactoryProvider(this, 1));
    }

    public final AlbumsState getViewModel() {
        return (AlbumsState) this.viewModelDelegate.getValue();
    }

    public final RecyclerView getAlbumList() {
        return (RecyclerView) this.albumListDelegate.getValue(this, PROPERTIES[1]);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppBarLayout appBar = (AppBarLayout) this.appBarLayout.getValue(this, PROPERTIES[0]);
        // A MaterialShapeDrawable with an elevation overlay tints the status bar area to match the
        // app bar's surface colour.
        appBar.setStatusBarForeground(MaterialShapeDrawable.createWithElevationOverlay(requireContext()));
        RecyclerView list = getAlbumList();
        list.setLayoutManager(new AlbumThumbnailLayoutManager(requireContext()));
        // AlbumsFactoryProvider kind 0 creates adapterLazy's value on first read, and this cast
        // requires that kind to yield a RecyclerView.Adapter.
        list.setAdapter((RecyclerView.Adapter) this.adapterLazy.getValue());
        // Collects the albums while the view is started.
        new AlbumsFactoryProvider(this, 3).invoke();
    }
}
