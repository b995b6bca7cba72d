package org.dorbero.gallery.fragments;

import selection.ActionModeHelper;
import selection.ItemDetailsLookup;
import selection.SelectionObserver;
import selection.SelectionPredicate;
import selection.SelectionState;
import selection.SelectionTrackerBuilder;

import viewsupport.ViewBindingFactory;

import lazyviewmodel.ViewBindingProperty;

import errors.UnknownTypeException;

import common.ContentKt;

import display.Companion;
import display.DisplayUtils;

import listeners.ClickListener;

import viewcompat.ViewCompat;
import viewcompat.ViewCompatHelper;

import delegates.ViewBindingDelegate;

import app.gallery.bridge.ActionModeCallback;
import app.gallery.bridge.AlbumViewerCallbacks;
import app.gallery.bridge.FragmentSource;
import callbacks.FragmentValueProvider;
import callbacks.OwnerProducer;
import app.gallery.bridge.SelectionBuilderHelper;
import app.gallery.bridge.UiStateObserver;
import app.gallery.bridge.ViewModelStateSupplier;

import memory.ItemKeyProvider;

import lazy.LazyHolder;
import lazy.LazyValue;

import media.MediaItem;

import collections.CollectionsKt;

import viewmodels.ViewModelDelegates;

import ui.album.AlbumAdapter;

import mediastore.MediaStoreBucket;

import albumstate.AlbumViewerState;

import utils.GalleryUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.View;

import androidx.fragment.app.H_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.u_2;
import androidx.lifecycle.A_2;
import androidx.recyclerview.widget.RecyclerView;

import storage.StorageStrategy;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import jvminternal.Intrinsics;
import jvminternal.PropertyReference1Impl;
import jvminternal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.WeakHashMap;

import properties.KProperty;

import org.dorbero.gallery.R;
import org.dorbero.gallery.recyclerview.ThumbnailLayoutManager;

import navigation.NavController;
import navigation.NavGraph;

import navigationui.SelectionNavigationCallback;

import navfinder.NavControllerFinder;

import navlisteners.ToolbarNavigationSetup;

/**
 * Shows the media of one bucket as a thumbnail grid with multi-select. A non-empty selection opens
 * an action mode on the toolbar, and selected items can be sent as one trash or delete request.
 */
public final class AlbumViewerFragment extends u_2 {

    public static final KProperty[] delegatedProperties;
    public static final Companion companion;

    static {
        PropertyReference1Impl appBarLayoutProperty = new PropertyReference1Impl(AlbumViewerFragment.class, "appBarLayout", "getAppBarLayout()Lcom/google/android/material/appbar/AppBarLayout;");
        Reflection.factory.getClass();
        // The getters index this array by position: 0 app bar, 1 empty-state layout, 2 recycler
        // view, 3 toolbar. Reordering it makes each getValue lookup read the wrong view.
        delegatedProperties = new KProperty[] {
            appBarLayoutProperty,
            new PropertyReference1Impl(AlbumViewerFragment.class, "noMediaLinearLayout", "getNoMediaLinearLayout()Landroid/widget/LinearLayout;"),
            new PropertyReference1Impl(AlbumViewerFragment.class, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;"),
            new PropertyReference1Impl(AlbumViewerFragment.class, "toolbar", "getToolbar()Lcom/google/android/material/appbar/MaterialToolbar;")
        };
        companion = new Companion();
    }

    public final ViewBindingDelegate appBarLayout;
    public final LazyValue adapter;
    public final ActionModeCallback actionModeCallback;
    public final LazyValue bucketId;
    public final o_2 deleteLauncher;
    public ActionMode actionMode;
    public MediaItem[] items;
    public final o_2 pickLauncher;
    public final UiStateObserver uiStateObserver;
    public final ViewBindingDelegate noMediaLinearLayout;
    public final ViewBindingDelegate recyclerView;
    public ActionModeHelper selectionTracker;
    public final SelectionObserver selectionObserver;
    public final ViewBindingFactory viewBindingFactory;
    public final ViewBindingProperty viewModelDelegate;
    public final o_2 trashLauncher;
    public final ViewBindingDelegate toolbar;

    public AlbumViewerFragment() {
        super(R.layout.album_viewer_fragment);
        FragmentValueProvider delegate = new FragmentValueProvider(this, 1);
        FragmentSource delegate3 = new FragmentSource(0, this);
        LazyHolder ownerLazy = ContentKt.lazy(new OwnerProducer(delegate3, 0));
        // The view model is reached through ownerLazy, so AlbumViewerState is not resolved until
        // getViewModel is first called.
        this.viewModelDelegate = ViewModelDelegates.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AlbumViewerState.class), new ViewModelStateSupplier(ownerLazy, 0), new ViewModelStateSupplier(ownerLazy, 1), delegate);
        this.appBarLayout = new ViewBindingDelegate(R.id.appBarLayout);
        this.noMediaLinearLayout = new ViewBindingDelegate(R.id.noMediaLinearLayout);
        this.recyclerView = new ViewBindingDelegate(R.id.recyclerView);
        this.toolbar = new ViewBindingDelegate(R.id.toolbar);
        FragmentValueProvider delegate4 = new FragmentValueProvider(this, 2);
        this.viewBindingFactory = new ViewBindingFactory(this, delegate4);
        FragmentValueProvider delegate5 = new FragmentValueProvider(this, 3);
        this.adapter = new LazyValue(delegate5);
        this.selectionObserver = new SelectionObserver(1, this);
        this.actionModeCallback = new ActionModeCallback(0, this);
        this.uiStateObserver = new UiStateObserver(0, this);
        // All three launchers are registered here in the constructor, before any view exists. Each
        // one routes its result to a separate AlbumViewerCallbacks variant: 2, 3 or 4.
        this.pickLauncher = (o_2) c(new H_2(3), new AlbumViewerCallbacks(this, 2));
        this.deleteLauncher = (o_2) c(new H_2(3), new AlbumViewerCallbacks(this, 3));
        this.trashLauncher = (o_2) c(new H_2(3), new AlbumViewerCallbacks(this, 4));

