package org.dorbero.gallery.recyclerview;

import utils.DisplayUtils;

import android.content.Context;

/**
 * Grid layout for the album list.
 */
public final class AlbumThumbnailLayoutManager
  extends DisplayAwareGridLayoutManager
{
  // ---- Constructor ---- //

  public AlbumThumbnailLayoutManager(final Context context)
  {
    // At least 2 columns, with 24dp per column taken off the display size.
    super(context, 2, DisplayUtils.dpToPx(24));
  }

}
