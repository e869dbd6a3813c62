/*
 * Robolectric tests for making a PDF from images. Each test opens ImagesActivity from a fresh
 * MainActivity and feeds it gallery or camera results through ImagePickerActivity. It then checks
 * the rows, the cropped files saved under the Pictures folder and the PDF written to PDFLibrary.
 * Results are passed by hand: a shadow's receiveResult answers a started request, and
 * TestApp.returnResult is called to hand a finished screen back to the one that started it. Each
 * step must come in the order the real screens would produce it.
 */
package com.belnevan.pdflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CreatePdfTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own MainActivity.
     */
    private final MainActivity main = TestApp.launch();

    private ImagesActivity openImages() {
        // Selecting CreatePDF on the main bottom bar starts ImagesActivity, which startNext then
        // hands back.
        main.viewBinding.bottomNavigation.setSelectedItemId(R.id.CreatePDF);
        return TestApp.startNext(main, ImagesActivity.class).get();
    }

    private static void tap(ImagesActivity images, int item) {
        ((BottomNavigationView) images.findViewById(R.id.bottomNavigation_image)).setSelectedItemId(item);
    }

    private static RecyclerView list(ImagesActivity images) {
        // Idles first so queued adapter updates and layout run before rows are looked up by
        // position.
        TestApp.idle();
        return images.findViewById(R.id.recycler_view);
    }

    /** Picks a width x height image from the gallery and returns the picker that handled it. */
    private static ImagePickerActivity pickFromGallery(ImagesActivity images, int width, int height) throws Exception {
        tap(images, R.id.gallery);
        ImagePickerActivity picker = TestApp.startNext(images, ImagePickerActivity.class).get();
        // The picker's own request is the gallery intent. Its answer is a real PNG in the cache
        // folder, given as the result's data Uri.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File image = TestApp.writeImage(new File(images.getCacheDir(), "photo.png"), width, height);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestApp.returnResult(images, picker);
        return picker;
    }

    /** Takes a 400 x 400 photo and returns the request code the camera result came under. */
    private static int takePhoto(ImagesActivity images) throws Exception {
        tap(images, R.id.Camera);
        // Peeked, not taken, so startNext can still consume the same request. Its request code is
        // what the caller checks.
        ShadowActivity.IntentForResult started = shadowOf(images).peekNextStartedActivityForResult();
        ImagePickerActivity picker = TestApp.startNext(images, ImagePickerActivity.class).get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the Uri in EXTRA_OUTPUT, so the test fills that Uri itself and
        // answers with null data.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(TestApp.writeImage(new File(images.getCacheDir(), "shot.png"), 400, 400).toPath()));
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        TestApp.returnResult(images, picker);
        return started.requestCode;
    }

    private static BitmapFactory.Options lastImageSize(ImagesActivity images) {
        RecyclerView list = list(images);
        int last = list.getAdapter().getItemCount() - 1;
        TextView name = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tv_fileName);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, filling outWidth and outHeight without loading pixels. The
        // file read is the one in the Pictures folder named by the last row.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(images.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name.getText().toString()).getPath(), size);
        return size;
    }

    @Test
    public void screenHasUpTheThemeBarAndTheA4Switch() {
        ImagesActivity images = openImages();
        assertTrue((images.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(images.getCyanea().getPrimary(),
                ((ColorDrawable) images.findViewById(R.id.bottomNavigation_image).getBackground()).getColor());
        SwitchCompat a4 = (SwitchCompat) shadowOf(images).getOptionsMenu().findItem(R.id.action_PaperA4).getActionView();
        assertFalse(a4.isChecked());
        a4.setChecked(true);
        // Toggling the switch stores pdfpagesize_pref at once, with no separate save step.
        assertTrue(images.sharedPreferences.getBoolean("pdfpagesize_pref", false));
        shadowOf(images).clickMenuItem(android.R.id.home);
        assertTrue(images.isFinishing());
    }

    @Test
    public void galleryAddsASquareCroppedRowWithNameAndSize() throws Exception {
        ImagesActivity images = openImages();
        pickFromGallery(images, 300, 200);
        RecyclerView list = list(images);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView details = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_view_2);
        File[] saved = images.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The details line matches formatFileSize of the saved cropped file's length, not the
        // source PNG's.
        assertEquals(app.gallery.AppUtils.formatFileSize((int) saved[0].length()), details.getText().toString());
        // A 300 × 200 pick comes out 200 × 200, a square on the shorter side.
        assertEquals(200, lastImageSize(images).outWidth);
        assertEquals(200, lastImageSize(images).outHeight);
    }

    @Test
    public void cameraCropsToA4OnlyWhenTheSwitchIsOn() throws Exception {
        ImagesActivity images = openImages();
        // With the A4 switch off, the camera result comes under cameraRequestCode and the 400 ×
        // 400 photo keeps its width.
        assertEquals(images.cameraRequestCode, takePhoto(images));
        assertEquals(400, lastImageSize(images).outWidth);

        images.sharedPreferences.edit().putBoolean("pdfpagesize_pref", true).commit();
        assertEquals(images.pickRequestCode, takePhoto(images));
        // With the switch on, the result comes under pickRequestCode and the photo is cut to A4
        // proportions: 400 × 210 / 297 ≈ 282.8, stored as 283 wide by 400 high.
        assertEquals(283, lastImageSize(images).outWidth);
        assertEquals(400, lastImageSize(images).outHeight);
    }

    @Test
    public void failedOrCancelledPicksAddNoRow() {
        ImagesActivity images = openImages();
        tap(images, R.id.gallery);
        Intent request = shadowOf(images).getNextStartedActivityForResult().intent;
        // Result code 64 carrying extra.error shows that text as a toast. The same request is then
        // answered as cancelled, and neither answer adds a row.
        shadowOf(images).receiveResult(request, 64, new Intent().putExtra("extra.error", "No camera"));
        assertEquals("No camera", ShadowToast.getTextOfLatestToast());
        shadowOf(images).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("Task Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(images).getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesARowAndClearEmptiesTheList() throws Exception {
        ImagesActivity images = openImages();
        pickFromGallery(images, 100, 100);
        pickFromGallery(images, 100, 100);
        View delete = list(images).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete);
        delete.performClick();
        delete.performClick(); // twice, before the rows are bound anew
        // The second click, on a row already removed, changes nothing, so one of the two rows is
        // left.
        assertEquals(1, list(images).getAdapter().getItemCount());
        tap(images, R.id.deleteAllItems);
        assertEquals(0, list(images).getAdapter().getItemCount());
        // Passes whether clearing removes the Pictures folder or only empties it.
        assertFalse(images.getExternalFilesDir(Environment.DIRECTORY_PICTURES).exists()
                && images.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length > 0);
    }

    @Test
    public void generateWritesOnePagePerImageAndMainShowsIt() throws Exception {
        ImagesActivity images = openImages();
        tap(images, R.id.generatePDF);
        assertEquals("Please add one or more images to list to generate PDF", ShadowToast.getTextOfLatestToast());

        pickFromGallery(images, 120, 80);
        takePhoto(images);
        // a folder stands at each name the PDF may get in the next seconds, so writing it fails
        File library = new File(images.getExternalFilesDir(null), "PDFLibrary");
        // The name format matches the pattern asserted later. Blocking ten consecutive seconds
        // covers whichever second the generate tap's timestamp falls on.
        for (int second = 0; second < 10; second++) {
            Date at = new Date(System.currentTimeMillis() + second * 1000L);
            new File(library, "PDF_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(at) + ".pdf").mkdirs();
        }
        tap(images, R.id.generatePDF);
        assertEquals("An error happened.", ShadowToast.getTextOfLatestToast());
        assertFalse(images.isFinishing());
        // A failed write keeps both rows, so the same list can be generated again.
        assertEquals(2, list(images).getAdapter().getItemCount());
        // The blocking folders are empty, so delete removes each one and the retry can succeed.
        for (File folder : library.listFiles()) folder.delete();

        tap(images, R.id.generatePDF);
        assertTrue(images.isFinishing());
        File[] pdfs = library.listFiles();
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].getName().matches("PDF_\\d{8}_\\d{6}\\.pdf"));
        try (PDDocument pdf = PDDocument.load(pdfs[0])) {
            // One page per image, each sized in points to its image's pixels: the 120 × 80 pick
            // became 80 × 80, and the photo 400 wide.
            assertEquals(2, pdf.getNumberOfPages());
            PDRectangle first = pdf.getPage(0).getMediaBox();
            assertEquals(80, first.getWidth(), 0.01);
            assertEquals(80, first.getHeight(), 0.01);
            assertEquals(400, pdf.getPage(1).getMediaBox().getWidth(), 0.01);
        }
        // Finishing hands the new PDF back to MainActivity, which titles itself with the file name
        // and loads both pages.
        TestApp.returnResult(main, images);
        TestApp.awaitPages(main.viewBinding.pdfView);
        assertEquals(pdfs[0].getName(), main.getTitle().toString());
        assertEquals(2, main.viewBinding.pdfView.getPageCount());
    }

    @Test
    public void withoutAutoNameTheDialogNamesThePdfOrCancels() throws Exception {
        ImagesActivity images = openImages();
        // Uses commit, not apply, so the setting is stored before the next tap reads it.
        images.sharedPreferences.edit().putBoolean("pdfautoname_pref", false).commit();
        pickFromGallery(images, 50, 50);
        File library = new File(images.getExternalFilesDir(null), "PDFLibrary");

        tap(images, R.id.generatePDF);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        // list() is null because PDFLibrary was never created: cancelling writes nothing.
        assertNull(library.list());
        assertFalse(images.isFinishing());

        tap(images, R.id.generatePDF);
        // The name field is the first child of the dialog's custom view frame.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Report");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // The typed name takes the place of the PDF prefix, and the timestamp is still appended.
        assertTrue(library.list()[0].matches("Report_\\d{8}_\\d{6}\\.pdf"));
    }
}
