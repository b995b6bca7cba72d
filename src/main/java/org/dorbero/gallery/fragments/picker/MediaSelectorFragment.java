/*
 * Shows an album's media as a thumbnail grid in picker mode, lets the user select items, and hands
 * picked items back to the launching activity. onViewCreated attaches the lazily built
 * AlbumAdapter and ThumbnailLayoutManager, then builds a selection tracker whose predicate depends
 * on isMultiSelect. It stores the resulting helper on both the adapter and the fragment.
 * updateSelectionUi mirrors the helper's state into the view model's selectionMode LiveData and
 * starts or retitles an ActionMode with the selected count. onDestroyView ends that ActionMode,
 * and pick replies to the caller or forwards to SetWallpaperActivity.
 */
package org.dorbero.gallery.fragments.picker;

import selection.ActionModeHelper;
import selection.ItemDetailsLookup;
import selection.SelectionObserver;
import selection.SelectionPredicate;
import selection.SelectionState;
import selection.SelectionTrackerBuilder;

import insets.WindowInsetsListener;

import kotlin.Lazy;

import media.Companion;

import androidx.core.view.ViewCompat;

import delegates.ViewBindingDelegate;

import app.gallery.bridge.ActionModeCallback;
import app.gallery.bridge.FragmentSource;
import app.gallery.bridge.LiveDataProvider;
import app.gallery.bridge.UiStateObserver;
import app.gallery.bridge.ViewModelStateSupplier;

import producers.FragmentProducer;

import memory.ItemKeyProvider;

import kotlin.LazyKt;
import lazy.LazyValue;

import media.MediaItem;

import kotlin.collections.CollectionsKt;

import androidx.fragment.app.FragmentViewModelLazyKt;

import ui.album.AlbumAdapter;

import viewmodels.AlbumViewerState;

import androidx.core.util.Preconditions;

import kotlin.NoWhenBranchMatchedException;

import storage.StorageStrategy;

import viewsupport.ViewBindingFactory;

import lang.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ClipData;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import org.dorbero.gallery.R;
import org.dorbero.gallery.SetWallpaperActivity;
import org.dorbero.gallery.recyclerview.ThumbnailLayoutManager;

/**
 * Fragment for media selection in picker mode (GET_CONTENT).
 * Reuses the album adapter infrastructure but only supports viewing and selection.
 */
