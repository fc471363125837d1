/*
 * Hides or restores a fixed images or videos folder under external storage by creating or deleting
 * a .nomedia file inside it, and reports the state by checking whether that file exists. getFolder
 * maps the type argument to a folder. The two scan methods pass every entry of that folder to
 * MediaScannerWrapper, each with a MIME type picked from the type.
 */
package co.cynolio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class HideUtils {

    public static final int IMAGES = 0;
    public static final int VIDEOS = 1;

    public static final String IMAGES_DIR = "WhatsApp/Media/WhatsApp Images";
    public static final String VIDEOS_DIR = "WhatsApp/Media/WhatsApp Video";

    private File sdcard;
    private Context context;

    public HideUtils(Context context) {
        this.context = context;
        // The storage root is read once here, so every path this object builds uses that root.
        this.sdcard = Environment.getExternalStorageDirectory();
    }

    public boolean hideFolder(int type) {
        File myDir = getFolder(type);
        return hide(myDir);
    }

    public boolean isHidden(int type) {
        File myDir = getFolder(type);
        File nomedia = new File(myDir, ".nomedia");

        return nomedia.exists();
    }

    public boolean restoreFolder(int type) {
        File myDir = getFolder(type);
        return restore(myDir);
    }

    public void rescanSD(int type) {
        // Any type other than IMAGES is scanned as video/mp4, and every file gets the same type
        // whatever its extension.
        String mime = type == IMAGES ? "image/jpeg" : "video/mp4";

        File myDir = getFolder(type);

        File[] files = myDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            MediaScannerWrapper wrapper = new MediaScannerWrapper(context,
                    f.toString(),
                    mime
            );
            wrapper.scan();
        }
    }

    public void scanNomedia(int type) {
        File myDir = getFolder(type);
        // mime stays null for a type other than IMAGES or VIDEOS, even though getFolder maps that
        // type to the video folder.
        String mime = null;
        if (type == IMAGES) {
            mime = "*/*";
        } else if (type == VIDEOS) {
            mime = "text/plain";
        }
        File[] files = myDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            MediaScannerWrapper wrapper = new MediaScannerWrapper(
                    context,
                    f.toString(),
                    mime
            );
            wrapper.scan();
        }
    }


    private boolean restore(File dir) {
        File nomedia = new File(dir, ".nomedia");
        // Returns false when the file cannot be deleted, including when it does not exist.
        return nomedia.delete();
    }


    private boolean hide(File dir) {
        File nomedia = new File(dir, ".nomedia");
        boolean created = false;
        try {
            // createNewFile returns false if the marker already exists, and an IOException, such
            // as a missing folder, also leaves the result false.
            created = nomedia.createNewFile();
        } catch (IOException e) {
        }

        return created;
    }

    private File getFolder(int type) {
        File myDir;
        // Any value other than IMAGES maps to the video folder.
        if (type == IMAGES) {
            myDir = new File(sdcard, IMAGES_DIR);
        } else {
            myDir = new File(sdcard, VIDEOS_DIR);
        }

        return myDir;
    }
}
