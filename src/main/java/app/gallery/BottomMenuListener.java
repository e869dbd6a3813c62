package app.gallery;

import android.content.SharedPreferences;
import android.os.Environment;
import android.view.MenuItem;

import com.belnevan.pdflite.ImagesActivity;
import com.belnevan.pdflite.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import h.p.c.i_2;

import java.io.File;
import java.util.Objects;

/**
 * Handles the bottom bar: delete all, pick from the gallery, build a PDF, or take a photo.
 */
public final class BottomMenuListener implements BottomNavigationView.b {
    public final ImagesActivity activity;

    public final BottomNavigationView bottomNavigationView;

    @Override
    public final boolean a(MenuItem it) {
        i_2.e(it, "item");
        switch (it.getItemId()) {
            case R.id.deleteAllItems:
                {
                    this.activity.deleteAllItems();
                    break;
                }
            case R.id.gallery:
                {
                    Objects.requireNonNull(this.activity);
                    i_2.e(this.activity, "activity");
                    // The gallery picker is limited to PNG and JPEG files and writes into the
                    // app's external Pictures directory.
                    f.e.b.a.b picker = new f.e.b.a.b(this.activity);
                    picker.e = true;
                    picker.a_4 = f.e.b.a.c.a.GALLERY;
                    picker.c = 1.0F;
                    picker.d = 1.0F;
                    picker.e = true;
                    // Both image/jpg and image/jpeg are listed, since only image/jpeg is the
                    // registered type and some sources report the other.
                    String[] mimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
                    i_2.e(mimeTypes, "mimeTypes");
                    picker.b = mimeTypes;
                    picker.f_4 = 1080;
                    picker.g = 1920;
                    // getExternalFilesDir returns null when shared storage is unavailable.
                    File directory = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    i_2.c(directory);
                    i_2.d(directory, "getExternalFilesDir(Envi\u2026ent.DIRECTORY_PICTURES)!!");
                    picker.a(directory);
                    picker.b(this.activity.pickRequestCode);
                    break;
                }
            case R.id.generatePDF:
                {
                    i_2.d(this.bottomNavigationView, "bottomNavigationView");
                    this.activity.generatePDFClick(this.bottomNavigationView);
                    break;
                }
            case R.id.Camera:
                {
                    f.e.b.a.b picker;
                    int requestCode;
                    SharedPreferences preferences = this.activity.sharedPreferences;
                    i_2.c(preferences);
                    // The page size preference adds an A4 crop ratio
                    if (preferences.getBoolean("pdfpagesize_pref", false)) {
                        i_2.e(this.activity, "activity");
                        picker = new f.e.b.a.b(this.activity);
                        // 210 by 297 is A4 in millimetres, a width-to-height ratio of about 0.707.
                        picker.c = 210.0F;
                        picker.d = 297.0F;
                        picker.e = true;
                        picker.a_4 = f.e.b.a.c.a.CAMERA;
                        picker.f_4 = 1080;
                        picker.g = 1920;
                        File directory = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        i_2.c(directory);
                        i_2.d(directory, "getExternalFilesDir(Envi\u2026ent.DIRECTORY_PICTURES)!!");
                        picker.a(directory);
                        // The A4 camera path returns under pickRequestCode, the same code as the
                        // gallery. The plain camera path uses cameraRequestCode.
                        requestCode = this.activity.pickRequestCode;
                    } else {
                        i_2.e(this.activity, "activity");
                        picker = new f.e.b.a.b(this.activity);
                        picker.a_4 = f.e.b.a.c.a.CAMERA;
                        picker.e = true;
                        picker.f_4 = 1080;
                        picker.g = 1920;
                        File directory = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        i_2.c(directory);
                        i_2.d(directory, "getExternalFilesDir(Envi\u2026ent.DIRECTORY_PICTURES)!!");
                        picker.a(directory);
                        requestCode = this.activity.cameraRequestCode;
                    }

                    picker.b(requestCode);
                    break;
                }
        }
        // Every item, handled or not, returns false.
        return false;
    }

    public BottomMenuListener(ImagesActivity activity, BottomNavigationView bottomNavigationView) {
        this.activity = activity;
        this.bottomNavigationView = bottomNavigationView;
    }
}