public final class MediaSelectorFragment
  extends Fragment
{
  // ---- Bindings ---- //

  public static final KProperty[] properties =
    { new PropertyReference1Impl(MediaSelectorFragment.class, "mediasRecyclerView", "getMediasRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0)
    , new PropertyReference1Impl(MediaSelectorFragment.class, "noMediaLinearLayout", "getNoMediaLinearLayout()Landroid/widget/LinearLayout;", 0)
    };

  /**
   * The view model store and its defaults both come from the single storeLazy, so the two
   * ViewModelStateSupplier instances read the same source.
   */
  public final Lazy viewModelDelegate;
  public final ViewBindingDelegate mediasRecyclerViewDelegate;
  public final ViewBindingDelegate noMediaLinearLayoutDelegate;
  public final LazyValue adapterLazy;
  public final LazyValue lazyAdapterCallback;
  public final SelectionObserver selectionObserver;
  public final ActionModeCallback actionModeCallback;
  public final UiStateObserver uiStateObserver;
  public final LazyValue lazyAlbumKey;
  public final LazyValue lazyBridgeState;
  public final ViewBindingFactory viewBindingFactory;

  /**
   * Stays null until onViewCreated builds the tracker; updateSelectionUi treats null as "nothing
   * selected".
   */
  public ActionModeHelper actionModeHelper;
  /**
   * Non-null only while an action mode is on screen: set on the first non-empty selection in
   * updateSelectionUi, and finished and cleared in onDestroyView.
   */
  public ActionMode actionMode;

  // ---- Constructor ---- //

  public MediaSelectorFragment()
  {
    super(2131558466);

    final FragmentProducer producer = new FragmentProducer(this, 2);
    final FragmentSource storeProducer = new FragmentSource(3, this);
    final LiveDataProvider provider = new LiveDataProvider(storeProducer, 3);
    final Lazy storeLazy = LazyKt.lazy(provider);
    this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AlbumViewerState.class), new ViewModelStateSupplier(storeLazy, 6), new ViewModelStateSupplier(storeLazy, 7), producer);

    this.mediasRecyclerViewDelegate = new ViewBindingDelegate(R.id.medias_viewer);
    this.noMediaLinearLayoutDelegate = new ViewBindingDelegate(R.id.no_media_layout);
    final FragmentProducer adapterProducer5 = new FragmentProducer(this, 5);
    this.lazyAdapterCallback = new LazyValue(adapterProducer5);
    final FragmentProducer adapterProducer = new FragmentProducer(this, 0);
    this.lazyAlbumKey = new LazyValue(adapterProducer);
    final FragmentProducer adapterProducer1 = new FragmentProducer(this, 1);
    this.lazyBridgeState = new LazyValue(adapterProducer1);
    final FragmentProducer adapterProducer4 = new FragmentProducer(this, 4);
    this.adapterLazy = new LazyValue(adapterProducer4);
    this.selectionObserver = new SelectionObserver(2, this);
    this.actionModeCallback = new ActionModeCallback(1, this);
    this.uiStateObserver = new UiStateObserver(1, this);
    this.viewBindingFactory = new ViewBindingFactory(this, new FragmentProducer(this, 3));
  }

  // ---- Action modes ---- //

  public static final void updateSelectionUi(final MediaSelectorFragment fragment)
  {
    final MutableLiveData emptyState = fragment.getViewModel().selectionMode;
    final ActionModeHelper topBarHelper = fragment.actionModeHelper;
    // Becomes true only when a helper exists and reports a selection, so before onViewCreated it
    // is always false.
    emptyState.setValue((topBarHelper != null) && topBarHelper.hasSelection());

    final ActionModeHelper abmHelper = fragment.actionModeHelper;
    if (abmHelper != null)
    {
      final SelectionState abmSelStore = abmHelper.selection;
      if (abmSelStore != null)
      {
        // A count of zero is mapped to null so the action mode is neither started nor retitled; an
        // action mode that is already open is left untouched here.
        final int abmSelected = CollectionsKt.count(abmSelStore);
        Number abmNum = abmSelected;
        if (abmSelected <= 0)
        {
          abmNum = null;
        }
        if (abmNum != null)
        {
          final int abmCount = abmNum.intValue();
          ActionMode actionMode = fragment.actionMode;
          // The action mode is started once and then reused; without an activity it stays null,
          // the title is skipped, and the next call tries again.
          if (actionMode == null)
          {
            final Activity activity = fragment.getActivity();
            if (activity != null)
            {
              actionMode = activity.startActionMode(fragment.actionModeCallback);
            }
            else
            {
              actionMode = null;
            }
            fragment.actionMode = actionMode;
          }
          if (actionMode != null)
          {
            // The plural form is chosen by the count, which is also passed as the format argument,
            // e.g. 3 selected items pick the plural form for 3 and fill in 3.
            String abmTitle = fragment.getResources().getQuantityString(2131886093, abmCount, abmCount);
            actionMode.setTitle(abmTitle);
          }
        }
      }
    }
  }

  // ---- Fragment ---- //

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState)
  {
    // Throws if the view is null.
    Intrinsics.f("view", view);

    final Context ctx = this.requireContext();
    // Both calls get the same lazily created adapter, so the layout manager's span lookup and the
    // RecyclerView share one instance.
    this.getMediasRecyclerView().setLayoutManager(new ThumbnailLayoutManager(ctx, (AlbumAdapter) this.adapterLazy.getValue()));
    this.getMediasRecyclerView().setAdapter((AlbumAdapter) this.adapterLazy.getValue());

    final WindowInsetsListener insetsListener = new WindowInsetsListener(11, this);
    ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);

    // The tracker id includes the view model key, e.g. key "abc" gives "thumbnail-abc", so
    // different albums get different tracker ids.
    final String abmMemKey = "thumbnail-" + this.getViewModel().key;
    final RecyclerView recyclerView = this.getMediasRecyclerView();
    final ItemKeyProvider keyProvider = ((AlbumAdapter) this.adapterLazy.getValue()).keyProvider;
    final RecyclerView recyclerView1 = this.getMediasRecyclerView();
    final ItemDetailsLookup detailsLookup = new ItemDetailsLookup(6, recyclerView1);
    final StorageStrategy storageStrategy = new StorageStrategy(3);
    final boolean boolMediaKey = Parcelable.class.isAssignableFrom(MediaItem.class);
    // Throws IllegalArgumentException before the builder is created if MediaItem is not
    // Parcelable.
    Preconditions.checkArgument(boolMediaKey);
    final SelectionTrackerBuilder tkBuilder = new SelectionTrackerBuilder(abmMemKey, recyclerView, keyProvider, detailsLookup, storageStrategy);

    // Multi-select uses predicate variant 0, single-select uses variant 1; isMultiSelect is read
    // once, here.
    final boolean isMultiSelect = this.isMultiSelect();
    final SelectionPredicate selectionPredicate;
    if (isMultiSelect)
    {
      selectionPredicate = new SelectionPredicate(0);
    }
    else
    {
      if (isMultiSelect)
      {
        throw new NoWhenBranchMatchedException();
      }
      selectionPredicate = new SelectionPredicate(1);
    }
    tkBuilder.selectionPredicate = selectionPredicate;

    // The same helper goes to the adapter, gets the selection observer, and is kept on the
    // fragment for updateSelectionUi.
    final ActionModeHelper helper = tkBuilder.build();
    ((AlbumAdapter) this.adapterLazy.getValue()).selection = helper;
    helper.addObserver(this.selectionObserver);
    this.actionModeHelper = helper;

    final AlbumViewerState viewModel = this.getViewModel();
    final MutableLiveData selectionMode = viewModel.selectionMode;
    // Bound to the view lifecycle, so the observer stops at onDestroyView and a recreated view
    // registers a fresh one.
    selectionMode.observe(this.getViewLifecycleOwner(), this.uiStateObserver);

    // Runs last, after the tracker and observers are in place.
    this.viewBindingFactory.bind();
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // Closes any open action mode with the view; nulling the field lets the next updateSelectionUi
    // start a new one.
    if (this.actionMode != null)
    {
      this.actionMode.finish();
    }
    this.actionMode = null;
  }

  /**
   * Returns true only for a GET_CONTENT intent whose ALLOW_MULTIPLE extra is true; any other
   * action, or a missing activity, intent or extras, yields false.
   */
  public final boolean isMultiSelect()
  {
    final Activity activity = getActivity();
    boolean multiSelect = false;
    if (activity != null)
    {
      final Intent intent = activity.getIntent();
      if (intent != null)
      {
        final String action = intent.getAction();
        final Boolean allowMultiple;
        if ((action != null) && action.equals("android.intent.action.GET_CONTENT"))
        {
          final BaseBundle extras = intent.getExtras();
          if (extras != null)
          {
            allowMultiple = extras.getBoolean("android.intent.extra.ALLOW_MULTIPLE", false);
          }
          else
          {
            // With no extras, allowMultiple stays null and multiSelect keeps its default of false.
            allowMultiple = null;
          }
        }
        else
        {
          allowMultiple = Boolean.FALSE;
        }
        if (allowMultiple != null)
        {
          multiSelect = allowMultiple;
        }
      }
    }
    return multiSelect;
  }

  /**
   * Answers the caller with the picked items' URIs, readable by it, and closes. For SET_WALLPAPER
   * the picked image goes on to SetWallpaperActivity instead.
   */
  public final void pick(final MediaItem... items)
  {
    // Needs at least one item: both branches read items[0], so an empty array throws
    // ArrayIndexOutOfBoundsException.
    final Activity activity = requireActivity();
    if (Intent.ACTION_SET_WALLPAPER.equals(activity.getIntent().getAction()))
    {
      // For SET_WALLPAPER only the first item is forwarded, further items are ignored, and no
      // result is set.
      startActivity(new Intent(activity, SetWallpaperActivity.class).setData(items[0].uri));
    }
    else
    {
      // The ClipData holds every URI in order, e.g. three items give data = first URI and a clip
      // of three entries; the read-permission flag lets the caller open the data URI and the clip
      // URIs.
      final ClipData clipData = ClipData.newRawUri(null, items[0].uri);
      for (int i = 1; i < items.length; i++)
      {
        clipData.addItem(new ClipData.Item(items[i].uri));
      }
      final Intent result = new Intent().setData(items[0].uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      result.setClipData(clipData);
      activity.setResult(Activity.RESULT_OK, result);
    }
    // Finishes in both branches, after the result or the wallpaper activity has been launched.
    activity.finish();
  }

  // ---- Accessors ---- //

  public final RecyclerView getMediasRecyclerView()
  {
    // The delegate resolves the view by the id given in the constructor; properties[0] must stay
    // the mediasRecyclerView entry.
    return (RecyclerView) this.mediasRecyclerViewDelegate.getValue(this, properties[0]);
  }

  public final AlbumViewerState getViewModel()
  {
    return (AlbumViewerState) this.viewModelDelegate.getValue();
  }

  // ---- Companion ---- //

  public static final Companion COMPANION = new Companion();
}
