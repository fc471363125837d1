/*
 * Shows a grid of the .jpg files in the images folder that HideUtils names under external storage.
 * The adapter gets mImages while the list is still empty. The folder is then listed once in
 * onCreate, matching files are appended, and notifyDataSetChanged tells the grid to redraw.
 */
package co.cynolio;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.BaseAdapter;
import android.widget.GridView;

import co.cynolio.adapter.ImageAdapter;
import co.cynolio.utils.HideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Passed to the adapter as its data and filled only in onCreate.
     */
    private List<File> mImages = new ArrayList<>();
    private BaseAdapter iAdapter;
    private GridView gImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        iAdapter = new ImageAdapter(this, mImages);

        gImages = findViewById(R.id.grid_gallery);

        gImages.setAdapter(iAdapter);

        File sdcard = Environment.getExternalStorageDirectory();
        File myDir = new File(sdcard, HideUtils.IMAGES_DIR);

        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty.
        File[] files = myDir.listFiles();
        if (files != null) {
            for (File f : files) {
                // The match is case-sensitive, so a name ending in ".JPG" is skipped.
                if (f.getAbsolutePath().endsWith(".jpg")) {
                    mImages.add(f);
                }
            }
        }

        iAdapter.notifyDataSetChanged();


    }
}
