/*
 * Handles bottom-navigation taps on the main screen by acting directly on the MainActivity passed
 * in. A tap opens the image-to-PDF screen, starts a file pick, prints or shares the loaded file,
 * or toggles the banner ads. Printing and sharing do nothing until the activity has a fileUri. The
 * ad toggle shares the "isPause" flag in the activity's shared preferences with
 * AppUtils.showInterstitial, which skips ads while the flag is true. Every tap returns false, so
 * the tapped item is not marked as selected.
 */
package app.gallery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.print.PrintManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.gallery.databinding.ActivityMainBinding;

import com.belnevan.pdflite.ImagesActivity;
import com.belnevan.pdflite.MainActivity;
import com.belnevan.pdflite.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Activity whose fields (fileUri, fileName, sharedPreferences, printManager, mAdView,
     * viewBinding) the cases below read and change directly.
     */
    public final MainActivity activity;

    public MainMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        switch (menuItem.getItemId()) {
            case R.id.CreatePDF: {
                MainActivity mainActivity = this.activity;
                // Goes through the activity's result launcher, so whatever ImagesActivity returns
                // is delivered back to MainActivity.
                mainActivity.createPdfLauncher.launch(new Intent(mainActivity, ImagesActivity.class), null);
                break;
            }
            case R.id.pickFile: {
                MainActivity mainActivity = this.activity;
                mainActivity.pickFile();
                break;
            }
            case R.id.printFile: {
                MainActivity mainActivity = this.activity;
                // Printing first requests the print-placement interstitial, which shows only when
                // ads are not paused. The job itself needs both fileUri and fileName; with a null
                // fileName the ad may still be requested but nothing is printed.
                if (mainActivity.fileUri != null) {
                    SharedPreferences prefs = mainActivity.sharedPreferences;
                    Intrinsics.checkNotNull(prefs);
                    AppUtils.showInterstitial(mainActivity, prefs.getBoolean("isPause", false), 1);
                    Uri uri = mainActivity.fileUri;
                    if (uri != null) {
                        UriPrintAdapter pdfPrintAdapter = new UriPrintAdapter(mainActivity, uri);
                        String fileName = mainActivity.fileName;
                        if (fileName != null) {
                            PrintManager printManager = mainActivity.printManager;
                            Intrinsics.checkNotNull(printManager);
                            // The file name becomes the print job name, and null attributes leave
                            // page size and the like to the print dialog's defaults.
                            printManager.print(fileName, pdfPrintAdapter, null);
                            break;
                        }
                    }
                }
                break;
            }
            case R.id.removeAdd: {
                MainActivity mainActivity = this.activity;
                Objects.requireNonNull(mainActivity);
                AdRequest adRequest = new AdRequest.Builder().build();
                SharedPreferences sharedPreferences = mainActivity.sharedPreferences;
                Intrinsics.checkNotNull(sharedPreferences);
                // True means ads are currently hidden, so this tap turns them back on; false means
                // this tap hides them.
                boolean isPause = sharedPreferences.getBoolean("isPause", false);
                SharedPreferences.Editor editor;
                // Re-enable path: reload and show the banner, switch the menu item back to the
                // remove-ads title and icon, and clear the pause flag.
                if (isPause) {
                    AdView adView = mainActivity.mAdView;
                    if (adView != null) {
                        adView.loadAd(adRequest);
                        ViewGroup viewGroup = mainActivity.mAdView;
                        if (viewGroup != null) {
                            viewGroup.setVisibility(View.VISIBLE);
                            ActivityMainBinding binding = mainActivity.viewBinding;
                            Intrinsics.checkNotNull(binding);
                            BottomNavigationView bottomNavigationView = binding.bottomNavigation;
                            Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "viewBinding!!.bottomNavigation");
                            MenuItem titleItem = bottomNavigationView.getMenu().findItem(R.id.removeAdd);
                            Intrinsics.checkNotNullExpressionValue(titleItem, "viewBinding!!.bottomNavi….findItem(R.id.removeAdd)");
                            titleItem.setTitle(mainActivity.getString(R.string.removeAdd));
                            Drawable drawable = mainActivity.getDrawable(R.drawable.removeadd_icon);
                            ActivityMainBinding iconBinding = mainActivity.viewBinding;
                            Intrinsics.checkNotNull(iconBinding);
                            BottomNavigationView iconNavigationView = iconBinding.bottomNavigation;
                            Intrinsics.checkNotNullExpressionValue(iconNavigationView, "viewBinding!!.bottomNavigation");
                            MenuItem iconItem = iconNavigationView.getMenu().findItem(R.id.removeAdd);
                            Intrinsics.checkNotNullExpressionValue(iconItem, "viewBinding!!.bottomNavi….findItem(R.id.removeAdd)");
                            iconItem.setIcon(drawable);
                            Toast.makeText(mainActivity, "Thank you Adds are Enabled for this session .", Toast.LENGTH_SHORT).show();
                            SharedPreferences editorPrefs = mainActivity.sharedPreferences;
                            Intrinsics.checkNotNull(editorPrefs);
                            editor = editorPrefs.edit();
                            editor.putBoolean("isPause", false);
                        } else {
                            // A null banner view ends the tap with an uninitialized-property
                            // exception, so no preference change is written.
                            Intrinsics.throwUninitializedPropertyAccessException("mAdView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdView");
                        throw null;
                    }
                } else {
                    // Here isPause is known to be false, so the remove-ad interstitial is
                    // requested before the banner is paused and hidden.
                    AppUtils.showInterstitial(mainActivity, isPause, 5);
                    AdView adView = mainActivity.mAdView;
                    if (adView != null) {
                        adView.pause();
                        ViewGroup viewGroup = mainActivity.mAdView;
                        if (viewGroup != null) {
                            // GONE, not INVISIBLE, so the hidden banner also gives up its layout space.
                            viewGroup.setVisibility(View.GONE);
                            ActivityMainBinding binding = mainActivity.viewBinding;
                            Intrinsics.checkNotNull(binding);
                            BottomNavigationView bottomNavigationView = binding.bottomNavigation;
                            Intrinsics.checkNotNullExpressionValue(bottomNavigationView, "viewBinding!!.bottomNavigation");
                            MenuItem titleItem = bottomNavigationView.getMenu().findItem(R.id.removeAdd);
                            Intrinsics.checkNotNullExpressionValue(titleItem, "viewBinding!!.bottomNavi….findItem(R.id.removeAdd)");
                            titleItem.setTitle(mainActivity.getString(R.string.showAdd));
                            Drawable drawable = mainActivity.getDrawable(R.drawable.showadd_icon);
                            ActivityMainBinding iconBinding = mainActivity.viewBinding;
                            Intrinsics.checkNotNull(iconBinding);
                            BottomNavigationView iconNavigationView = iconBinding.bottomNavigation;
                            Intrinsics.checkNotNullExpressionValue(iconNavigationView, "viewBinding!!.bottomNavigation");
                            MenuItem iconItem = iconNavigationView.getMenu().findItem(R.id.removeAdd);
                            Intrinsics.checkNotNullExpressionValue(iconItem, "viewBinding!!.bottomNavi….findItem(R.id.removeAdd)");
                            iconItem.setIcon(drawable);
                            Toast.makeText(mainActivity, "Ads will be disabled for this session or 1 hour after this Add", Toast.LENGTH_SHORT).show();
                            // Locale.US keeps the stored timestamp's digits and format independent
                            // of the device locale; it is saved under "adsdate" together with the
                            // pause flag.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
                            SharedPreferences editorPrefs = mainActivity.sharedPreferences;
                            Intrinsics.checkNotNull(editorPrefs);
                            editor = editorPrefs.edit();
                            editor.putString("adsdate", simpleDateFormat.format(new Date()));
                            editor.putBoolean("isPause", true);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdView");
                        throw null;
                    }
                }
                // Both branches either assign editor or throw before here, so it is always set;
                // apply writes the preference asynchronously.
                editor.apply();
                break;
            }
            case R.id.shareFile: {
                MainActivity mainActivity = this.activity;
                if (mainActivity.fileUri != null) {
                    Objects.requireNonNull(mainActivity);
                    try {
                        String subject = mainActivity.fileName;
                        String chooserTitle = mainActivity.getResources().getString(R.string.share);
                        Uri fileUri = mainActivity.fileUri;
                        // Sends the file URI as the stream with the file name as subject and empty
                        // body text, through a chooser titled with the share string.
                        mainActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/email").putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, "").putExtra(Intent.EXTRA_STREAM, fileUri), chooserTitle));
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
                break;
            }
        }
        // Returning false leaves the bottom navigation's selected item unchanged after every tap.
        return false;
    }
}
