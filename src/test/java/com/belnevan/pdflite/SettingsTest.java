/*
 * Robolectric tests that reach SettingsActivity through MainActivity's options menu, tap
 * preference rows by key, then check the effect elsewhere: the PDF options on ImagesActivity and
 * whether the launcher alias is enabled. Each tap gets a newly opened settings screen, because
 * openSettings uses up the intent that one menu click records. No activity is ever finished.
 * Results are passed by hand through the shadows: the test reads what an activity started and
 * answers it with receiveResult, in place of the system.
 */
package com.belnevan.pdflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets its own launch and a
     * cleared FileProvider cache.
     */
    private final MainActivity main = TestApp.launch();

    /**
     * The menu click only records a started-for-result intent. startNext takes that intent, checks
     * that it targets SettingsActivity and runs a new instance up to resume.
     */
    private SettingsActivity openSettings() {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        return TestApp.startNext(main, SettingsActivity.class).get();
    }

    /** Taps the preference row with the given key, as a user does. */
    @SuppressWarnings("deprecation")
    private static void tap(SettingsActivity settings, String key) {
        // The rows come from the framework's deprecated android.preference screen, hence the
        // SuppressWarnings and the cast of every adapter item to that Preference.
        ListView list = settings.getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A row without a key, such as a category, gives null and never matches.
            if (key.equals(((android.preference.Preference) rows.getItem(i)).getKey())) {
                // performItemClick goes through the list's item listener, the same route a touch
                // takes, so the preference handles the click itself. No row view is needed.
                list.performItemClick(null, i, rows.getItemId(i));
                return;
            }
        }
        // A key that is not on the screen fails the test rather than tapping nothing.
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void pdfSettingsChangeTheImagesScreen() throws Exception {
        // Each key is tapped once, on its own freshly opened screen. The checks below expect the
        // A4 switch to be on and a dialog to appear when generating.
        tap(openSettings(), "pdfautoname_pref");
        tap(openSettings(), "pdfpagesize_pref");

        // Selecting CreatePDF makes main start ImagesActivity for a result, which startNext then
        // builds.
        main.viewBinding.bottomNavigation.setSelectedItemId(R.id.CreatePDF);
        ImagesActivity images = TestApp.startNext(main, ImagesActivity.class).get();
        assertTrue(((SwitchCompat) shadowOf(images).getOptionsMenu().findItem(R.id.action_PaperA4).getActionView()).isChecked());
        BottomNavigationView bar = images.findViewById(R.id.bottomNavigation_image);
        bar.setSelectedItemId(R.id.Camera);
        // The camera request is never run. Its request code must equal pickRequestCode, because
        // the answer below comes back with that code.
        ShadowActivity.IntentForResult camera = shadowOf(images).getNextStartedActivityForResult();
        assertEquals(images.pickRequestCode, camera.requestCode);

        // A 10 by 10 PNG in the cache folder is returned as the captured photo, through its file:
        // Uri.
        File photo = TestApp.writeImage(new File(images.getCacheDir(), "photo.png"), 10, 10);
        shadowOf(images).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        bar.setSelectedItemId(R.id.generatePDF);
        // Only the dialog's type and that it is showing are checked, not its text or buttons.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void launcherSwitchTurnsTheLauncherEntryOffAndOn() {
        ComponentName alias = new ComponentName(main, "com.belnevan.pdflite.LauncherAlias");
        PackageManager packages = main.getPackageManager();
        tap(openSettings(), "launcher_pref");
        // The first tap must turn the entry off, since the alias is enabled at launch. The second
        // tap leaves an explicit ENABLED state, not the default.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(alias));
        tap(openSettings(), "launcher_pref");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(alias));
    }
}
