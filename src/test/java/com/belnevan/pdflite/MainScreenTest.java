/*
 * Robolectric tests for MainActivity's own actions: the go-to-page dialog, sharing, pausing ads
 * and the hour after which a pause runs out, and the settings and changelog items. launchWithPdf
 * writes an n-page PDF to the cache folder and opens it with TestApp.openThroughPicker. After
 * that, fileUri and the file name are set before a test acts.
 */
package com.belnevan.pdflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import app.gallery.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static MainActivity launchWithPdf(int pages) throws Exception {
        MainActivity activity = TestApp.launch();
        File pdf = TestApp.writePdf(new File(activity.getCacheDir(), "doc.pdf"), pages);
        TestApp.openThroughPicker(activity, pdf);
        return activity;
    }

    @Test
    public void goToPageListsPagesAndJumps() throws Exception {
        MainActivity activity = launchWithPdf(4);
        shadowOf(activity).clickMenuItem(R.id.action_goToPage);
        ListView pages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(4, pages.getAdapter().getCount());
        // Labels start at 1 even though the view's pages start at 0.
        assertEquals("1", pages.getAdapter().getItem(0));
        // Position 2 carries the label "3", and the view lands on zero-based page 2.
        pages.performItemClick(null, 2, 2);
        // Idles so the jump runs before the current page is read.
        TestApp.idle();
        assertEquals(2, activity.viewBinding.pdfView.getCurrentPage());
    }

    @Test
    public void shareSendsThePdf() throws Exception {
        MainActivity activity = launchWithPdf(1);
        activity.viewBinding.bottomNavigation.setSelectedItemId(R.id.shareFile);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser's EXTRA_INTENT. It carries the open file's Uri
        // as stream and its name as subject.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.fileUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("doc.pdf", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void removeAddPausesAdsAndShowAddResumesThem() {
        MainActivity activity = TestApp.launch();
        activity.viewBinding.bottomNavigation.setSelectedItemId(R.id.removeAdd);
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        assertEquals(activity.getString(R.string.showAdd),
                activity.viewBinding.bottomNavigation.getMenu().findItem(R.id.removeAdd).getTitle());
        // The pause is stored, so a later launch can keep the banner hidden.
        assertTrue(activity.sharedPreferences.getBoolean("isPause", false));

        activity.viewBinding.bottomNavigation.setSelectedItemId(R.id.removeAdd);
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        // The default of true here means the assertion holds only if false was really stored.
        assertFalse(activity.sharedPreferences.getBoolean("isPause", true));
    }

    @Test
    public void pausedAdsComeBackAfterAnHour() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestApp.context());
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        // adsdate is written in the same pattern MainActivity parses. Thirty minutes ago is inside
        // the hour, so the next launch keeps ads hidden.
        prefs.edit().putBoolean("isPause", true)
                .putString("adsdate", format.format(new Date(System.currentTimeMillis() - 30 * 60 * 1000L))).commit();
        MainActivity recent = TestApp.launch();
        assertEquals(View.GONE, recent.mAdView.getVisibility());
        assertEquals(recent.getString(R.string.showAdd),
                recent.viewBinding.bottomNavigation.getMenu().findItem(R.id.removeAdd).getTitle());

        // Sixty-one minutes is past the 3,600,000 ms limit, so launching clears isPause and shows
        // the banner.
        prefs.edit().putString("adsdate", format.format(new Date(System.currentTimeMillis() - 61 * 60 * 1000L))).commit();
        MainActivity later = TestApp.launch();
        assertEquals(View.VISIBLE, later.mAdView.getVisibility());
        assertFalse(prefs.getBoolean("isPause", true));
    }

    @Test
    public void settingsShowsItsInterstitialAndOpens() {
        MainActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        TestApp.idle();
        // The interstitial held by AppUtils is the settings one and has loaded, and
        // SettingsActivity is the next started screen.
        assertEquals(activity.getString(R.string.interstitial_ad_settings), AppUtils.interstitialAd.getAdUnitId());
        assertTrue(AppUtils.interstitialAd.isLoaded());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changelogDialogShows() {
        MainActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_changelog);
        TestApp.idle();
        // The changelog is a DialogFragment added under the tag "Log". Idling first lets the
        // fragment transaction run.
        DialogFragment log = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Log");
        assertNotNull(log);
        assertTrue(log.getDialog().isShowing());
    }
}
