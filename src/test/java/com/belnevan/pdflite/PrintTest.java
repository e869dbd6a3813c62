/*
 * Robolectric tests that drive UriPrintAdapter without a real print service. A shadow of
 * PrintManager keeps the job name and adapter that print receives. The layout and write helpers
 * call onLayout and onWrite directly, turning whichever callback fires into a string. One test
 * prints from MainActivity's bottom bar and compares the copied bytes. The other covers
 * cancellation and an unreadable Uri.
 */
package com.belnevan.pdflite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import app.gallery.AppUtils;
import app.gallery.UriPrintAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Plays the print framework's part: the print item's adapter is laid out and written. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintTest.PrintSpooler.class)
public class PrintTest {
    /** Takes the job that PrintManager.print hands to the system's print spooler. */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * Static because Robolectric creates the shadow, not the test. The last print call's
         * values stay until the next call replaces them.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            // Returns no job, so nothing reaches a real spooler.
            return null;
        }
    }

    /**
     * Default attributes are passed as both old and new, so a layout reports no change.
     */
    private final PrintAttributes attributes = new PrintAttributes.Builder().build();

    private String layout(PrintDocumentAdapter adapter, CancellationSignal signal) throws Exception {
        // The future takes whichever callback fires, and the 5-second wait ends the test with a
        // timeout if none does.
        CompletableFuture<String> result = new CompletableFuture<>();
        adapter.onLayout(attributes, attributes, signal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                result.complete("finished " + info.getName());
            }

            @Override
            public void onLayoutCancelled() {
                result.complete("cancelled");
            }
        }, new Bundle());
        return result.get(5, TimeUnit.SECONDS);
    }

    private String write(PrintDocumentAdapter adapter, File destination, CancellationSignal signal) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        // Opened for create and write-only. The result is awaited inside the try, so the
        // descriptor stays open while the adapter writes.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(destination,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, signal, new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    // Reports the first returned range, which the adapter always sets to
                    // ALL_PAGES.
                    result.complete("finished " + pages[0]);
                }

                @Override
                public void onWriteFailed(CharSequence error) {
                    result.complete("failed");
                }

                @Override
                public void onWriteCancelled() {
                    result.complete("cancelled");
                }
            });
            return result.get(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void printItemPrintsThePdfThroughUriPrintAdapter() throws Exception {
        MainActivity activity = TestApp.launch();
        File pdf = TestApp.writePdf(new File(activity.getCacheDir(), "report.pdf"), 2);
        TestApp.openThroughPicker(activity, pdf);
        // Selecting printFile runs the print path from MainActivity's bottom bar, and the shadow
        // captures it.
        activity.viewBinding.bottomNavigation.setSelectedItemId(R.id.printFile);

        // The job is named after the opened file, while the laid-out document keeps its fixed
        // name.
        assertEquals("report.pdf", PrintSpooler.jobName);
        PrintDocumentAdapter[] printed = {PrintSpooler.adapter};
        assertEquals(activity.getString(R.string.interstitial_ad_print), AppUtils.interstitialAd.getAdUnitId());
        assertEquals("finished document.pdf", layout(printed[0], new CancellationSignal()));
        File out = new File(activity.getCacheDir(), "out.pdf");
        assertEquals("finished " + PageRange.ALL_PAGES, write(printed[0], out, new CancellationSignal()));
        // The write is a byte-for-byte copy of the source PDF.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void cancelledOrUnreadablePrintsReportSo() throws Exception {
        File pdf = TestApp.writePdf(new File(TestApp.context().getCacheDir(), "a.pdf"), 1);
        File out = new File(TestApp.context().getCacheDir(), "out.pdf");
        CancellationSignal cancelled = new CancellationSignal();
        // Cancelled before use, so layout returns at its first check and write at the check before
        // its first chunk. The one-page PDF is not empty, so that check is reached.
        cancelled.cancel();
        UriPrintAdapter adapter = new UriPrintAdapter(TestApp.context(), Uri.fromFile(pdf));
        assertEquals("cancelled", layout(adapter, cancelled));
        assertEquals("cancelled", write(adapter, out, cancelled));

        // A file that does not exist cannot be opened, so write reports failure rather than a
        // copy.
        UriPrintAdapter missing = new UriPrintAdapter(TestApp.context(), Uri.fromFile(new File(pdf.getParent(), "gone.pdf")));
        assertEquals("failed", write(missing, out, new CancellationSignal()));
    }
}
