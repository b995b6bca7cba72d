/*
 * Serves other apps' get-content, pick and set-wallpaper requests on a screen with an app bar and
 * an Up button. On creation it first switches to edge-to-edge layout, installs the toolbar and an
 * insets listener on the content view, and only then validates the launching intent. If the action
 * is not in the supported list or the intent carries no MIME type, it shows a short toast and
 * finishes. Otherwise it maps the MIME type to a media type and uses that to pick an image, video
 * or generic title.
 */
package org.dorbero.gallery;

import insets.WindowInsetsListener;

import media.Companion;

import media.MediaType;

import providers.ActivityViewProvider;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class PickerActivity extends AppCompatActivity {
  /**
   * An intent with no action gives null, which never matches because the list holds no null, so
   * such launches are rejected.
   */
  public static final List<String> SUPPORTED_ACTIONS = CollectionsKt.listOf(
    Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, "android.intent.action.SET_WALLPAPER"
  );

  /**
   * Each view is looked up on its first getValue and cached; that has to happen after
   * super.onCreate has inflated the layout passed to the constructor.
   */
  public final Lazy appBarLayout = LazyKt.lazy(new ActivityViewProvider(this, 0));
  public final Lazy contentView = LazyKt.lazy(new ActivityViewProvider(this, 1));
  public final Lazy toolbar = LazyKt.lazy(new ActivityViewProvider(this, 2));

  public PickerActivity() {
    super(R.layout.activity_picker);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

    AppBarLayout appBarLayout = (AppBarLayout) this.appBarLayout.getValue();
    // Paints the status bar area with a surface-colored drawable at zero elevation, so
    // edge-to-edge content scrolled under it stays covered.
    appBarLayout.setStatusBarForeground(MaterialShapeDrawable.createWithElevationOverlay(this, 0.0F));

    MaterialToolbar toolbar = (MaterialToolbar) this.toolbar.getValue();
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    View contentView = (View) this.contentView.getValue();
    // The toolbar and insets are set up before the intent checks, so they are in place even on the
    // paths that finish right away.
    ViewCompat.setOnApplyWindowInsetsListener(contentView, new WindowInsetsListener(5, this));

    String action = getIntent().getAction();
    if (!CollectionsKt.contains(SUPPORTED_ACTIONS, action)) {
      Toast.makeText(this, R.string.picker_message_unsupported_intent, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    String typeString = getIntent().getType();
    if (typeString == null) {
      Toast.makeText(
        this, R.string.picker_message_mime_type_not_given_in_intent_extra, Toast.LENGTH_SHORT
      ).show();
      finish();
      return;
    }
    // fromMimeType can return null, for example for an unrecognised type; the null check must come
    // before the switch, because switching on a null enum throws NullPointerException.
    MediaType type = Companion.fromMimeType(typeString);
    int title;
    if (type == null) {
      title = R.string.picker_select_media_title;
    } else {
      switch (type) {
        case Image:
          title = R.string.picker_select_image_title;
          break;
        case Video:
          title = R.string.picker_select_video_title;
          break;
        default:
          title = R.string.picker_select_media_title;
          break;
      }
    }
    setTitle(title);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Sends Up through the back dispatcher so any registered back callbacks handle it the same
      // way as a system back press.
      getOnBackPressedDispatcher().onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
