/*
 * On click, builds a geo: URI query from the stored coordinates and starts a chooser so the user
 * can pick which app opens the location. The chooser title comes from a string resource.
 */
package gallery.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

import org.dorbero.gallery.R;

/**
 * Custom on click listener that lets the user pick an app to open a location.
 */
public final class GeoIntentClickListener implements View.OnClickListener {

    public final double latitude;
    public final double longitude;
    public final Context context;

    public GeoIntentClickListener(double latitude, double longitude, Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // Locale.US keeps the decimal separator a dot on any device locale. %.8f gives eight
        // decimals, so 48.1 becomes "48.10000000".
        Uri location = Uri.parse(String.format(
                Locale.US, "geo:?q=%.8f,%.8f",
                latitude, longitude));
        Intent intent = new Intent(Intent.ACTION_VIEW, location);
        context.startActivity(Intent.createChooser(
                intent,
                context.getResources().getString(R.string.contextmenu_openwith)
        ));
    }
}
