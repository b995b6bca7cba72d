/*
 * Receives the Geocoder's asynchronous result and hands the address list to an
 * UpdateHeadlineCoroutine launched in the holder's scope, which writes the headline text.
 */
package gallery.detail;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Custom Geocode listener that updates the headline after address has been resolved.
 */
public final class GeocodeCallback implements Geocoder.GeocodeListener {

    public final DateHeaderViewHolder fragment;

    public GeocodeCallback(DateHeaderViewHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGeocode(List<Address> addresses) {
        DateHeaderViewHolder fragment = this.fragment;
        UpdateHeadlineCoroutine update = new UpdateHeadlineCoroutine(fragment, addresses, null);
        // No extra context is added and the default start is used, so the coroutine runs with the
        // scope's own context and is scheduled at once.
        BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, update);
    }

}
