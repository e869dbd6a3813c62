/*
 * The printed lines come before every assertion, so the screen state and the screenshot are
 * produced even when a check below fails. Without -Dpdf the test writes its own three-page file
 * and needs no arguments. With it, the assertions hold for any PDF of at least one page.
 */
package com.belnevan.pdflite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches MainActivity from the launcher, opens the PDF named by
 * -Dpdf=PATH through the Open item when one is given, prints what the screen shows and saves
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherShowsMainScreen() throws Exception {
        MainActivity activity = TestApp.launch();
        String path = System.getProperty("pdf");
        // An empty -Dpdf counts as none.
        File pdf = path != null && !path.isEmpty() ? new File(path)
                : TestApp.writePdf(new File(activity.getCacheDir(), "sample.pdf"), 3);
        TestApp.openThroughPicker(activity, pdf);

        Menu bar = activity.viewBinding.bottomNavigation.getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < bar.size(); i++) {
            // getResourceEntryName turns each item id into its name, so R.id.pickFile appears as
            // pickFile, the form the last assertion compares.
            items.add(activity.getResources().getResourceEntryName(bar.getItem(i).getItemId()));
        }
        System.out.println("title: " + activity.getTitle());
        System.out.println("action bar: " + (activity.getSupportActionBar().isShowing() ? "shown" : "hidden"));
        System.out.println("pages: " + activity.viewBinding.pdfView.getPageCount());
        System.out.println("banner: " + (activity.mAdView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("bottom bar: " + items);
        // Unlike awaitPages, this always waits the full 50 rounds of 10 ms, about half a second,
        // idling the main looper after each round so that rendered pages reach the view.
        for (int i = 0; i < 50; i++) { // PDFView renders its pages on a thread of its own
            Thread.sleep(10);
            TestApp.idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory. FileOutputStream does not create a
        // missing target folder; it throws instead.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");

        assertEquals(pdf.getName(), activity.getTitle().toString());
        // openThroughPicker answered with Uri.fromFile, so the activity must hold exactly that
        // Uri.
        assertEquals(Uri.fromFile(pdf), activity.fileUri);
        assertTrue(activity.viewBinding.pdfView.getPageCount() > 0);
        // The list is compared in menu order.
        assertEquals(List.of("CreatePDF", "pickFile", "printFile", "removeAdd", "shareFile"), items);
    }
}
