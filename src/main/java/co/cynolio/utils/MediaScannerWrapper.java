package co.cynolio.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Has Android's media scanner scan one file with the given MIME type.
 */
public class MediaScannerWrapper {

    private Context context;
    private String path;
    private String mimeType;

    public MediaScannerWrapper(Context context, String path, String mimeType) {
        this.context = context;
        this.path = path;
        this.mimeType = mimeType;
    }

    public void scan() {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{mimeType}, null);
    }
}
