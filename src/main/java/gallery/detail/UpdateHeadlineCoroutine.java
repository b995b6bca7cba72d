package gallery.detail;

import H3.DisplayUtils;

import Z2.SuspendLambda;

import android.location.Address;

import f3.Function2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import o3.StringsJVMKt;

import org.dorbero.gallery.R;
import org.dorbero.gallery.ui.ListItem;

import p3.CoroutineScope;

import T2.Unit;

import U2.ArraysKt;
import U2.CollectionsKt;

import X2.Continuation;

/**
 * Shows the first resolved address as the headline of the location item.
 */
public final class UpdateHeadlineCoroutine extends SuspendLambda implements Function2 {

    public final List addresses;

    public final DateHeaderViewHolder fragment;

    public UpdateHeadlineCoroutine(DateHeaderViewHolder mediaDateHeaderFragment, List list, Continuation continuation) {
        super(2, continuation);
        this.fragment = mediaDateHeaderFragment;
        this.addresses = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateHeadlineCoroutine) n((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation n(Continuation continuation, Object obj) {
        return new UpdateHeadlineCoroutine(this.fragment, this.addresses, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DisplayUtils.throwOnFailure(obj);
        DateFormat dateFormat = DateHeaderViewHolder.DATE_FORMAT;
        DateHeaderViewHolder mediaDateHeaderFragment = this.fragment;
        ListItem item = mediaDateHeaderFragment.getLocationItem();
        // Address may be null here. The else branch below then shows the unknown-location text.
        Address address = (Address) CollectionsKt.o0(0, addresses);
        String addressLine;
        if (address != null) {
            addressLine = address.getAddressLine(0);

            if (addressLine == null) {
                // No address line given: build one from the address parts
                ArrayList street = ArraysKt.filterNotNull(new String[]{
                        address.getFeatureName(),
                        address.getThoroughfare()});
                // An empty group becomes null, so it is dropped from the final list instead of
                // adding an empty segment.
                if (street.isEmpty()) {
                    street = null;
                }
                // Street parts go in the order feature name, then thoroughfare. Postal code comes
                // before sub-admin area in the second group.
                String streetText = street != null ? CollectionsKt.r0(street, " ", null, null, null, 62) : null;
                String locality = address.getLocality();
                ArrayList area = ArraysKt.filterNotNull(new String[]{
                        address.getPostalCode(),
                        address.getSubAdminArea()});
                if (area.isEmpty()) {
                    area = null;
                }
                // Segments keep the order street, locality, postal area, admin area, country. Null
                // segments are left out.
                addressLine = CollectionsKt.r0(ArraysKt.filterNotNull(new String[]{
                        streetText,
                        locality,
                        area != null ? CollectionsKt.r0(area, " ", null, null, null, 62) : null,
                        address.getAdminArea(),
                        address.getCountryName()
                }), ", ", null, null, null, 62);

                // A rebuilt line that is only whitespace counts as missing, so the headline is
                // never left blank.
                if (StringsJVMKt.isBlank(addressLine)) {
                    addressLine = null;
                }
            }
            // Both a missing address line and a failed rebuild end in the unknown text.
            if (addressLine == null) {
                addressLine = mediaDateHeaderFragment.getContext().getResources().getString(R.string.media_info_unknown);
            }
        } else {
            addressLine = mediaDateHeaderFragment.getContext().getResources().getString(R.string.media_info_unknown);
        }

        // The headline is always set, so the text from an earlier lookup is replaced.
        item.setHeadlineText(addressLine);
        return Unit.INSTANCE;
    }
}
