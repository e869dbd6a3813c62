/*
 * Routes taps on the bottom navigation bar of the image-list screen to the activity: it clears the
 * image list, opens an image picker on the gallery or camera, or asks the activity to build a PDF.
 * Each picker launch sets up crop, source, a maximum size of 1080 by 1920 and a save folder in the
 * app's external pictures directory, then starts with a request code read from the activity, so
 * the activity's result handler gets the image. Gallery picks and A4-cropped camera shots share
 * pickRequestCode. Plain camera shots use cameraRequestCode.
 */
package app.gallery;

import android.content.SharedPreferences;
import android.os.Environment;
import android.view.MenuItem;

import com.belnevan.pdflite.ImagesActivity;
import com.belnevan.pdflite.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import imagepicker.ImagePicker;
import imagepicker.ImageProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Objects;

public final class BottomMenuListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Both fields are set once in the constructor; the activity supplies the request codes and
     * preferences and carries out every action.
     */
    public final ImagesActivity activity;

    public final BottomNavigationView bottomNavigationView;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // An id that matches no case does nothing and still returns false.
        switch (item.getItemId()) {
            case R.id.deleteAllItems:
                {
                    this.activity.clearImageList();
                    break;
                }
            case R.id.gallery:
                {
                    Objects.requireNonNull(this.activity);
                    Intrinsics.checkNotNullParameter(this.activity, "activity");
                    // The gallery picker crops to a square (1:1) and accepts only PNG and JPEG
                    // mime types.
                    ImagePicker picker = new ImagePicker(this.activity);
                    picker.crop = true;
                    picker.imageProvider = ImageProvider.GALLERY;
                    picker.cropX = 1.0F;
                    picker.cropY = 1.0F;
                    picker.crop = true;
                    String[] mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
                    Intrinsics.checkNotNullParameter(mimeTypes, "mimeTypes");
                    picker.mimeTypes = mimeTypes;
                    picker.maxWidth = 1080;
                    picker.maxHeight = 1920;
                    // getExternalFilesDir returns null when shared storage is unavailable; the
                    // check then throws rather than handing null to saveDir.
                    File directory = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    Intrinsics.checkNotNull(directory);
                    Intrinsics.checkNotNullExpressionValue(directory, "getExternalFilesDir(Envi\u2026ent.DIRECTORY_PICTURES)!!");
                    picker.saveDir(directory);
                    // The picked image comes back to the activity's result handler under
                    // pickRequestCode.
                    picker.start(this.activity.pickRequestCode);
                    break;
                }
            case R.id.generatePDF:
                {
                    Intrinsics.checkNotNullExpressionValue(this.bottomNavigationView, "bottomNavigationView");
                    this.activity.generatePDFClick(this.bottomNavigationView);
                    break;
                }
            case R.id.Camera:
                {
                    ImagePicker picker;
                    int requestCode;
                    // sharedPreferences must be set before the first camera tap, or this check
                    // throws.
                    SharedPreferences preferences = this.activity.sharedPreferences;
                    Intrinsics.checkNotNull(preferences);
                    // The page size preference adds an A4 crop ratio
                    if (preferences.getBoolean("pdfpagesize_pref", false)) {
                        Intrinsics.checkNotNullParameter(this.activity, "activity");
                        picker = new ImagePicker(this.activity);
                        // 210 by 297 is A4 portrait in millimetres, so the crop box keeps that
                        // width-to-height ratio.
                        picker.cropX = 210.0F;
                        picker.cropY = 297.0F;
                        picker.crop = true;
                        picker.imageProvider = ImageProvider.CAMERA;
                        picker.maxWidth = 1080;
                        picker.maxHeight = 1920;
                        File directory = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        Intrinsics.checkNotNull(directory);
                        Intrinsics.checkNotNullExpressionValue(directory, "getExternalFilesDir(Envi\u2026ent.DIRECTORY_PICTURES)!!");
                        picker.saveDir(directory);
                        // An A4 camera shot reuses pickRequestCode, so the activity handles it
                        // exactly like a gallery pick.
                        requestCode = this.activity.pickRequestCode;
                    } else {
                        Intrinsics.checkNotNullParameter(this.activity, "activity");
                        picker = new ImagePicker(this.activity);
                        // No cropX or cropY is set here, so the crop ratio is whatever the picker
                        // uses by default.
                        picker.imageProvider = ImageProvider.CAMERA;
                        picker.crop = true;
                        picker.maxWidth = 1080;
                        picker.maxHeight = 1920;
                        File directory = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        Intrinsics.checkNotNull(directory);
                        Intrinsics.checkNotNullExpressionValue(directory, "getExternalFilesDir(Envi\u2026ent.DIRECTORY_PICTURES)!!");
                        picker.saveDir(directory);
                        requestCode = this.activity.cameraRequestCode;
                    }

                    picker.start(requestCode);
                    break;
                }
        }
        // Returning false tells the BottomNavigationView not to show the tapped item as selected.
        return false;
    }

    public BottomMenuListener(ImagesActivity activity, BottomNavigationView bottomNavigationView) {
        this.activity = activity;
        this.bottomNavigationView = bottomNavigationView;
    }
}
