/*
 * Prints a PDF named by a Uri through the platform print framework without rendering it again. The
 * static layout task never sees the adapter and answers at once with one document. The write task
 * is an inner class, so it can read the adapter's Uri, and it streams that Uri's bytes to the
 * destination descriptor in chunks.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints the PDF behind a Uri as it is: the layout step describes one document, the write step
 * copies the PDF's bytes to the print destination.
 */
public final class UriPrintAdapter extends PdfPrintAdapter {
    public final Uri uri;

    public UriPrintAdapter(Context context, Uri uri) {
        super(context);
        this.uri = uri;
    }

    public static final class LayoutRunnable extends LayoutTask {
        public LayoutRunnable(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle bundle) {
            super(oldAttributes, newAttributes, cancellationSignal, callback, bundle);
        }

        @Override
        public void run() {
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // The adapter is not known here; the print job itself carries the file's name.
            PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
            // The second argument tells the framework whether the layout changed. It is true only
            // when the new attributes differ from the old, so a repeat with identical attributes
            // reports no change.
            callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
        }
    }

    public final class WriteRunnable extends WriteTask {
        public WriteRunnable(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback, Context context) {
            super(pageRanges, destination, cancellationSignal, callback, context);
        }

        @Override
        public void run() {
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                // Reads up to 8192 bytes per pass until read returns -1. Cancellation is checked
                // before each chunk is written, so a source with no bytes goes straight to
                // onWriteFinished.
                for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        return;
                    }
                    out.write(buffer, 0, read);
                }
                // Pages are never counted: the whole file is copied, so ALL_PAGES is reported
                // whatever ranges were asked for.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                // A Uri that cannot be opened, or a failed read or write, ends here and is
                // reported with the exception's message.
                callback.onWriteFailed(e.getMessage());
            }
        }
    }
}
