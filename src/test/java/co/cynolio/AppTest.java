/*
 * Robolectric tests that run MainActivity and GalleryActivity against a throwaway external storage
 * folder. Each test seeds the images or videos folder with tiny JPEG files, starts an activity,
 * then checks button labels, the .nomedia marker, the paths and MIME types recorded by the shadow
 * media scanner, toasts, or the gallery grid. checkToggle holds the shared hide-then-restore
 * sequence that both button tests run.
 */
package co.cynolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import co.cynolio.utils.HideUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The rule makes a new empty folder before each test and deletes it afterwards, so files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    private File images, videos;

    @Before
    public void pointStorage() {
        // Runs before each test so the app resolves its folders inside the temporary folder; the
        // two File fields point at the same places for seeding and checks.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
        images = new File(sdcard.getRoot(), HideUtils.IMAGES_DIR);
        videos = new File(sdcard.getRoot(), HideUtils.VIDEOS_DIR);
    }

    /**
     * Creates the folder if needed and writes a 2x2 JPEG into every named file whatever its
     * extension, so even .nomedia or v.mp4 hold JPEG bytes; returns the full paths, such as
     * {<root>/<images dir>/a.jpg} for one name, to compare with scanned paths.
     */
    private static Set<String> fill(File dir, String... names) throws Exception {
        dir.mkdirs();
        Set<String> paths = new HashSet<>();
        for (String name : names) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(f.toString());
        }
        return paths;
    }

    private static String label(MainActivity main, int id) {
        return ((Button) main.findViewById(id)).getText().toString();
    }

    @Test
    public void appStartsWithTrackerToolbarAndLabelsFromFolderState() throws Exception {
        // The images folder already holds .nomedia and the videos folder does not, so the two
        // labels below show opposite states.
        fill(images, "a.jpg", ".nomedia");
        fill(videos, "v.mp4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        assertNotNull(HideWMApp.getTracker());
        // setSupportActionBar hands the activity's title to the toolbar.
        assertEquals(main.getTitle(), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Restore images", label(main, R.id.btnToggleImages));
        assertEquals("Hide videos", label(main, R.id.btnToggleVideos));
        controller.pause().stop().destroy();
    }

    /**
     * The first click must hide: it creates .nomedia, sets the label to Restore and scans the file
     * plus .nomedia with hideMime. The second click must restore: it deletes .nomedia, sets the
     * label back to Hide and scans only the file with restoreMime.
     */
    private void checkToggle(File dir, String file, int button, String what, String hideMime, String restoreMime) throws Exception {
        Set<String> paths = fill(dir, file);
        File nomedia = new File(dir, ".nomedia");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        main.findViewById(button).performClick();
        // Hiding also scans the new .nomedia file, so its path joins the expected set.
        paths.add(nomedia.toString());
        assertTrue(nomedia.exists());
        assertEquals("Restore " + what, label(main, button));
        assertEquals(paths, ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(Set.of(hideMime), ShadowMediaScannerConnection.getSavedMimeTypes());

        // Clears the recorded scans so the checks after the second click see only the restore
        // scans.
        ShadowMediaScannerConnection.reset();
        main.findViewById(button).performClick();
        paths.remove(nomedia.toString());
        assertFalse(nomedia.exists());
        assertEquals("Hide " + what, label(main, button));
        assertEquals(paths, ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(Set.of(restoreMime), ShadowMediaScannerConnection.getSavedMimeTypes());
    }

    @Test
    public void imagesButtonHidesThenRestoresAndRescans() throws Exception {
        checkToggle(images, "a.jpg", R.id.btnToggleImages, "images", "*/*", "image/jpeg");
    }

    @Test
    public void videosButtonHidesThenRestoresAndRescans() throws Exception {
        checkToggle(videos, "v.mp4", R.id.btnToggleVideos, "videos", "text/plain", "video/mp4");
    }

    /**
     * No folder is seeded, so hiding fails: a toast reports it and the label stays Hide.
     */
    @Test
    public void hidingMissingFolderShowsToastAndKeepsLabel() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnToggleImages).performClick();
        assertEquals("Could not hide the images", ShadowToast.getTextOfLatestToast());
        assertEquals("Hide images", label(main, R.id.btnToggleImages));
    }

    @Test
    public void galleryShowsOnlyJpgFilesAsImages() throws Exception {
        // Only a.jpg and b.jpg should be listed; c.png and the upper-case d.JPG are left out.
        fill(images, "a.jpg", "b.jpg", "c.png", "d.JPG");
        GridView grid = Robolectric.setupActivity(GalleryActivity.class).findViewById(R.id.grid_gallery);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((File) grid.getItemAtPosition(i)).getName());
            // Passing null as convertView makes the adapter build a new ImageView; a non-null
            // drawable shows the file was decoded.
            assertNotNull(((ImageView) grid.getAdapter().getView(i, null, grid)).getDrawable());
        }
        assertEquals(new TreeSet<>(Arrays.asList("a.jpg", "b.jpg")), names);
    }

    @Test
    public void galleryWithoutFolderIsEmpty() {
        GridView grid = Robolectric.setupActivity(GalleryActivity.class).findViewById(R.id.grid_gallery);
        assertEquals(0, grid.getCount());
    }
}
