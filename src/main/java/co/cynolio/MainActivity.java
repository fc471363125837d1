/*
 * Main screen with two buttons that hide or restore the image folder and the video folder handled
 * by HideUtils. The hidden state lives on disk, not in this class. onCreate reads it to label each
 * button, and each toggle handler reads it again, flips it, updates the label or shows a toast,
 * and then asks for a media scan. onCreate also loads an interstitial ad and asks for permissions,
 * while onStart and onStop report the screen to Google Analytics.
 */
package co.cynolio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import co.cynolio.utils.HideUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

public class MainActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    /**
     * Each label names the action the next click will take.
     */
    private Button btnToggleImages, btnToggleVideos;

    private HideUtils hideUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The listener is attached before requestNewInterstitial calls loadAd, so the ad is shown
        // as soon as it finishes loading.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        requestNewInterstitial();

        // requestPermissions is asynchronous, so the rest of onCreate runs before the user
        // answers, and all three requests use request code 0.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.INTERNET);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET},
                    0);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        btnToggleImages = findViewById(R.id.btnToggleImages);
        btnToggleVideos = findViewById(R.id.btnToggleVideos);

        hideUtils = new HideUtils(this);

        // A .nomedia file in the folder means it is hidden, so the button offers to restore it;
        // otherwise it offers to hide it.
        if (hideUtils.isHidden(HideUtils.IMAGES)) {
            btnToggleImages.setText(getString(R.string.txt_restore_images));
        } else {
            btnToggleImages.setText(getString(R.string.txt_hide_images));
        }

        if (hideUtils.isHidden(HideUtils.VIDEOS)) {
            btnToggleVideos.setText(getString(R.string.txt_restore_videos));
        } else {
            btnToggleVideos.setText(getString(R.string.txt_hide_videos));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so Analytics sees when this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    public void onToggleImage(View view) {
        // The state is read from disk on each click rather than taken from the button label.
        if (hideUtils.isHidden(HideUtils.IMAGES)) {
            boolean result = hideUtils.restoreFolder(HideUtils.IMAGES);
            if (result) {
                btnToggleImages.setText(getString(R.string.txt_hide_images));
            } else {
                // On failure the label is left as it was and a toast reports the error.
                Toast.makeText(this, getString(R.string.txt_fail_restore_images), Toast.LENGTH_LONG).show();
            }
            // The scan runs whether or not the restore succeeded.
            hideUtils.rescanSD(HideUtils.IMAGES);
        } else {
            boolean result = hideUtils.hideFolder(HideUtils.IMAGES);
            if (result) {
                btnToggleImages.setText(getString(R.string.txt_restore_images));
            } else {
                Toast.makeText(this, getString(R.string.txt_fail_hide_images), Toast.LENGTH_LONG).show();
            }
            // Runs after hiding, again regardless of the result, using the MIME types chosen in
            // scanNomedia.
            hideUtils.scanNomedia(HideUtils.IMAGES);
        }
    }

    /**
     * Follows the same steps as onToggleImage, using the video folder and the video strings.
     */
    public void onToggleVideos(View view) {
        if (hideUtils.isHidden(HideUtils.VIDEOS)) {
            boolean result = hideUtils.restoreFolder(HideUtils.VIDEOS);
            if (result) {
                btnToggleVideos.setText(getString(R.string.txt_hide_videos));
            } else {
                Toast.makeText(this, getString(R.string.txt_fail_restore_videos), Toast.LENGTH_LONG).show();
            }
            hideUtils.rescanSD(HideUtils.VIDEOS);
        } else {
            boolean result = hideUtils.hideFolder(HideUtils.VIDEOS);
            if (result) {
                btnToggleVideos.setText(getString(R.string.txt_restore_videos));
            } else {
                Toast.makeText(this, getString(R.string.txt_fail_hide_videos), Toast.LENGTH_LONG).show();
            }
            hideUtils.scanNomedia(HideUtils.VIDEOS);
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }
}
