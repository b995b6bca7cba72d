package org.dorbero.gallery.recyclerview;

import kotlin.NoWhenBranchMatchedException;

import utils.DisplayUtils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;

import enums.EnumOrdinals;

/**
 * A GridLayoutManager with display-aware columns.
 * You pass in the minimum number of thumbnails you want side-by-side and this gives you a
 * grid with reasonably big thumbnails, never with fewer columns than the span count you ask for.
 */
public class DisplayAwareGridLayoutManager
  extends GridLayoutManager
{
  // ---- Constructor ---- //

  public DisplayAwareGridLayoutManager(Context context, int spanCount, int max)
  {
    // spanCount is the minimum column count, and max is the pixel size subtracted once per column
    // from both display dimensions.
    super(context, columnCount(context, spanCount, max));
  }

  // ---- Underlying function ---- //

  private static int columnCount(Context context, int spanCount, int max)
  {
    final DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // e.g. spanCount 4 and max 10 take 40 px off each dimension, so a 1080 px width becomes 1040.
    final int displayHeight = dm.heightPixels - (max * spanCount);
    final int displayWidth = dm.widthPixels - (max * spanCount);

    // Picks the width or the height depending on whether the display is wider than high
    final int orientation = EnumOrdinals.ordinal((displayWidth > displayHeight) ? 2 : 1);
    final int orientationSensitiveWidth;
    if (orientation == 0)
    {
      orientationSensitiveWidth = displayWidth;
    }
    else if (orientation == 1)
    {
      orientationSensitiveWidth = displayHeight;
    }
    else
    {
      throw new NoWhenBranchMatchedException();
    }

    // spanCount must be positive, because it is the divisor here.
    final int oneColumnWidth = orientationSensitiveWidth / spanCount;

    final int maxAllowedColumnWidthSafeNet = DisplayUtils.dpToPx(128);

    // Now we got our column width base on spanCount
    // They might be too large depends on specific display properties
    // so here we apply el safenet size
    final int columnWidth;
    // Caps the column width so that large displays get more columns instead of bigger thumbnails.
    columnWidth = oneColumnWidth > maxAllowedColumnWidthSafeNet ? maxAllowedColumnWidthSafeNet : oneColumnWidth;

    // Number of columns that fit into the display width
    int columnCount = displayWidth / columnWidth;

    // e.g. width 1040 with a 260 px column gives 4 columns. Any result below spanCount is raised
    // to spanCount.
    if (columnCount < spanCount)
    {
      // We can't have less than the min count
      columnCount = spanCount;
    }

    return columnCount;
  }
}
