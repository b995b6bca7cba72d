/*
 * Shows the media thumbnails of one bucket in a grid, lets the user select several at once, and
 * sends trash or delete requests for the selected items through system intent-sender requests. The
 * constructor sets up the view model, the adapter, the id-based view delegates and three result
 * launchers. onViewCreated then binds the toolbar to the navigation graph, attaches the
 * RecyclerView and builds the selection tracker, which the adapter and this fragment share.
 * Selection changes reach updateActionModeTitle, which writes selectionEnabled and starts or
 * retitles the action mode. launchMediaRequest stores the targeted items, readable through
 * getMediaItems, before it launches.
 */
package org.dorbero.gallery.fragments;

import selection.ActionModeHelper;
import selection.ItemDetailsLookup;
import selection.SelectionObserver;
import selection.SelectionPredicate;
import selection.SelectionState;
import selection.SelectionTrackerBuilder;

import viewsupport.ViewBindingFactory;

import kotlin.Lazy;

import kotlin.NoWhenBranchMatchedException;

import androidx.core.util.Preconditions;

import media.Companion;
import com.google.android.material.shape.MaterialShapeDrawable;

import listeners.ClickListener;

import androidx.core.view.ViewCompat;


import delegates.ViewBindingDelegate;

import app.gallery.bridge.ActionModeCallback;
import app.gallery.bridge.AlbumViewerCallbacks;
import app.gallery.bridge.FragmentSource;
import callbacks.FragmentValueProvider;
import app.gallery.bridge.LiveDataProvider;
import app.gallery.bridge.SelectionBuilderHelper;
import app.gallery.bridge.UiStateObserver;
import app.gallery.bridge.ViewModelStateSupplier;

import memory.ItemKeyProvider;

import kotlin.LazyKt;
import lazy.LazyValue;

import media.MediaItem;

import kotlin.collections.CollectionsKt;

import androidx.fragment.app.FragmentViewModelLazyKt;

import ui.album.AlbumAdapter;

import buckets.MediaStoreBucket;

import viewmodels.AlbumViewerState;

import utils.GalleryUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import storage.StorageStrategy;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import lang.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.WeakHashMap;

import kotlin.reflect.KProperty;

import org.dorbero.gallery.R;
import org.dorbero.gallery.recyclerview.ThumbnailLayoutManager;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import androidx.navigation.ui.AppBarConfiguration;

import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.ui.NavigationUI;

public final class AlbumViewerFragment extends Fragment {

    /**
     * The getters index into this array (0 appBarLayout, 1 noMediaLinearLayout, 2 recyclerView, 3
     * toolbar), so reordering it would pass the wrong property to each
     * ViewBindingDelegate.getValue call.
     */
    public static final KProperty[] delegatedProperties;
    public static final Companion companion;

    static {
        PropertyReference1Impl appBarLayoutProperty = new PropertyReference1Impl(AlbumViewerFragment.class, "appBarLayout", "getAppBarLayout()Lcom/google/android/material/appbar/AppBarLayout;", 0);
        delegatedProperties = new KProperty[] {
            appBarLayoutProperty,
            new PropertyReference1Impl(AlbumViewerFragment.class, "noMediaLinearLayout", "getNoMediaLinearLayout()Landroid/widget/LinearLayout;", 0),
            new PropertyReference1Impl(AlbumViewerFragment.class, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0),
            new PropertyReference1Impl(AlbumViewerFragment.class, "toolbar", "getToolbar()Lcom/google/android/material/appbar/MaterialToolbar;", 0)
        };
        companion = new Companion();
    }

    public final ViewBindingDelegate appBarLayout;
    public final LazyValue adapter;
    public final ActionModeCallback actionModeCallback;
    public final LazyValue bucketId;
    public final ActivityResultLauncher deleteLauncher;
    /**
     * Null when no contextual mode is showing; updateActionModeTitle creates it on the first
     * non-empty selection and onDestroyView finishes and clears it.
     */
    public ActionMode actionMode;
    /**
     * Holds the items passed to the latest launchMediaRequest call.
     */
    public MediaItem[] items;
    public final ActivityResultLauncher pickLauncher;
    public final UiStateObserver uiStateObserver;
    public final ViewBindingDelegate noMediaLinearLayout;
    private final ViewBindingDelegate recyclerView;
    /**
     * Assigned only in onViewCreated, so it stays null until the view exists;
     * updateActionModeTitle checks for that.
     */
    public ActionModeHelper selectionTracker;
    public final SelectionObserver selectionObserver;
    public final ViewBindingFactory viewBindingFactory;
    public final Lazy viewModelDelegate;
    public final ActivityResultLauncher trashLauncher;
    private final ViewBindingDelegate toolbar;

