/*
 * Thumbnail grid with at least four columns, with 4dp per column subtracted from the display size,
 * whose span sizes come from AlbumItemDecoration.
 */
package org.dorbero.gallery.recyclerview;

import utils.DisplayUtils;

import ui.album.AlbumAdapter;
import adapters.AlbumItemDecoration;

import android.content.Context;

import lang.Intrinsics;

/**
 * Grid layout for image video views
 */
public final class ThumbnailLayoutManager
  extends DisplayAwareGridLayoutManager
{
  // ---- Constructor ---- //

  public ThumbnailLayoutManager(final Context context,
                                final AlbumAdapter adapter)
  {
    super(context, 4, DisplayUtils.dpToPx(4));
    Intrinsics.f("adapter", adapter);
    // getSpanCount returns the computed column count, which may exceed four on large displays.
    setSpanSizeLookup(new AlbumItemDecoration(adapter, getSpanCount()));
  }
}
