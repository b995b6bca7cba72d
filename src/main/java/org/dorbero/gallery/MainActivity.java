/*
 * Hosts the gallery layout given to the superclass constructor and turns off system-window fitting
 * so content can draw edge to edge.
 */
package org.dorbero.gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

public final class MainActivity extends AppCompatActivity {
  public MainActivity() {
    super(R.layout.activity_gallery);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
  }
}