    public AlbumViewerFragment() {
        // Giving the layout id to the Fragment constructor lets the default onCreateView inflate
        // album_viewer_fragment, whose ids the view delegates below refer to.
        super(R.layout.album_viewer_fragment);
        FragmentValueProvider delegate = new FragmentValueProvider(this, 1);
        FragmentSource delegate3 = new FragmentSource(0, this);
        Lazy ownerLazy = LazyKt.lazy(new LiveDataProvider(delegate3, 0));
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AlbumViewerState.class), new ViewModelStateSupplier(ownerLazy, 0), new ViewModelStateSupplier(ownerLazy, 1), delegate);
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
        // Result launchers must be registered before the fragment reaches the CREATED state, which
        // is why all three are created in the constructor and not in onViewCreated.
        this.pickLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AlbumViewerCallbacks(this, 2));
        this.deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AlbumViewerCallbacks(this, 3));
        this.trashLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AlbumViewerCallbacks(this, 4));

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

    public final AlbumViewerState currentState() {
        return getViewModel();
    }

    public final AlbumAdapter getThumbnailAdapter() {
        return getAdapter();
    }

    public final MediaItem[] getMediaItems() {
        return this.items;
    }

    public final void setMediaItems(MediaItem[] items) {
        this.items = items;
    }

    /** The id of the graph's start destination, following nested graphs to their own start. */
    public static int startDestinationId(NavGraph graph) {
        // For a graph whose start node is a nested graph, the method recurses into that graph, so
        // the id returned is always a non-graph destination.
        NavDestination start = graph.findNode(graph.getStartDestination());
        return start instanceof NavGraph ? startDestinationId((NavGraph) start) : start.getId();
    }

    /**
     * A true isTrashed uses deleteLauncher and a false one uses trashLauncher, and the same flag
     * goes to GalleryUtils.createTrashRequest. The item URIs are collected in the order given, so
     * two items yield a two-element Uri array.
     */
    public static final void launchMediaRequest(AlbumViewerFragment fragment, boolean isTrashed, MediaItem... items) {
        MediaItem[] mediaItemArr = items;
        fragment.items = mediaItemArr;
        ActivityResultLauncher launchMediaRequest;
        if (isTrashed) {
            launchMediaRequest = fragment.deleteLauncher;
        } else {
            if (isTrashed) {
                throw new NoWhenBranchMatchedException();
            }
            launchMediaRequest = fragment.trashLauncher;
        }
        ContentResolver contentResolver = fragment.requireContext().getContentResolver();
        Intrinsics.checkNotNullExpressionValue("requireContext().contentResolver", contentResolver);
        // The list is sized exactly to the item count, since exactly one URI is added per item.
        ArrayList arrayList = new ArrayList(mediaItemArr.length);
        for (MediaItem mediaItem : mediaItemArr) {
            arrayList.add(mediaItem.uri);
        }
        Uri[] uriArr = (Uri[]) arrayList.toArray(new Uri[0]);
        launchMediaRequest.launch(GalleryUtils.createTrashRequest(contentResolver, isTrashed, Arrays.copyOf(uriArr, uriArr.length)));
    }

    public static final void updateActionModeTitle(AlbumViewerFragment albumViewerFragment) {
        // selectionEnabled becomes true only when a tracker exists and reports a selection; before
        // onViewCreated it is set to false.
        MutableLiveData liveData = albumViewerFragment.getViewModel().selectionEnabled;
        ActionModeHelper tracker = albumViewerFragment.selectionTracker;
        liveData.setValue(tracker != null && tracker.hasSelection());
        ActionModeHelper selectionTracker = albumViewerFragment.selectionTracker;
        if (selectionTracker != null) {
            SelectionState selection = selectionTracker.selection;
            if (selection != null) {
                int count = CollectionsKt.count(selection);
                Number number = count;
                // A count of zero becomes null, so an empty selection neither starts an action
                // mode nor changes the title of one already showing.
                if (count <= 0) {
                    number = null;
                }
                if (number != null) {
                    int intValue = number.intValue();
                    ActionMode actionMode = albumViewerFragment.actionMode;
                    // The action mode is started on the toolbar only once and reused after that,
                    // so later selection changes only update its title.
                    if (actionMode == null) {
                        actionMode = albumViewerFragment.getToolbar().startActionMode(albumViewerFragment.actionModeCallback);
                        albumViewerFragment.actionMode = actionMode;
                    }

                    // The count serves as both the plural selector and the format argument, so
                    // three selected items give the plural form formatted with 3.
                    String quantityString = albumViewerFragment.getResources().getQuantityString(R.plurals.title_selected, intValue, Integer.valueOf(intValue));
                    actionMode.setTitle(quantityString);
                }
            }
        }
    }

    @Override

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("view", view);

        NavController navController = NavHostFragment.findNavController(this);

        KProperty property = delegatedProperties[0];
        AppBarLayout appBarLayout = (AppBarLayout) this.appBarLayout.getValue(this, property);
        Context applicationContext = requireContext();
        // With zero elevation, the status bar foreground is built with no elevation overlay.
        float elevation = 0.0f;
        appBarLayout.setStatusBarForeground(MaterialShapeDrawable.createWithElevationOverlay(applicationContext, elevation));

        NavGraph graph = navController.getGraph();
        HashSet destinations = new HashSet();
        // Only the innermost start destination of the graph counts as top level, so every other
        // destination shows an up button in the toolbar.
        destinations.add(startDestinationId(graph));
        AppBarConfiguration navigation = new AppBarConfiguration.Builder(destinations).setFallbackOnNavigateUpListener(new SelectionBuilderHelper()).build();
        MaterialToolbar toolbar = getToolbar();

        Intrinsics.checkNotNullParameter("<this>", toolbar);

        NavigationUI.setupWithNavController(toolbar, navController, navigation);


        // This replaces the navigation click listener that setupWithNavController just installed,
        // because a view holds only one such listener.
        toolbar.setNavigationOnClickListener(new ClickListener(navController, 4, navigation));
        // The trash menu is inflated only when the bucket id equals the trash bucket's id; a null
        // id or any other id leaves the toolbar without a menu, though the click listener is still
        // set.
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
            getToolbar().inflateMenu(intValue2);
        }

        getToolbar().setOnMenuItemClickListener(new AlbumViewerCallbacks(this, 0));

        RecyclerView recyclerView = getRecyclerView();
        Context context = requireContext();
        AlbumAdapter adapter = getAdapter();
        // The layout manager receives the adapter as well as the context.
        recyclerView.setLayoutManager(new ThumbnailLayoutManager(context, adapter));
        getRecyclerView().setAdapter(getAdapter());

        AlbumViewerCallbacks callback = new AlbumViewerCallbacks(this, 1);
        ViewCompat.setOnApplyWindowInsetsListener(view, callback);

        // The key is made per bucket; for example, a bucketKey of 7 gives "thumbnail-7", so each
        // album's tracker has a separate key.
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

        // Preconditions.checkArgument throws IllegalArgumentException when MediaItem is not
        // Parcelable, which stops the tracker from being built.
        Preconditions.checkArgument(Parcelable.class.isAssignableFrom(MediaItem.class));

        SelectionTrackerBuilder selectionTrackerBuilder = new SelectionTrackerBuilder(storageDirectory, recyclerView2, adapter2, itemKeyProvider2, itemDetailsLookup);
        SelectionPredicate selectionPredicate = new SelectionPredicate(0);
        selectionTrackerBuilder.selectionPredicate = selectionPredicate;
        ActionModeHelper tracker = selectionTrackerBuilder.build();
        AlbumAdapter adapter3 = getAdapter();

        // The adapter and the fragment hold the same tracker instance, and the observer is
        // attached before the field is set.
        adapter3.selection = tracker;
        tracker.addObserver(this.selectionObserver);
        this.selectionTracker = tracker;

        MutableLiveData liveData = getViewModel().selectionEnabled;
        // Observing with the view lifecycle owner ends the observation when the view is destroyed,
        // so a recreated view adds no second active observer.
        liveData.observe(getViewLifecycleOwner(), this.uiStateObserver);

        // attach runs last, after the tracker, adapter and observers are in place.
        this.viewBindingFactory.attach();
    }

    @Override

    public final void onConfigurationChanged(Configuration configuration) {

        Intrinsics.checkNotNullParameter("newConfig", configuration);

        super.onConfigurationChanged(configuration);

        RecyclerView recyclerView = getRecyclerView();
        Context context = requireContext();
        AlbumAdapter adapter = getAdapter();
        // The layout manager is rebuilt so that it is constructed again under the new
        // configuration.
        recyclerView.setLayoutManager(new ThumbnailLayoutManager(context, adapter));
    }

    @Override

    public final void onDestroyView() {
        super.onDestroyView();
        // The action mode ends together with the view, and the field is cleared so that the next
        // view's first selection starts a new one.
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        this.actionMode = null;
    }

}
