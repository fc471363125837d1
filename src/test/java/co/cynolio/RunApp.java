/*
 * Prints a plain-text trace to standard output: both button labels at start and after every click,
 * any toast a click raised, then the gallery's image count and file names.
 */
package co.cynolio;

import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

/**
 * The start: Robolectric hosts the app here. It points external storage at -Dsdcard, creates the
 * application from the manifest, starts MainActivity as the launcher does, clicks each button
 * named in -Dclicks, then starts GalleryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        // The sdcard system property must be set; a relative path resolves against the working
        // directory.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("sdcard")).toAbsolutePath());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        printLabels(main);
        String clicks = System.getProperty("clicks", "");
        // The empty check stops split from turning an empty string into one empty id. Ids are
        // comma-separated resource names such as btnToggleImages, looked up as numbers at run
        // time.
        for (String id : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
            main.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName())).performClick();
            System.out.println("clicked " + id);
            printLabels(main);
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                // Reset so a toast from one click is not printed again after a later click that
                // shows none.
                ShadowToast.reset();
            }
        }
        // Started after all clicks, so the listing reflects the folders as the clicks left them.
        GridView grid = Robolectric.setupActivity(GalleryActivity.class).findViewById(R.id.grid_gallery);
        System.out.println("gallery: " + grid.getCount() + " images");
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("  " + ((File) grid.getItemAtPosition(i)).getName());
        }
    }

    private static void printLabels(MainActivity main) {
        System.out.println("  images button: " + ((Button) main.findViewById(R.id.btnToggleImages)).getText());
        System.out.println("  videos button: " + ((Button) main.findViewById(R.id.btnToggleVideos)).getText());
    }
}
