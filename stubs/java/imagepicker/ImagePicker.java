// Stand-in for an image picker library (not served by any registry): the builder that starts
// ImagePickerActivity for a result.
package imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public final class ImagePicker {
    private final Activity activity;
    public ImageProvider imageProvider = ImageProvider.GALLERY;
    public String[] mimeTypes = new String[0];
    /** The crop's width-to-height ratio, applied when crop is set. */
    public float cropX;
    public float cropY;
    public boolean crop;
    public int maxWidth;
    public int maxHeight;
    private File saveDir;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public ImagePicker saveDir(File saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_CROP, crop ? new float[]{cropX, cropY} : null)
                .putExtra(ImagePickerActivity.EXTRA_MAX_SIZE, new int[]{maxWidth, maxHeight})
                .putExtra(ImagePickerActivity.EXTRA_PROVIDER, imageProvider)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(ImagePickerActivity.EXTRA_SAVE_DIR, saveDir.getAbsolutePath());
        activity.startActivityForResult(intent, requestCode);
    }
}
