package org.dorbero.gallery.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import gallery.detail.ItemViewLookup;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.dorbero.gallery.R;

/**
 * A row of a list: leading icon, headline over supporting text, trailing supporting text and a
 * divider below. The headline starts as the android:text given in the layout.
 */
public class ListItem extends LinearLayout {
    public final Lazy divider = LazyKt.lazy(new ItemViewLookup(this, 0));
    public final Lazy headline = LazyKt.lazy(new ItemViewLookup(this, 1));
    public final Lazy leadingIcon = LazyKt.lazy(new ItemViewLookup(this, 2));
    public final Lazy supportingText = LazyKt.lazy(new ItemViewLookup(this, 3));
    public final Lazy trailingSupportingText = LazyKt.lazy(new ItemViewLookup(this, 4));

    public ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.list_item, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        setHeadlineText(a.getText(0));
        a.recycle();
    }

    public final void setHeadlineText(CharSequence text) {
        ((TextView) headline.getValue()).setText(text);
    }
}
