package gallery.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import buckets.MediaStoreBucket;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import org.dorbero.gallery.MainActivity;
import org.dorbero.gallery.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mediastore.ConsentActivity;
import mediastore.MediaStoreStandIn;
import ui.album.MediaViewHolder;

@RunWith(RobolectricTestRunner.class)
public class DateHeaderViewHolderTest {
    /**
     * Set by tap(). The tests use it to read started activities and to query the content resolver.
     */
    Activity activity;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the photos grid and taps the thumbnail of the named file: its details sheet opens. */
    DateHeaderViewHolder tap(String name) throws InterruptedException {
        // Installed before the activity is built, so the app's first query already sees the files
        // under stubs/media.
        MediaStoreStandIn.install(new File("stubs/media"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("bucketId", MediaStoreBucket.MEDIA_STORE_BUCKET_PHOTOS.id);
        Navigation.findNavController(activity, R.id.navHostFragment).navigate(R.id.albumViewerFragment, args);
        idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The grid fills from a background query. This polls up to 200 times, about two seconds,
        // running the main looper's posted work each round.
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
            // Only thumbnails carry a media item; header views fall through to the next child.
            if (holder instanceof MediaViewHolder && name.equals(((MediaViewHolder) holder).mediaItem.name)) {
                holder.itemView.performClick();
                // The click opens the sheet as a dialog, so the sheet is fetched from the dialog
                // shadow rather than from the view tree.
                return (DateHeaderViewHolder) ShadowDialog.getLatestDialog();
            }
        }
        // Reached when the named file is absent or is not among the attached children.
        throw new AssertionError(name + " not in the grid");
    }

    String headline(DateHeaderViewHolder sheet) {
        // headline's getValue() yields the TextView whose text is the place line.
        return ((TextView) sheet.getLocationItem().headline.getValue()).getText().toString();
    }

    @Test
    public void sheetShowsDatePlaceAndOpensAMap() throws Exception {
        DateHeaderViewHolder sheet = tap("beach.jpg");
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "Champ de Mars, Paris");
        // The shadow makes the sheet's geocoder answer with this one address.
        shadowOf((Geocoder) sheet.geocoder.getValue()).setFromLocation(Collections.singletonList(address));
        idle();
        idle();

        assertTrue(((TextView) sheet.findViewById(R.id.id_text_datetime)).getText().toString().startsWith("June 1, 2024"));
        assertEquals("Champ de Mars, Paris", headline(sheet));
        // The latitude shown begins with 48.858, and the geo query below starts with the same
        // digits.
        assertTrue(((TextView) sheet.findViewById(R.id.id_loc_lat)).getText().toString().startsWith("48.858"));

        sheet.getLocationItem().performClick();
        // Clicking the place opens a chooser that wraps a geo intent querying the coordinates.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent geo = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertTrue(geo.getDataString().startsWith("geo:?q=48.858"));
    }

    @Test
    public void itemWithoutPositionShowsUnknownPlace() throws Exception {
        // park.jpg has no position, so the headline reads Unknown without any geocoder answer
        // being set.
        assertEquals("Unknown", headline(tap("park.jpg")));
    }

    @Test
    public void addressLineIsBuiltFromPartsOrUnknown() throws Exception {
        DateHeaderViewHolder sheet = tap("park.jpg");
        Address parts = new Address(Locale.US);
        parts.setFeatureName("5");
        parts.setThoroughfare("Avenue Anatole France");
        parts.setLocality("Paris");
        parts.setPostalCode("75007");
        parts.setCountryName("France");
        // An address without an address line is built from its parts: feature and street joined by
        // a space, then locality, postal code and country joined by commas. An address with no
        // parts and an empty list both give Unknown.
        Object[][] cases = {
            {Collections.singletonList(parts), "5 Avenue Anatole France, Paris, 75007, France"},
            {Collections.singletonList(new Address(Locale.US)), "Unknown"},
            {Collections.emptyList(), "Unknown"},
        };
        for (Object[] c : cases) {
            // The callback is fed directly, skipping the geocoder; idle() runs whatever update it
            // posts to the main looper.
            new GeocodeCallback(sheet).onGeocode((java.util.List<Address>) c[0]);
            idle();
            assertEquals(c[1], headline(sheet));
        }
    }

    @Test
    public void descriptionIsSavedOnlyOnceWriteAccessIsGranted() throws Exception {
        DateHeaderViewHolder sheet = tap("park.jpg");
        EditText edit = (EditText) sheet.descriptionEdit.getValue();
        // First a refused write, then a granted one: only the second text reaches the media store,
        // trimmed of its spaces.
        for (boolean allow : new boolean[] {false, true}) {
            edit.setText(allow ? " A walk " : "Refused");
            edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // Answers the consent request that the save started; with false, nothing is written.
            ConsentActivity.answer((MainActivity) activity, allow);
        }
        try (Cursor cursor = activity.getContentResolver().query(sheet.media.uri, new String[] {"description"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("A walk", cursor.getString(0));
        }
    }
}
