/*
 * Zero-argument function that finds one view of the date header holder, chosen by kind. Kinds 0
 * and 1 are the location and person header items, 2 the root content view, and 3 the latitude
 * text. Kind 4 is the description editor, 5 and 6 are the location and person search items, and
 * any other value is the date-time text. Each lookup result is passed through
 * Intrinsics.checkNotNull before being cast to its expected type.
 */
package gallery.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Lambda;

import lang.Intrinsics;

import kotlin.jvm.functions.Function0;

import org.dorbero.gallery.R;
import org.dorbero.gallery.ui.ListItem;

/**
 * Looks up one of the views of the date header, selected by kind.
 */
public final class ViewLookup extends Lambda implements Function0 {

    /**
     * Set once in the constructor. Any value other than 0 to 6, negatives included, selects the
     * date-time text.
     */
    public final int kind;

    public ViewLookup(DateHeaderViewHolder dateHeaderViewHolder, int i) {
        super(0);
        this.kind = i;
        this.fragment = dateHeaderViewHolder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                View idHeadLocation = this.fragment.findViewById(R.id.id_head_location);
                // The check runs before the cast. A view of another type throws ClassCastException
                // at the cast.
                Intrinsics.checkNotNull(idHeadLocation);
                return (ListItem) idHeadLocation;
            }
            case 1: {
                View idHeadPerson = this.fragment.findViewById(R.id.id_head_person);
                Intrinsics.checkNotNull(idHeadPerson);
                return (ListItem) idHeadPerson;
            }
            case 2: {
                // android.R.id.content is the platform's content container. It is returned as a
                // plain View, with no cast.
                View idContent = this.fragment.findViewById(android.R.id.content);
                Intrinsics.checkNotNull(idContent);
                return idContent;
            }
            case 3: {
                View idLocLat = this.fragment.findViewById(R.id.id_loc_lat);
                Intrinsics.checkNotNull(idLocLat);
                return (TextView) idLocLat;
            }
            case 4:
            {
                View idMediaDescriptionEdit = this.fragment.findViewById(R.id.id_media_description_edit);
                Intrinsics.checkNotNull(idMediaDescriptionEdit);
                return (EditText) idMediaDescriptionEdit;
            }
            case 5: {
                View idSearchLocation = this.fragment.findViewById(R.id.id_search_location);
                Intrinsics.checkNotNull(idSearchLocation);
                return (ListItem) idSearchLocation;
            }
            case 6: {
                View idSearchPerson = this.fragment.findViewById(R.id.id_search_person);
                Intrinsics.checkNotNull(idSearchPerson);
                return (ListItem) idSearchPerson;
            }
            default: {
                View idTextDatetime = this.fragment.findViewById(R.id.id_text_datetime);
                Intrinsics.checkNotNull(idTextDatetime);
                return (TextView) idTextDatetime;
            }
        }
    }

    /**
     * Declared after invoke but assigned in the constructor, so it is set before any call to
     * invoke.
     */
    public final DateHeaderViewHolder fragment;

}
