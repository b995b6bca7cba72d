/*
 * Robolectric tests of the main screen's Albums and Library tabs, of the album list with its
 * counts and its empty state, and of the Library tiles that open bucket grids. Each test calls
 * start, which fills the media store from a folder before it builds MainActivity. The activity's
 * navHostFragment shows MainFragment, whose inner host holds the tab screens, while album grids
 * are pushed on the outer host above it. Results arrive after the click, so checks poll with
 * idleUntil.
 */
package org.dorbero.gallery.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import adapters.AlbumsAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import buckets.MediaStoreBucket;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.dorbero.gallery.MainActivity;
import org.dorbero.gallery.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import mediastore.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    /**
     * The store is filled first, so the activity's first queries already see the scanned rows;
     * every accessor below reads the activity set here.
     */
    private void start(File media) {
        MediaStoreStandIn.install(media);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each of up to 300 rounds runs the main looper over 20 ms of its clock, checks the condition,
     * then sleeps 10 ms so background threads can post; after about 6 s of looper time the test
     * fails.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private NavHostFragment outerHost() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
    }

    private MainFragment main() {
        // The cast holds only while MainFragment is the outer host's current destination, not
        // while an album grid is on top of it.
        return (MainFragment) outerHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private Fragment screen() {
        return ((NavHostFragment) main().navHost.getValue()).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private BottomNavigationView bar() {
        return main().requireView().findViewById(R.id.navigationBarView);
    }

    private void assertOpened(int bucketId) throws InterruptedException {
        // Grids open on the outer host, so the wait checks that host's destination rather than
        // screen().
        idleUntil(() -> outerHost().getChildFragmentManager().getPrimaryNavigationFragment() instanceof AlbumViewerFragment);
        Fragment grid = outerHost().getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(bucketId, grid.requireArguments().getInt("bucketId"));
    }

    @Test
    public void barSwitchesBetweenAlbumsAndLibraryAndFollowsBack() throws Exception {
        start(new File("stubs/media"));
        assertEquals(2, bar().getMenu().size());
        assertEquals("Albums", bar().getMenu().getItem(0).getTitle().toString());
        assertEquals("Library", bar().getMenu().getItem(1).getTitle().toString());
        assertEquals(AlbumsFragment.class, screen().getClass());
        bar().findViewById(R.id.libraryFragment).performClick();
        idleUntil(() -> screen() instanceof LibraryFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idleUntil(() -> screen() instanceof AlbumsFragment);
        assertEquals(R.id.albumsFragment, bar().getSelectedItemId());
    }

    @Test
    public void albumsListedWithCountsAndTapOpensGrid() throws Exception {
        start(new File("stubs/media"));
        RecyclerView list = ((AlbumsFragment) screen()).getAlbumList();
        // findViewHolderForAdapterPosition gives null until a row is laid out, so the wait covers
        // both the data and the binding of row 1.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // A set, since the test does not fix the rows' order; each entry is the name, a space and
        // the count, as in "Camera 3".
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.albumName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.albumCount)).getText());
        }
        assertEquals(Set.of("Camera 3", "Screenshots 1"), rows);
        assertEquals(View.GONE, screen().requireView().findViewById(R.id.noAlbumsLinearLayout).getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The expected id comes from the adapter's own row 1, so the check holds whatever the row
        // order or the bucket ids are.
        assertOpened(((AlbumsAdapter) list.getAdapter()).getCurrentList().get(1).getId());
    }

    @Test
    public void noAlbumsShowsEmptyState() throws Exception {
        start(folder.getRoot());
        idleUntil(() -> screen().requireView().findViewById(R.id.noAlbumsLinearLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((AlbumsFragment) screen()).getAlbumList().getVisibility());
    }

    @Test
    public void libraryTilesOpenTheirBuckets() throws Exception {
        start(new File("stubs/media"));
        bar().findViewById(R.id.libraryFragment).performClick();
        idleUntil(() -> screen() instanceof LibraryFragment);
        Fragment library = screen();
        // The i-th tile must open MediaStoreBucket.values()[i], so this order follows the enum's.
        int[] tiles = {R.id.photosTile, R.id.videosTile, R.id.favoritesTile, R.id.trashTile};
        for (int i = 0; i < tiles.length; i++) {
            library.requireView().findViewById(tiles[i]).performClick();
            assertOpened(MediaStoreBucket.values()[i].id);
            outerHost().getNavController().popBackStack();
            // After the pop, the loop waits until the same library fragment has a view again
            // before it clicks the next tile.
            idleUntil(() -> library.getView() != null);
        }
    }
}
