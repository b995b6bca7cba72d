// The start: Robolectric stands in for the phone. Launches one activity of the app for an intent, lets the
// main looper run, prints the screen's view tree and saves a PNG of it.
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import gallery.detail.DateHeaderViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main {
  // Robolectric loads this class again in its sandbox, so the arguments travel as a system property.
  static final String[] args = System.getProperty("start.args", "").isEmpty()
    ? new String[0] : System.getProperty("start.args").split("\n");

  public static void main(String[] args) {
    System.setProperty("start.args", String.join("\n", args));
    Result result = new JUnitCore().run(Request.method(Main.class, "start"));
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  static String option(String name, String fallback) {
    for (int i = 0; i + 1 < args.length; i++) {
      if (args[i].equals(name)) return args[i + 1];
    }
    return fallback;
  }

  @Test
  public void start() throws Exception {
    mediastore.MediaStoreStandIn.install(new File(option("--media", "stubs/media")));
    String action = option("--action", null);
    Intent intent = new Intent(action == null ? Intent.ACTION_MAIN : action);
    String component = option("--activity", action == null ? "MainActivity" : "PickerActivity");
    intent.setClassName("org.dorbero.gallery", "org.dorbero.gallery." + component);
    String data = option("--data", null);
    String type = option("--type", null);
    if (data != null && type != null) intent.setDataAndType(Uri.parse(data), type);
    else if (data != null) intent.setData(Uri.parse(data));
    else if (type != null) intent.setType(type);
    if (option("--multiple", null) != null) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

    Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
    idle();
    for (int i = 0; i + 1 < args.length; i++) {
      if (args[i].equals("--click")) {
        String[] key = args[i + 1].split(":");
        List<View> found = new ArrayList<>();
        find(controller.get().getWindow().getDecorView(), key[0], found);
        int index = key.length > 1 ? Integer.parseInt(key[1]) - 1 : 0;
        View view = index < found.size() ? found.get(index) : null;
        System.out.println("click " + args[i + 1] + (view == null ? ": not found" : ""));
        if (view != null) view.performClick();
        answerGeocoder();
        idle();
      }
    }
    Activity activity = controller.get();
    System.out.println(activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
    Intent result = shadowOf(activity).getResultIntent();
    if (activity.isFinishing()) System.out.println("result " + shadowOf(activity).getResultCode() + " " + result);
    Intent started = shadowOf(activity).getNextStartedActivity();
    if (started != null) System.out.println("started " + started);
    View root = activity.getWindow().getDecorView();
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      print(root, "");
      System.out.println("dialog:");
      root = dialog.getWindow().getDecorView();
    }
    print(root, "");
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File png = new File(option("--png", "target/screen.png"));
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("saved " + png.getAbsolutePath());
  }

  // The phone's geocoding service: the address of the sample photo's position, for the details sheet.
  static void answerGeocoder() {
    if (ShadowDialog.getLatestDialog() instanceof DateHeaderViewHolder) {
      Address address = new Address(Locale.US);
      address.setAddressLine(0, "Champ de Mars, 5 Avenue Anatole France, 75007 Paris, France");
      Geocoder geocoder = (Geocoder) ((DateHeaderViewHolder) ShadowDialog.getLatestDialog()).geocoder.getValue();
      // Robolectric's shadow then returns this one address for any position asked, where a real
      // Geocoder looks it up through the platform's service.
      shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
    }
  }

  static void idle() throws InterruptedException {
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  static void find(View view, String key, List<View> found) {
    if (key.equals(name(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
      found.add(clickable(view));
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), key, found);
    }
  }

  static View clickable(View view) {
    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
    return view;
  }

  static String name(View view) {
    try {
      return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }

  static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) return;
    List<String> parts = new ArrayList<>();
    parts.add(view.getClass().getSimpleName());
    if (name(view) != null) parts.add("#" + name(view));
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      parts.add("\"" + ((TextView) view).getText() + "\"");
    }
    if (view.getContentDescription() != null) parts.add("(" + view.getContentDescription() + ")");
    System.out.println(indent + String.join(" ", parts));
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
    }
  }
}
