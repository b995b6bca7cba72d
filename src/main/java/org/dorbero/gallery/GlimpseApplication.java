/*
 * Application entry point that, when created, applies Material dynamic colors to every activity on
 * devices that support them.
 */
package org.dorbero.gallery;

import component.ApplicationComponent;

import android.app.Application;

import com.google.android.material.color.DynamicColors;

public final class GlimpseApplication extends Application implements ApplicationComponent {
  @Override
  public final void onCreate() {
    super.onCreate();
    DynamicColors.applyToActivitiesIfAvailable(this);
  }
}
