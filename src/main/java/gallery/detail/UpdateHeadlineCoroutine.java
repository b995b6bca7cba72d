/*
 * Coroutine body that turns the first address of a geocoding result into one line of text and sets
 * it as the headline of the holder's location item. It prefers the address's first address line.
 * Failing that, it builds a line from the address parts. If the list is empty or nothing usable
 * remains, it shows the unknown-info string. invoke and create copy it with a new continuation
 * before running.
 */
package gallery.detail;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.location.Address;

import kotlin.jvm.functions.Function2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.dorbero.gallery.R;
import org.dorbero.gallery.ui.ListItem;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

/**
 * Shows the first resolved address as the headline of the location item.
 */
public final class UpdateHeadlineCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List addresses;

    public final DateHeaderViewHolder fragment;

    public UpdateHeadlineCoroutine(DateHeaderViewHolder mediaDateHeaderFragment, List list, Continuation continuation) {
        super(2, continuation);
        this.fragment = mediaDateHeaderFragment;
        this.addresses = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is not used; the fresh copy is started with Unit.
        return ((UpdateHeadlineCoroutine) n((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return n(continuation, obj);
    }

    public final Continuation n(Continuation continuation, Object obj) {
        return new UpdateHeadlineCoroutine(this.fragment, this.addresses, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DateFormat dateFormat = DateHeaderViewHolder.DATE_FORMAT;
        DateHeaderViewHolder mediaDateHeaderFragment = this.fragment;
        ListItem item = mediaDateHeaderFragment.getLocationItem();
        // getOrNull returns null for an empty list instead of throwing, which leads to the unknown
        // text.
        Address address = (Address) CollectionsKt.getOrNull(addresses, 0);
        String addressLine;
        if (address != null) {
            addressLine = address.getAddressLine(0);

            if (addressLine == null) {
                // No address line given: build one from the address parts
                List street = ArraysKt.filterNotNull(new String[]{
                        address.getFeatureName(),
                        address.getThoroughfare()});
                if (street.isEmpty()) {
                    street = null;
                }
                String streetText = street != null ? CollectionsKt.joinToString(street, " ", "", "", -1, "...", null) : null;
                String locality = address.getLocality();
                // Postal code and sub-admin area are combined the same way, with a space between
                // them.
                List area = ArraysKt.filterNotNull(new String[]{
                        address.getPostalCode(),
                        address.getSubAdminArea()});
                if (area.isEmpty()) {
                    area = null;
                }
                // The remaining parts are joined with ", " after nulls are removed, and a limit of
                // -1 means nothing is truncated. For example, "12", "Main St", "Springfield",
                // "12345", no sub-admin area, "IL" and "USA" give "12 Main St, Springfield, 12345,
                // IL, USA".
                addressLine = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{
                        streetText,
                        locality,
                        area != null ? CollectionsKt.joinToString(area, " ", "", "", -1, "...", null) : null,
                        address.getAdminArea(),
                        address.getCountryName()
                }), ", ", "", "", -1, "...", null);

                // When every part is null the join is empty, and whitespace-only parts also leave
                // it blank. Either way it counts as no address line.
                if (StringsKt.isBlank(addressLine)) {
                    addressLine = null;
                }
            }
            // Reached with null when the address's own line was absent and the assembled line was
            // blank.
            if (addressLine == null) {
                addressLine = mediaDateHeaderFragment.getContext().getResources().getString(R.string.media_info_unknown);
            }
        } else {
            addressLine = mediaDateHeaderFragment.getContext().getResources().getString(R.string.media_info_unknown);
        }

        // Sets the resolved line, or the unknown text, as the location item's headline.
        item.setHeadlineText(addressLine);
        return Unit.INSTANCE;
    }
}
