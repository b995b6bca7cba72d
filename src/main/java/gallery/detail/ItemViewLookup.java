/*
 * Zero-argument function that finds one child view of a ListItem, chosen by kind. Kind 0 is the
 * divider, 1 the headline, 2 the leading icon, 3 the supporting text, and any other value the
 * trailing supporting text.
 */
package gallery.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.divider.MaterialDivider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.dorbero.gallery.R;
import org.dorbero.gallery.ui.ListItem;

/**
 * Looks up one of the views of a list item, selected by kind.
 */
public final class ItemViewLookup extends Lambda implements Function0 {
    /**
     * Set once in the constructor. Values outside 0 to 3, negatives included, all select the
     * trailing supporting text.
     */
    public final int kind;
    public final ListItem listItem;

    public ItemViewLookup(ListItem listItem, int i) {
        super(0);
        this.kind = i;
        this.listItem = listItem;
    }

    @Override
    public final Object invoke() {
        // Each call performs a fresh findViewById. A missing id yields null, and a view of another
        // type throws ClassCastException at the cast.
        switch (kind) {
            case 0: {
                return (MaterialDivider)this.listItem.findViewById(R.id.list_item_divider);
            }
            case 1: {
                return (TextView)this.listItem.findViewById(R.id.list_item_headline);
            }
            case 2: {
                return (ImageView)this.listItem.findViewById(R.id.list_item_leading_icon);
            }
            case 3: {
                return (TextView)this.listItem.findViewById(R.id.list_item_supporting_text);
            }
            default: {
                return (TextView)this.listItem.findViewById(R.id.list_item_trailing_supporting_text);
            }
        }
    }
}
