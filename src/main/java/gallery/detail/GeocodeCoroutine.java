/*
 * Coroutine body that looks up at most one address for the stored coordinates through the holder's
 * Geocoder. It then launches UpdateHeadlineCoroutine in the holder's scope to display the result.
 * invoke and create each build a fresh copy bound to the given continuation, and invoke then runs
 * that copy. The getFromLocation call used here is synchronous, so it blocks whichever thread runs
 * this coroutine.
 */
package gallery.detail;

import kotlin.ResultKt;

import kotlin.collections.EmptyList;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.location.Address;
import android.location.Geocoder;

import kotlin.jvm.functions.Function2;

import java.text.DateFormat;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Resolves the address of a location and then shows it in the headline.
 */
public final class GeocodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DateHeaderViewHolder fragment;
    public final double latitude;
    public final double longitude;

    public GeocodeCoroutine(DateHeaderViewHolder mediaDateHeaderFragment, double latitude, double longitude, Continuation continuation) {
        super(2, continuation);
        this.fragment = mediaDateHeaderFragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is not used; the copy is started with Unit as its initial result.
        return ((GeocodeCoroutine) n((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return n(continuation, obj);
    }

    /**
     * Copies the captured holder and coordinates into a new instance; the obj argument is not
     * used.
     */
    public final Continuation n(Continuation continuation, Object obj) {
        return new GeocodeCoroutine(this.fragment, this.latitude, this.longitude, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the coroutine was resumed with a failure result.
            ResultKt.throwOnFailure(obj);
            DateFormat dateFormat = DateHeaderViewHolder.DATE_FORMAT;
            DateHeaderViewHolder fragment = this.fragment;
            // A maxResults of 1 caps the returned list at one address.
            List<Address> fromLocation = ((Geocoder) fragment.geocoder.getValue()).getFromLocation(latitude, longitude, 1);
            // A null result becomes an empty list, so the headline falls back to the
            // unknown-location text.
            List addresses = fromLocation == null ? EmptyList.INSTANCE : fromLocation;
            UpdateHeadlineCoroutine update = new UpdateHeadlineCoroutine(fragment, addresses, null);
            BuildersKt.launch(fragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, update);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure from the lookup, checked exceptions included, propagates unchanged to
            // the coroutine machinery.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
