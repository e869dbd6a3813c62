/*
 * Base print adapter that moves layout and write work off the print framework's calling thread
 * onto a single-thread executor, so tasks run one at a time in arrival order. onLayout and onWrite
 * only check their arguments and submit runnables from UriPrintAdapter. onWrite casts this to
 * UriPrintAdapter, so any instance must be that subclass or writing fails with a
 * ClassCastException. onFinish shuts the executor down; queued tasks still run, but later
 * submissions are rejected.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public abstract class PdfPrintAdapter extends PrintDocumentAdapter {
    public final Context context;
    public final ExecutorService executor;

    /**
     * Holds one onLayout call's arguments for a runnable; the extras bundle is accepted but not
     * stored.
     */
    public static abstract class LayoutTask implements Runnable {
        public CancellationSignal cancellationSignal;
        public LayoutResultCallback callback;
        public PrintAttributes newAttributes;
        public PrintAttributes oldAttributes;

        public LayoutTask(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle bundle) {
            this.oldAttributes = oldAttributes;
            this.newAttributes = newAttributes;
            this.cancellationSignal = cancellationSignal;
            this.callback = callback;
        }
    }

    /**
     * Holds one onWrite call's arguments for a runnable; the requested page ranges are accepted
     * but not stored, so subclasses see only the destination, signal, callback and context.
     */
    public static abstract class WriteTask implements Runnable {
        public CancellationSignal cancellationSignal;
        public WriteResultCallback callback;
        public Context context;
        public ParcelFileDescriptor destination;

        public WriteTask(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback, Context context) {
            this.destination = destination;
            this.cancellationSignal = cancellationSignal;
            this.callback = callback;
            this.context = context;
        }
    }

    public PdfPrintAdapter(Context context) {
        this.context = context;
        // One worker thread keeps layout and write for a job strictly ordered.
        this.executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public void onFinish() {
        // Shutdown, not shutdownNow, lets a pending write complete before the thread ends.
        this.executor.shutdown();
        super.onFinish();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        Intrinsics.checkNotNullParameter(oldAttributes, "oldAttributes");
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        Intrinsics.checkNotNullParameter(cancellationSignal, "cancellationSignal");
        Intrinsics.checkNotNullParameter(layoutResultCallback, "callback");
        Intrinsics.checkNotNullParameter(bundle, "extras");
        // Returns at once; the layout result reaches the framework later through the callback from
        // the worker thread.
        this.executor.submit(new UriPrintAdapter.LayoutRunnable(oldAttributes, newAttributes, cancellationSignal, layoutResultCallback, bundle));
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        Intrinsics.checkNotNullParameter(pageRanges, "pages");
        Intrinsics.checkNotNullParameter(destination, "destination");
        Intrinsics.checkNotNullParameter(cancellationSignal, "cancellationSignal");
        Intrinsics.checkNotNullParameter(writeResultCallback, "callback");
        this.executor.submit(((UriPrintAdapter) this).new WriteRunnable(pageRanges, destination, cancellationSignal, writeResultCallback, this.context));
    }
}