        FragmentValueProvider delegate6 = new FragmentValueProvider(this, 0);
        this.bucketId = new LazyValue(delegate6);
    }

    public final RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerView.getValue(this, delegatedProperties[2]);
    }

    public final MaterialToolbar getToolbar() {
        return (MaterialToolbar) this.toolbar.getValue(this, delegatedProperties[3]);
    }

    public final AlbumAdapter getAdapter() {
        return (AlbumAdapter) this.adapter.getValue();
    }

    public final AlbumViewerState getViewModel() {
        return (AlbumViewerState) this.viewModelDelegate.getValue();
    }

    /**
     * Stores the batch in items before launching, replacing any earlier batch. When isTrashed is
     * true, deleteLauncher is used; when it is false, trashLauncher is used. Both pass isTrashed
     * on to createTrashRequest.
     */
    public static final void launchMediaRequest(AlbumViewerFragment fragment, boolean isTrashed, MediaItem... items) {
        MediaItem[] mediaItemArr = items;
        fragment.items = mediaItemArr;
        o_2 launchMediaRequest;
        if (isTrashed) {
            launchMediaRequest = fragment.deleteLauncher;
        } else {
            if (isTrashed) {
                throw new UnknownTypeException();
            }
            launchMediaRequest = fragment.trashLauncher;
        }
        ContentResolver contentResolver = fragment.J().getContentResolver();
        Intrinsics.checkNotNullExpressionValue("requireContext().contentResolver", contentResolver);
        // One URI per item, in the same order as items. An empty batch still reaches the launcher
        // with an empty URI array.
        ArrayList arrayList = new ArrayList(mediaItemArr.length);
        for (MediaItem mediaItem : mediaItemArr) {
            arrayList.add(mediaItem.uri);
        }
        Uri[] uriArr = (Uri[]) arrayList.toArray(new Uri[0]);
        launchMediaRequest.a(GalleryUtils.createTrashRequest(contentResolver, isTrashed, Arrays.copyOf(uriArr, uriArr.length)));
    }

    /**
     * Besides setting the title, this publishes to selectionEnabled whether anything is selected.
     * A null tracker counts as no selection.
     */
    public static final void updateActionModeTitle(AlbumViewerFragment albumViewerFragment) {
        A_2 liveData = albumViewerFragment.getViewModel().selectionEnabled;
        ActionModeHelper tracker = albumViewerFragment.selectionTracker;
        liveData.h(tracker != null && tracker.hasSelection());
        ActionModeHelper selectionTracker = albumViewerFragment.selectionTracker;
        if (selectionTracker != null) {
            SelectionState selection = selectionTracker.selection;
            if (selection != null) {
                int count = CollectionsKt.count(selection);
                Number number = count;
                // A count of zero skips both the title update and starting an action mode, and an
                // already open action mode is left as it is. With 3 items selected, the title is
                // the title_selected plural for quantity 3.
                if (count <= 0) {
                    number = null;
                }
                if (number != null) {
                    int intValue = number.intValue();
                    ActionMode actionMode = albumViewerFragment.actionMode;
                    // The action mode is started on the first non-empty selection and reused
                    // afterwards, so later selection changes only retitle it.
                    if (actionMode == null) {
                        actionMode = albumViewerFragment.getToolbar().startActionMode(albumViewerFragment.actionModeCallback);
                        albumViewerFragment.actionMode = actionMode;
                    }

                    String quantityString = albumViewerFragment.m().getQuantityString(R.plurals.title_selected, intValue, Integer.valueOf(intValue));
                    actionMode.setTitle(quantityString);
                }
            }
        }
    }

    @Override

    public final void F(View view) {
        Intrinsics.checkNotNullParameter("view", view);

        NavController navController = NavControllerFinder.findNavController(this);

        KProperty property = delegatedProperties[0];
        AppBarLayout appBarLayout = (AppBarLayout) this.appBarLayout.getValue(this, property);
        Context applicationContext = J();
        float elevation = 0.0f;
        appBarLayout.setStatusBarForeground(DisplayUtils.createWithElevationOverlay(applicationContext, elevation));

        NavGraph graph = navController.getGraph();
        HashSet destinations = new HashSet();
        int staticId = NavGraph.staticId;
        // The set holds exactly one destination id taken from the graph. It is handed to
        // SelectionNavigationCallback, which the toolbar listener and the navigation click handler
        // share.
        destinations.add(android.support.v4.media.session.b_2.r(graph).id);
        SelectionNavigationCallback navigation = new SelectionNavigationCallback(destinations, new SelectionBuilderHelper());
        MaterialToolbar toolbar = getToolbar();

        Intrinsics.checkNotNullParameter("<this>", toolbar);

        ToolbarNavigationSetup toolbarListener = new ToolbarNavigationSetup(toolbar, navigation);

        navController.addOnDestinationChangedListener(toolbarListener);

        toolbar.setNavigationOnClickListener(new ClickListener(navController, 4, navigation));
        // Only the trash bucket inflates a menu here. A null bucket id or any other bucket leaves
        // the toolbar without one, though the click listener below is still set.
        Integer valueOf = (Integer) this.bucketId.getValue();
        int trashId = MediaStoreBucket.MEDIA_STORE_BUCKET_TRASH.id;
        Integer num = null;
        if (valueOf != null) {
            int intValue = valueOf.intValue();
            if (intValue == trashId) {
                num = Integer.valueOf(R.menu.menu_trash);
            }
        }
        if (num != null) {
            int intValue2 = num.intValue();
            getToolbar().n(intValue2);
        }

        getToolbar().setOnMenuItemClickListener(new AlbumViewerCallbacks(this, 0));

        RecyclerView recyclerView = getRecyclerView();
        Context context = J();
        AlbumAdapter adapter = getAdapter();
        // The layout manager takes the adapter. onConfigurationChanged builds a new one the same
        // way.
        recyclerView.setLayoutManager(new ThumbnailLayoutManager(context, adapter));
        getRecyclerView().setAdapter(getAdapter());

        AlbumViewerCallbacks callback = new AlbumViewerCallbacks(this, 1);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        ViewCompat.setOnApplyWindowInsetsListener(view, callback);

        // The tracker id is derived from the bucket key, so each bucket gets its own id. A
        // bucketKey of 42 gives "thumbnail-42".
        StringBuilder sb = new StringBuilder();
        sb.append("thumbnail-");
        sb.append(getViewModel().bucketKey);
        String storageDirectory = sb.toString();
        RecyclerView recyclerView2 = getRecyclerView();
        AlbumAdapter itemKeyProvider = getAdapter();

        ItemKeyProvider adapter2 = itemKeyProvider.keyProvider;
        RecyclerView recyclerView3 = getRecyclerView();
        ItemDetailsLookup itemKeyProvider2 = new ItemDetailsLookup(6, recyclerView3);
        StorageStrategy itemDetailsLookup = new StorageStrategy(3);

        // Throws unless MediaItem is Parcelable, before the tracker is built with MediaItem keys.
        ContentKt.checkArgument(Parcelable.class.isAssignableFrom(MediaItem.class));

        SelectionTrackerBuilder selectionTrackerBuilder = new SelectionTrackerBuilder(storageDirectory, recyclerView2, adapter2, itemKeyProvider2, itemDetailsLookup);
        SelectionPredicate selectionPredicate = new SelectionPredicate(0);
        selectionTrackerBuilder.selectionPredicate = selectionPredicate;
        ActionModeHelper tracker = selectionTrackerBuilder.build();
        AlbumAdapter adapter3 = getAdapter();

        // The adapter receives the tracker before the observer is attached and before
        // selectionTracker is set. Until that assignment, selectionTracker is null.
        adapter3.selection = tracker;
        tracker.addObserver(this.selectionObserver);
        this.selectionTracker = tracker;

        A_2 liveData = getViewModel().selectionEnabled;
        // uiStateObserver reacts to the selectionEnabled value that updateActionModeTitle posts,
        // using the owner returned by n().
        liveData.e(n(), this.uiStateObserver);

        // Runs last, after the recycler view, adapter and selection tracker are in place.
        this.viewBindingFactory.attach();
    }

    @Override

    public final void onConfigurationChanged(Configuration configuration) {

        Intrinsics.checkNotNullParameter("newConfig", configuration);

        this.J = true;

        // A new ThumbnailLayoutManager replaces the old one on every configuration change. The
        // adapter and selection tracker stay the same.
        RecyclerView recyclerView = getRecyclerView();
        Context context = J();
        AlbumAdapter adapter = getAdapter();
        recyclerView.setLayoutManager(new ThumbnailLayoutManager(context, adapter));
    }

    @Override

    public final void y() {
        // Ends any open action mode and clears the reference. Without clearing it,
        // updateActionModeTitle would reuse a finished action mode instead of starting a new one.
        this.J = true;
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        this.actionMode = null;
    }

}
