// Stand-in for an image picker library (not served by any registry). Asks the device's gallery or
// camera for an image, centre-crops it to the ratio when crop is set, scales it within the maximum
// size and writes it as a JPEG into the save dir. Finishes with RESULT_OK and that JPEG's file: Uri,
// with RESULT_ERROR and the message under "extra.error" on failure, cancelled otherwise.
package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImagePickerActivity extends Activity {
    static final String EXTRA_CROP = "imagepicker.crop";
    static final String EXTRA_MAX_SIZE = "imagepicker.maxSize";
    static final String EXTRA_PROVIDER = "imagepicker.provider";
    static final String EXTRA_SAVE_DIR = "imagepicker.saveDir";
    public static final int RESULT_ERROR = 64;
    private File saveDir;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveDir = new File(getIntent().getStringExtra(EXTRA_SAVE_DIR));
        saveDir.mkdirs();
        Intent request;
        if (getIntent().getSerializableExtra(EXTRA_PROVIDER) == ImageProvider.CAMERA) {
            cameraFile = new File(saveDir, "camera_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            request = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_MIME_TYPES, getIntent().getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        }
        startActivityForResult(request, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                Uri source = cameraFile != null ? Uri.fromFile(cameraFile) : data.getData();
                File image = writeImage(source, cameraFile != null ? cameraFile
                        : new File(saveDir, "IMG_" + System.currentTimeMillis() + ".jpg"));
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            } catch (Exception e) {
                setResult(RESULT_ERROR, new Intent().putExtra("extra.error", String.valueOf(e.getMessage())));
            }
        }
        finish();
    }

    private File writeImage(Uri source, File target) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot read the image " + source);
        }
        float[] crop = getIntent().getFloatArrayExtra(EXTRA_CROP);
        // Without a ratio the crop is free: the user's choice, which this stand-in has no screen for.
        if (crop != null && crop[0] > 0 && crop[1] > 0) {
            float ratio = crop[0] / crop[1];
            int width = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * ratio));
            int height = Math.min(bitmap.getHeight(), Math.round(width / ratio));
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        }
        int[] maxSize = getIntent().getIntArrayExtra(EXTRA_MAX_SIZE);
        float scale = Math.min(1f, Math.min((float) maxSize[0] / bitmap.getWidth(), (float) maxSize[1] / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return target;
    }
}
