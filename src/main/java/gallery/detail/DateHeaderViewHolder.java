/*
 * Builds a bottom sheet over an activity for one media item and fills it in onCreate: coordinates
 * from the item's EXIF data, then the description and date taken from a media store query, then an
 * editor listener that hands description edits to the ViewBindingFactory made in the constructor.
 * Views are looked up lazily through ViewLookup, so none is read before setContentView. Once the
 * sheet is attached, a reverse geocode of the coordinates runs through the platform's listener on
 * API 33 and up, or otherwise in a coroutine on the IO dispatcher in the sheet's own scope.
 */
package gallery.detail;

import android.database.Cursor;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import C.ViewBindingFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import media.MediaItem;

import org.dorbero.gallery.R;
import org.dorbero.gallery.ui.ListItem;

import utils.DisplayUtils;

/**
 * The media details sheet: the item's date and time, the place its EXIF position names, and its
 * description, which can be edited.
 */
public final class DateHeaderViewHolder extends BottomSheetDialog {
    /**
     * Long date and short time in the default locale, shared by every sheet. DateFormat instances
     * are not synchronized, and here format is called only from onCreate.
     */
    public static final DateFormat DATE_FORMAT =
            DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);

    public final MediaItem media;
    public final ViewBindingFactory callbacks;
    /**
     * A main-thread scope owned by this sheet, used by the geocoding coroutine.
     */
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /**
     * Created on first use, so sheets without coordinates never build a Geocoder.
     */
    public final Lazy geocoder = LazyKt.lazy(() -> new Geocoder(getContext()));
    public final Lazy locationItem = LazyKt.lazy(new ViewLookup(this, 0));
    public final Lazy locationText = LazyKt.lazy(new ViewLookup(this, 3));
    public final Lazy descriptionEdit = LazyKt.lazy(new ViewLookup(this, 4));
    public final Lazy dateTimeText = LazyKt.lazy(new ViewLookup(this, 7));
    /**
     * Latitude then longitude. It stays null when the stream fails or the EXIF data holds no
     * position. Set in onCreate and read again in onAttachedToWindow.
     */
    public double[] latLong;

    public DateHeaderViewHolder(AppCompatActivity activity, MediaItem media) {
        super(activity);
        this.media = media;
        // Each sheet registers its own write callback with the activity's result registry here,
        // under a fixed key.
        this.callbacks = new ViewBindingFactory(activity);
        setContentView(R.layout.media_info_sheet);
    }

    public final ListItem getLocationItem() {
        return (ListItem) locationItem.getValue();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unreadable file is logged and leaves latLong null, which the branch below treats as
        // an unknown place.
        try (InputStream stream = getContext().getContentResolver().openInputStream(media.uri)) {
            latLong = new ExifInterface(stream).getLatLong();
        } catch (IOException e) {
            DisplayUtils.logError(e);
        }
        TextView locationText = (TextView) this.locationText.getValue();
        if (latLong != null) {
            // Six decimals in the user's locale, for example 12.500000, -3.250000. In a locale
            // with a decimal comma, the numbers use commas too.
            locationText.setText(String.format(Locale.getDefault(), "%.6f, %.6f", latLong[0], latLong[1]));
            getLocationItem().setOnClickListener(new GeoIntentClickListener(latLong[0], latLong[1], getContext()));
        } else {
            locationText.setVisibility(View.GONE);
            // Without a position, the coordinates line is hidden, the headline says the place is
            // unknown, and the item gets no click listener.
            getLocationItem().setHeadlineText(getContext().getString(R.string.media_info_unknown));
        }

        // The date taken where the store knows it, else the date added.
        EditText descriptionEdit = (EditText) this.descriptionEdit.getValue();
        // dateAdded is in seconds, while DATE_TAKEN and Date use milliseconds, so 1700000000
        // becomes 1700000000000.
        long date = media.dateAdded * 1000;
        try (Cursor cursor = getContext().getContentResolver().query(media.uri, new String[] {
                MediaStore.Images.ImageColumns.DESCRIPTION, MediaStore.MediaColumns.DATE_TAKEN}, null, null, null)) {
            // A null cursor or an empty result keeps the description empty and the date at the
            // date added. A null DESCRIPTION sets empty text.
            if (cursor != null && cursor.moveToFirst()) {
                descriptionEdit.setText(cursor.getString(0));
                date = cursor.isNull(1) ? date : cursor.getLong(1);
            }
        }
        ((TextView) dateTimeText.getValue()).setText(DATE_FORMAT.format(new Date(date)));
        // Edits are handed on only through the editor action, not on every keystroke.
        descriptionEdit.setOnEditorActionListener(new MediaWriteEditorListener(callbacks, media, this));
    }

    // The address is looked up once the sheet is on screen.
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // There is nothing to look up without coordinates.
        if (latLong == null) {
            return;
        }
        // The asynchronous getFromLocation listener exists only from API 33. Older versions have
        // only the blocking call, so it runs on the IO dispatcher in the sheet's scope. Both paths
        // ask for at most one address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ((Geocoder) geocoder.getValue()).getFromLocation(latLong[0], latLong[1], 1, new GeocodeCallback(this));
        } else {
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new GeocodeCoroutine(this, latLong[0], latLong[1], null));
        }
    }
}
