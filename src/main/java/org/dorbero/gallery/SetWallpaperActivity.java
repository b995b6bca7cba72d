/*
 * Takes an image URI from the intent data and hands it to the system's crop-and-set wallpaper
 * screen, then finishes. If that launch throws, it logs the error. If the device does not support
 * wallpapers or does not allow setting them, it shows a toast and finishes. Otherwise it shows the
 * image as a preview and gives the set button a click listener that carries the URI. A static
 * ordered map turns choice positions into WallpaperManager flag combinations; for example,
 * position 2 gives FLAG_SYSTEM | FLAG_LOCK.
 */
package org.dorbero.gallery;

import insets.WindowInsetsListener;

import utils.DisplayUtils;

import listeners.ClickListener;

import providers.WallpaperViewProvider;

import android.app.WallpaperManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SetWallpaperActivity extends AppCompatActivity {
  public final Lazy rootView = LazyKt.lazy(new WallpaperViewProvider(this, 0));
  public final Lazy previewImage = LazyKt.lazy(new WallpaperViewProvider(this, 2));
  public final Lazy setButton = LazyKt.lazy(new WallpaperViewProvider(this, 1));
  /**
   * Cast to WallpaperManager where used; resolved once and reused for each getValue call in the
   * fallback path.
   */
  public final Lazy wallpaperManager = LazyKt.lazy(new WallpaperViewProvider(this, 3));

  public SetWallpaperActivity() {
    super(R.layout.activity_set_wallpaper);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

    View rootView = (View) this.rootView.getValue();
    ViewCompat.setOnApplyWindowInsetsListener(rootView, new WindowInsetsListener(6, this));

    // Without a data URI there is nothing to crop or preview, so the activity closes before
    // touching the wallpaper manager.
    Uri data = getIntent().getData();
    if (data == null) {
      Toast
        .makeText(this, R.string.picker_message_content_not_given_in_intent_data, Toast.LENGTH_LONG)
        .show();
      finish();
      return;
    }

    try {
      // Can throw when the URI is not a content URI or no activity handles the returned intent;
      // any Throwable sends control to the fallback below.
      startActivity(((WallpaperManager) wallpaperManager.getValue()).getCropAndSetWallpaperIntent(
        data
      ));
      // Reached only after a successful launch, so the system crop screen replaces this one.
      finish();
    } catch (Throwable e) {
      DisplayUtils.logError(e);
      // Either check failing rules out the in-app fallback as well, so the activity closes instead
      // of showing a preview that could not be applied.
      if (
        !((WallpaperManager) wallpaperManager.getValue()).isWallpaperSupported()
          || !((WallpaperManager) wallpaperManager.getValue()).isSetWallpaperAllowed()
      ) {
        Toast
          .makeText(this, R.string.picker_message_set_wallpaper_not_allowed, Toast.LENGTH_LONG)
          .show();
        finish();
        return;
      }

      ((ImageView) previewImage.getValue()).setImageURI(data);

      ((MaterialButton) setButton.getValue())
        .setOnClickListener(new ClickListener(this, 1, data));
    }
  }

  // Choice index to WallpaperManager target flags (home, lock screen, both)
  public static final LinkedHashMap<Integer, Integer> indexValues = MapsKt.linkedMapOf(
    new Pair<>(0, WallpaperManager.FLAG_SYSTEM),
    new Pair<>(1, WallpaperManager.FLAG_LOCK),
    new Pair<>(2, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK)
  );
}
