/*
 * Inflates the main screen's layout and looks up its PDF view, ad banner and bottom bar once by
 * id, so the activity reaches them through fields.
 */
package app.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.belnevan.pdflite.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for activity_main.
 */
public final class ActivityMainBinding {
    public final View root;
    public final PDFView pdfView;
    public final AdView adView;
    public final BottomNavigationView bottomNavigation;

    private ActivityMainBinding(View root) {
        this.root = root;
        this.pdfView = root.findViewById(R.id.pdfView);
        this.adView = root.findViewById(R.id.adView);
        this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must pass root to setContentView
        // itself.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
