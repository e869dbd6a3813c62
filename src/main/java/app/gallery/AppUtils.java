/*
 * Static helpers for the gallery screens: show a changelog dialog built from a fixed list of
 * items, turn a byte count into a short readable size, read a display name and size for a file or
 * content URI, and load and show a full-screen interstitial ad whose unit id is picked by a
 * placement number. The helpers share no state except the static interstitialAd field.
 * showInterstitial replaces that field on each call, and its load listener reads the field back
 * when loading ends.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.belnevan.pdflite.R;

import changelog.ChangelogDialog;
import changelog.ChangelogItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {
    /**
     * Ad most recently created by showInterstitial; each call overwrites it, and the load listener
     * reads this field rather than keeping its own reference.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Result holder for getFileInfo; name stays null and size stays 0 when the scheme is neither
     * file nor content, or when the query yields no row.
     */
    public static final class FileInfo {
        public String name;
        public long size;
    }

    /**
     * The items reach the dialog through its arguments bundle as a parcelable array under the key
     * "argument". Title, button text and colours are set directly on the dialog's fields, and all
     * of this must happen before show attaches it with the tag "Log" through the activity's
     * support fragment manager.
     */
    public static final void showChangelog(AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ChangelogItem[] items = {new ChangelogItem("Library screen", "Library screen added to manage and easy access to the files", Integer.valueOf(R.drawable.star_icon)), new ChangelogItem("Free size Crop", "Free size crop is added in image to PDF converter tool", Integer.valueOf(R.drawable.star_icon)), new ChangelogItem("Image to PDF Converter", "You can now Convert Images to PDF documents and share with friends!", Integer.valueOf(R.drawable.star_icon)), new ChangelogItem("Search in PDF", "Easy search for text in PDF and navigate to page ", Integer.valueOf(R.drawable.star_icon)), new ChangelogItem("Disabling Ads", "Now you can disable Ads for 1 hour after one add", Integer.valueOf(R.drawable.star_icon)), new ChangelogItem("Bugs", "A bunch of bug fixes.", Integer.valueOf(R.drawable.star_icon))};
        Intrinsics.checkParameterIsNotNull(items, "items");
        Bundle bundle = new Bundle();
        bundle.putParcelableArray("argument", items);
        ChangelogDialog dialog = new ChangelogDialog();
        dialog.setArguments(bundle);
        dialog.titleColor = Color.BLACK;
        String title = context.getResources().getString(R.string.appChangelog);
        Intrinsics.checkNotNullExpressionValue(title, "context.resources.getString(R.string.appChangelog)");
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        dialog.title = title;
        String buttonText = context.getResources().getString(R.string.buttonLog);
        Intrinsics.checkNotNullExpressionValue(buttonText, "context.resources.getString(R.string.buttonLog)");
        Intrinsics.checkParameterIsNotNull(buttonText, "<set-?>");
        dialog.buttonText = buttonText;
        dialog.buttonTextColor = ContextCompat.getColor(context, R.color.cyanea_primary_reference);
        dialog.accentColor = ContextCompat.getColor(context, R.color.cyanea_accent_reference);
        dialog.itemTitleColor = ContextCompat.getColor(context, R.color.cyanea_primary_reference);
        dialog.itemTextColor = Color.parseColor("#808080");
        dialog.show(context.getSupportFragmentManager(), "Log");
    }

    /**
     * Picks the unit as the integer part of the size's log base 1024, then divides by that power.
     * For example, 1536 gives log ≈ 1.06, index 1, 1536/1024 = 1.5, so the result is "1.5 kB".
     * 1023 stays at index 0 and gives "1,023 B".
     */
    public static final String formatFileSize(int size) {
        if (size <= 0) {
            // Zero or a negative size returns a bare "0" with no unit, which also keeps log10 away
            // from zero and negatives.
            return "0";
        }
        // An int is at most about 2.1e9 bytes, whose log base 1024 is about 3.1, so the index
        // stops at GB and "TB" is never reached.
        String[] units = {"B", "kB", "MB", "GB", "TB"};
        double bytes = (double) size;
        int unitIndex = (int) (Math.log10(bytes) / Math.log10(1024.0d));
        double unitSize = Math.pow(1024.0d, (double) unitIndex);
        // The pattern groups thousands and keeps at most one decimal digit, dropping a trailing
        // ".0".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(bytes / unitSize) + " " + units[unitIndex];
    }

    /**
     * Returns null only for a null uri. A file URI takes its name and length from the path on
     * disk. A content URI takes the first row's "_display_name" and "_size" columns from the
     * content resolver. Any other scheme yields an empty FileInfo.
     */
    public static final FileInfo getFileInfo(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        FileInfo fileInfo = null;
        if (uri != null) {
            FileInfo info = new FileInfo();
            if (Intrinsics.areEqual("file", uri.getScheme())) {
                File file = new File(uri.getPath());
                info.name = file.getName();
                info.size = file.length();
            } else if (Intrinsics.areEqual("content", uri.getScheme())) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("_display_name");
                    int sizeIndex = cursor.getColumnIndex("_size");
                    info.name = cursor.getString(nameIndex);
                    info.size = cursor.getLong(sizeIndex);
                }
                // The cursor is closed whether or not a first row was found.
                if (cursor != null) {
                    cursor.close();
                }
            }
            fileInfo = info;
        }
        return fileInfo;
    }

    /**
     * Does nothing while isPause is true, the flag the menu's ad toggle sets. Otherwise it
     * initializes Mobile Ads with the app id from resources and builds a new interstitial.
     * Placements 1 to 5 select the print, about, settings, create-PDF and remove-ad unit ids, and
     * any other number leaves no unit id set. It then starts loading and attaches a listener that
     * shows the ad once loading succeeds.
     */
    public static final void showInterstitial(Context context, boolean isPause, int placement) {
        if (!isPause) {
            Intrinsics.checkNotNull(context);
            String appId = context.getResources().getString(R.string.admob_app_id);
            MobileAds.initialize(context, appId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(context);
            if (placement != 1) {
                if (placement != 2) {
                    if (placement != 3) {
                        if (placement == 4) {
                            InterstitialAd ad = interstitialAd;
                            Intrinsics.checkNotNull(ad);
                            ad.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_createpdf));
                        } else if (placement == 5) {
                            InterstitialAd ad = interstitialAd;
                            Intrinsics.checkNotNull(ad);
                            ad.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_removeadd));
                        }
                    } else {
                        InterstitialAd ad = interstitialAd;
                        Intrinsics.checkNotNull(ad);
                        ad.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_settings));
                    }
                } else {
                    InterstitialAd ad = interstitialAd;
                    Intrinsics.checkNotNull(ad);
                    ad.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_about));
                }
            } else {
                InterstitialAd ad = interstitialAd;
                Intrinsics.checkNotNull(ad);
                ad.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_print));
            }
            InterstitialAd loadingAd = interstitialAd;
            Intrinsics.checkNotNull(loadingAd);
            // Loading runs asynchronously; showing is left to onAdLoaded below.
            loadingAd.loadAd(adRequest);
            InterstitialAd listenedAd = interstitialAd;
            Intrinsics.checkNotNull(listenedAd);
            listenedAd.setAdListener(new AdListener() {
                @Override
                public final void onAdLoaded() {
                    InterstitialAd ad = AppUtils.interstitialAd;
                    Intrinsics.checkNotNull(ad);
                    boolean loaded = false;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // The loaded state is checked again before showing. If that check throws,
                        // loaded stays false and the ad is not shown.
                        loaded = ad.isLoaded();
                    } catch (RemoteException e) {
                        Log.w("AppUtils", "#008 Must be called on the main UI thread.", e);
                    }
                    // Show the interstitial once it reports being loaded
                    if (loaded) {
                        InterstitialAd shownAd = AppUtils.interstitialAd;
                        Intrinsics.checkNotNull(shownAd);
                        shownAd.show();
                    }
                }
            });
        }
    }
}
