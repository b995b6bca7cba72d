package org.dorbero.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import java.io.File;
import java.time.Duration;

import media.MediaItem;
import media.MediaType;

import org.dorbero.gallery.fragments.picker.MediaSelectorFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mediastore.MediaStoreStandIn;
import ui.album.MediaViewHolder;
import wallpaper.WallpaperStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperStandIn.class)
public class PickerActivityTest {
    @Before
    public void setUp() {
        MediaStoreStandIn.install(new File("stubs/media"));
        WallpaperStandIn.reset();
    }

    static Activity start(Intent intent) {
        return Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
    }

    /** The picker's grid once the media store's media show in it. */
    static RecyclerView grid(Activity activity) throws InterruptedException {
        // Polls up to 200 times, about two seconds of real time, because the query runs off the
        // main thread and its result only lands when the main looper runs.
        RecyclerView grid = activity.findViewById(R.id.medias_viewer);
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    static MediaViewHolder thumbnail(RecyclerView grid, int index) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
            // Only MediaViewHolders count toward index, and index-- counts down, so the holder
            // reached at zero is returned. With a header first, index 1 returns the third child.
            if (holder instanceof MediaViewHolder && index-- == 0) return (MediaViewHolder) holder;
        }
        throw new AssertionError("no thumbnail");
    }

    /**
     * Presses the child's centre in grid coordinates. The looper clock moves on by millis between
     * down and up, so 10 reads as a tap and 1000 as a long press.
     */
    static void press(RecyclerView grid, View child, long millis) {
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapPicksOneImage() throws Exception {
        Activity activity = start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"));
        assertEquals("Select an image", ((MaterialToolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = grid(activity);
        for (int i = 0; i < 2; i++) assertEquals(MediaType.Image, thumbnail(grid, i).mediaItem.type);
        MediaItem item = thumbnail(grid, 1).mediaItem;

        // A single pick answers at once: the activity finishes with the item's URI and grants read
        // permission.
        press(grid, thumbnail(grid, 1).itemView, 10);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(item.uri, result.getData());
        assertTrue((result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void multiplePickAnswersTheSelection() throws Exception {
        Activity activity = start(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        RecyclerView grid = grid(activity);
        Uri first = thumbnail(grid, 0).mediaItem.uri, second = thumbnail(grid, 1).mediaItem.uri;

        // The long press starts the selection with the first item, and the tap then adds the
        // second.
        press(grid, thumbnail(grid, 0).itemView, 1000);
        press(grid, thumbnail(grid, 1).itemView, 10);
        MediaSelectorFragment fragment = (MediaSelectorFragment) ((PickerActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("2 selected", fragment.actionMode.getTitle().toString());
        // Done is clicked through the action mode callback. The result carries the URIs as
        // ClipData, in the order they were selected.
        fragment.actionModeCallback.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.m_done));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ClipData clip = shadowOf(activity).getResultIntent().getClipData();
        assertEquals(2, clip.getItemCount());
        assertEquals(first, clip.getItemAt(0).getUri());
        assertEquals(second, clip.getItemAt(1).getUri());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setWallpaperSetsThePickedImageOnTheChosenScreen() throws Exception {
        Activity picker = start(new Intent("android.intent.action.SET_WALLPAPER").setType("image/*"));
        RecyclerView grid = grid(picker);
        Uri uri = thumbnail(grid, 0).mediaItem.uri;
        // For a wallpaper request, a tap does not answer the caller; it starts
        // SetWallpaperActivity with the picked URI as data.
        press(grid, thumbnail(grid, 0).itemView, 10);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uri, next.getData());

        Activity activity = Robolectric.buildActivity(SetWallpaperActivity.class, next).setup().get();
        activity.findViewById(R.id.setWallpaperButton).performClick();
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 in the target dialog sets the lock screen only: the lock entry is filled and
        // the home entry stays empty.
        targets.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(WallpaperStandIn.wallpapers.get(WallpaperManager.FLAG_LOCK));
        assertEquals(null, WallpaperStandIn.wallpapers.get(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unusableRequestsShowTheirMessageAndClose() {
        // Each row gives the activity, the intent it starts with, and the toast it must show
        // before finishing. An empty intent has no action the picker supports, ACTION_PICK lacks a
        // type, and the wallpaper activity needs a data URI.
        Object[][] cases = {
            {PickerActivity.class, new Intent(), "Unsupported intent"},
            {PickerActivity.class, new Intent(Intent.ACTION_PICK), "No MIME type given in the intent"},
            {SetWallpaperActivity.class, new Intent(), "No content given in the intent data"},
            {SetWallpaperActivity.class, new Intent().setData(Uri.parse("content://media/external/images/media/1")),
                "Setting the wallpaper is not allowed"},
        };
        // Needed for the last case, whose intent does carry data, to end in the not-allowed
        // message.
        WallpaperStandIn.allowed = false;
        for (Object[] c : cases) {
            Activity activity = Robolectric.buildActivity(
                    ((Class<?>) c[0]).asSubclass(Activity.class), (Intent) c[1]).setup().get();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
