/*
 * Helpers that start the app as the launcher would, then move intents and results between
 * activities by hand, since under Robolectric a started activity is only recorded, never run.
 * launch must come first in each test: it clears FileProvider's cached roots and returns a resumed
 * MainActivity. startNext and returnResult each handle one recorded start, in the order the starts
 * happened. idle and awaitPages drain the main looper so that posted work lands. writeImage and
 * writePdf make the input files.
 */
package com.belnevan.pdflite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** Starts the app as the launcher does and drives it as a user would. */
final class TestApp {
    private TestApp() {}

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Resolves the launcher's entry (the LauncherAlias) and starts the activity it targets. */
    static MainActivity launch() {
        // Done on every launch, so FileProvider reads this test's own paths again.
        forgetFileProviderRoots();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        // Only this package's launcher activities are queried, and the first one must be the
        // alias. Otherwise the test stops, since launching MainActivity directly would skip the
        // alias.
        ResolveInfo entry = context().getPackageManager().queryIntentActivities(launch, 0).get(0);
        if (!entry.activityInfo.name.endsWith(".LauncherAlias")) {
            throw new AssertionError("launcher entry " + entry.activityInfo.name);
        }
        // An alias has no class of its own, so the intent is pointed at its targetActivity while
        // keeping ACTION_MAIN and CATEGORY_LAUNCHER.
        launch.setClassName(context(), entry.activityInfo.targetActivity);
        // setup runs create, start, post-create and resume, then makes the window visible, so
        // views have a size for the screenshot.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * FileProvider keeps the roots it read in a static cache, which outlives the test whose
     * temporary folders they name.
     */
    private static void forgetFileProviderRoots() {
        try {
            // sCache is a private static field. If it is absent, the lookup throws and every
            // launch fails with AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the PDF through the bottom bar's Open item, answering the document picker with it. */
    static void openThroughPicker(MainActivity activity, File pdf) throws InterruptedException {
        // Selecting pickFile must make the activity start the picker. If nothing was started, the
        // shadow returns null and the next line throws.
        activity.viewBinding.bottomNavigation.setSelectedItemId(R.id.pickFile);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_OPEN_DOCUMENT.equals(picker.getAction()) || !"application/pdf".equals(picker.getType())) {
            throw new AssertionError("not a PDF picker: " + picker);
        }
        // The answer is a file: Uri, delivered to onActivityResult with the picker's request code.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // Loading runs off the main thread, so the page count is polled.
        awaitPages(activity.viewBinding.pdfView);
    }

    /** Hands the activity that {@code from} started for a result to its own controller. */
    static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        // Each call uses up the next recorded start, so calls must follow the order of the starts.
        // An implicit intent has no component and fails here with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Gives {@code to} the result that {@code finished} set, as the system does when it finishes. */
    static void returnResult(Activity to, Activity finished) {
        // finish() must already have been called, because the result code and intent are read from
        // the finished activity's shadow.
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " did not finish");
        }
        // finished.getIntent() is the same intent startNext built the activity with, which lets
        // the shadow find the request code of that start.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static void idle() {
        // Runs every task now queued on the main looper, including tasks posted from other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for PDFView's background loading to finish. */
    static void awaitPages(PDFView pdfView) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds. The sleep lets PDFView's loader
        // thread work, and idle delivers what it posts. On timeout it returns quietly with zero
        // pages, so the caller must check the count.
        for (int i = 0; i < 500 && pdfView.getPageCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static File writeImage(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One solid colour is enough for a valid PNG. Width and height must be positive, or
        // createBitmap throws.
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        // The mkdirs result is ignored, and a file with no parent folder fails here.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File writePdf(File file, int pages) throws Exception {
        // PdfBox-Android needs its resource loader set up with a context before a document is
        // made. Each added page is a blank A4 media box.
        PDFBoxResourceLoader.init(context());
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(PDRectangle.A4));
            }
            document.save(file);
        }
        return file;
    }
}
