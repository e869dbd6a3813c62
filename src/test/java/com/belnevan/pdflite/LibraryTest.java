/*
 * Robolectric tests for the local PDF library. Each test fills the PDFLibrary folder under the
 * app's external files dir and opens LibraryActivity from MainActivity's menu. It then checks the
 * listed files, the toolbar, deletion, or handing a chosen PDF back to MainActivity. Files get
 * fixed modification times so the newest-first order is known in advance.
 */
package com.belnevan.pdflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final MainActivity main = TestApp.launch();
    /**
     * Built from main, so it points into the same external files dir that the library screen
     * reads.
     */
    private final File library = new File(main.getExternalFilesDir(null), "PDFLibrary");

    private LibraryActivity openLibrary() {
        shadowOf(main).clickMenuItem(R.id.action_library);
        LibraryActivity activity = TestApp.startNext(main, LibraryActivity.class).get();
        // Idles so the file list has loaded before rows are read.
        TestApp.idle();
        return activity;
    }

    private static View row(LibraryActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.lib_recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private File pdf(String name, long modified) throws Exception {
        File file = TestApp.writePdf(new File(library, name), 1);
        // Explicit modification times fix the list order: larger values sort first.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void toolbarHasTitleInTextOnPrimaryAndUpFinishes() {
        library.mkdirs();
        LibraryActivity activity = openLibrary();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Local PDF Library", toolbar.getTitle().toString());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Only TextView children, the title among them, are checked; other toolbar children
            // such as the up button are skipped.
            if (toolbar.getChildAt(i) instanceof TextView) {
                assertEquals(activity.getCyanea().getTextColorOnPrimary(), ((TextView) toolbar.getChildAt(i)).getCurrentTextColor());
            }
        }
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsOnlyPdfsNewestFirst() throws Exception {
        File older = pdf("older.pdf", 1_000_000L);
        File newer = pdf("newer.pdf", 2_000_000L);
        // A non-PDF file in the folder must not become a row.
        new File(library, "notes.txt").createNewFile();
        LibraryActivity activity = openLibrary();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.lib_recycler_view)).getAdapter().getItemCount());
        assertEquals("newer.pdf", text(row(activity, 0), R.id.tv_fileName));
        assertEquals("older.pdf", text(row(activity, 1), R.id.tv_fileName));
        // The path row only has to end with the file's path, leaving room for text before it.
        assertTrue(text(row(activity, 1), R.id.tv_filePath).endsWith(older.getPath()));
        assertEquals(app.gallery.AppUtils.formatFileSize((int) newer.length()), text(row(activity, 0), R.id.tv_fileSize));
    }

    @Test
    public void withoutTheFolderAnErrorShows() {
        // No mkdirs here, so PDFLibrary is absent and loading fails with a toast.
        openLibrary();
        assertEquals("Error loading files.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheRowAndTheFile() throws Exception {
        File doomed = pdf("doomed.pdf", 2_000_000L);
        File kept = pdf("kept.pdf", 1_000_000L);
        LibraryActivity activity = openLibrary();
        RecyclerView list = activity.findViewById(R.id.lib_recycler_view);
        // Both row views are taken before any delete, so later clicks reach views whose positions
        // have since moved.
        View first = row(activity, 0), second = row(activity, 1);
        first.findViewById(R.id.iv_Delete).performClick();
        assertEquals("file Deleted :" + doomed.getPath(), ShadowToast.getTextOfLatestToast());
        // a second tap on the removed row, then a tap on the next one, before the rows are bound anew
        first.findViewById(R.id.iv_Delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The former second row now holds kept.pdf, so its click deletes that file too.
        second.findViewById(R.id.iv_Delete).performClick();
        // Idles so the last removal reaches the adapter before the count is read.
        TestApp.idle();
        assertFalse(doomed.exists());
        assertFalse(kept.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingANameOpensThatPdfInMain() throws Exception {
        pdf("first.pdf", 1_000_000L);
        // Three pages and the newer time put chosen.pdf at row 0. The page count later proves that
        // MainActivity opened this file.
        TestApp.writePdf(new File(library, "chosen.pdf"), 3).setLastModified(2_000_000L);
        LibraryActivity activity = openLibrary();
        row(activity, 0).findViewById(R.id.tv_fileName).performClick();
        // Tapping the name sets RESULT_OK. returnResult then passes that result on to
        // MainActivity's launcher.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TestApp.returnResult(main, activity);
        TestApp.awaitPages(main.viewBinding.pdfView);
        assertEquals("chosen.pdf", main.getTitle().toString());
        assertEquals(3, main.viewBinding.pdfView.getPageCount());
    }
}
