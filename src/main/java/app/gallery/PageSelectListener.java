/*
 * Dialog click handler that toasts the tapped label, then moves the activity's PDF view to that
 * page. Labels are one-based page numbers parsed as integers, so label "3" jumps to page index 2;
 * a non-numeric label throws. The jump is skipped when the view binding or PDF view is absent.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import app.gallery.databinding.ActivityMainBinding;

import com.belnevan.pdflite.MainActivity;
import com.github.barteksc.pdfviewer.PDFView;

import kotlin.jvm.internal.Intrinsics;

public final class PageSelectListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String[] labels;

    public PageSelectListener(MainActivity mainActivity, String[] labels) {
        this.activity = mainActivity;
        this.labels = labels;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.activity.getApplicationContext(), this.labels[which] + " is clicked", Toast.LENGTH_SHORT).show();
        ActivityMainBinding binding = this.activity.viewBinding;
        PDFView pdfView;
        if (!(binding == null || (pdfView = binding.pdfView) == null)) {
            String label = this.labels[which];
            Integer pageNumber = label != null ? Integer.valueOf(Integer.parseInt(label)) : null;
            Intrinsics.checkNotNull(pageNumber);
            pdfView.jumpTo(pageNumber.intValue() - 1, false);
        }
    }
}
