/*
 * Collects images returned by a picker activity into a RecyclerView list and turns them into one
 * PDF, with one page per image, in the app's external PDFLibrary folder. onActivityResult appends
 * each accepted image to imageList and notifies the adapter. generatePDFClick then either asks for
 * a file name in a dialog or uses "PDF", and calls createPdf with it. createPdf writes the file
 * with PDFBox, clears the list and the app's external pictures directory, returns a FileProvider
 * URI through setResult and finishes. sharedPreferences is set in onCreate and read later by the
 * click handler and the options menu.
 */
package com.belnevan.pdflite

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView

import app.gallery.AppUtils
import app.gallery.BottomMenuListener
import app.gallery.ImageAdapter
import app.gallery.model.ImageItem

import com.jaredrummler.cyanea.app.CyaneaAppCompatActivity
import imagepicker.ImagePickerActivity
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory

import kotlinx.android.synthetic.main.activity_images.*

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImagesActivity : CyaneaAppCompatActivity() {

    /**
     * The list handed to ImageAdapter. Each change made here is followed by an adapter notify call
     * so the RecyclerView stays in step with it.
     */
    private val imageList = ArrayList<ImageItem>()
    private val adapter = ImageAdapter(imageList)
    /**
     * Request codes are matched in onActivityResult. A result with any other request code yields
     * no URI, so nothing is added.
     */
    @JvmField
    val pickRequestCode = 1

    @JvmField
    val cameraRequestCode = 2
    /**
     * Stays null until onCreate runs. Later readers use !!, so they depend on onCreate having run
     * first.
     */
    @JvmField
    var sharedPreferences: SharedPreferences? = null

    /**
     * Reduces each result to an optional URI. A RESULT_OK with request code 1 or 2 gives the
     * returned data URI. A picker error toasts its message. Any other result code, such as a
     * cancel, toasts "Task Cancelled". Only a non-null URI adds a list item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val resultUri: Uri? = when (resultCode) {
            Activity.RESULT_OK -> {
                data?.data!!.let { uri ->
                    when (requestCode) {
                        pickRequestCode, cameraRequestCode -> uri
                        else -> null
                    }
                }
            }

            // error result, message passed in "extra.error"
            ImagePickerActivity.RESULT_ERROR -> {
                Toast.makeText(
                    this, data?.getStringExtra("extra.error") ?: "Unknown Error!",
                    Toast.LENGTH_SHORT
                ).show()
                null
            }

            else -> {
                Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show()
                null
            }
        }

        resultUri?.let {
            // If getFileInfo returns null, the safe call gives null and toString turns it into the
            // text "null" as the item name. The size is narrowed to Int before formatting.
            val imageName = AppUtils.getFileInfo(this, resultUri)?.name.toString()
            val imageSize =
                AppUtils.formatFileSize(AppUtils.getFileInfo(this, resultUri)?.size?.toInt()!!)
            val imageItem = ImageItem(resultUri, imageName, imageSize)
            // With two items already listed, the new item lands at index 2. That is imageList.size
            // - 1, the position used for both the insert notice and the scroll.
            imageList.add(imageItem)
            // notify the adapter about the appended item and scroll to it
            adapter.notifyItemRangeInserted(imageList.size - 1, 1)
            recycler_view.smoothScrollToPosition(imageList.size - 1)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        bottomNavigation_image.setBackgroundColor(cyanea.primary)

        // Both generatePDFClick and the options menu read sharedPreferences, so it must be set here
        // before either can run.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            // The listener receives both this activity and the navigation view it serves.
            val navView: BottomNavigationView = findViewById(R.id.bottomNavigation_image)
            navView.setOnNavigationItemSelectedListener(BottomMenuListener(this, navView))

        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The list runs vertically, not reversed. Fixed size tells RecyclerView that item changes
        // do not alter its own dimensions.
        recycler_view.setHasFixedSize(true)


    }

    /**
     * Builds the PDF from every item in imageList in list order, then on success clears the list
     * and returns the file's content URI to the caller. Any IOException, and a folder that cannot
     * be created, end with an error toast and return early without finishing the activity.
     */
    fun createPdf(pdfname: String) {
        var pdfFile: File? = null
        val rootExternal: File? = getExternalFilesDir(null)
        val pdfDir = File(rootExternal, "PDFLibrary")
        // If the folder is missing and mkdir fails, pdfFile stays null: an error shows and no PDF
        // is made.
        if (pdfDir.exists() || pdfDir.mkdir()) {
            // The name is pdfname, an underscore, then a stamp down to the second. Two PDFs with
            // the same name therefore differ unless made within the same second.
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val filename = "${pdfname}_${timeStamp}"
            pdfFile = File(pdfDir, "$filename.pdf")
        }
        if (pdfFile != null) {
            var pdfDocument: PDDocument? = null
            try {
                // PDFBox's Android resources are loaded before any document object is built.
                PDFBoxResourceLoader.init(applicationContext)
                pdfDocument = PDDocument()
                // Iterate through image URIs list and add them to the PDF
                for (i in imageList.indices) {
                    // The URI's path component is read directly as a file path.
                    val imageBitmap = BitmapFactory.decodeFile(imageList[i].uri.path)
                    // one page per image, sized to the bitmap
                    val pageSize = PDRectangle(
                        0F, 0F, imageBitmap.width.toFloat(), imageBitmap.height.toFloat()
                    )
                    // Page size equals the bitmap's pixel size in PDF points. For example, a 1200
                    // by 1600 bitmap gives a page of 1200 by 1600 points, which is about 16.7 by
                    // 22.2 inches at 72 points per inch.
                    val page = PDPage(pageSize)
                    pdfDocument.addPage(page)
                    val pdfCanvas: PDPageContentStream = PDPageContentStream(pdfDocument, page)

                    // create the page image from the bitmap and draw it at the page origin
                    val pageImage = JPEGFactory.createFromImage(pdfDocument, imageBitmap, 0.75F, 72)
                    pdfCanvas.drawImage(pageImage, 0f, 0f)


                    // Closing the stream writes this page's drawing into the page. It must happen
                    // before the next page's stream and before save.
                    pdfCanvas.close()
                }

                pdfDocument.save(pdfFile)
            } catch (e: IOException) {
                // Nothing is reported as made: the images stay and a partly written file goes.
                e.printStackTrace()
                pdfFile.delete()
                Toast.makeText(this, getString(R.string.error_happened), Toast.LENGTH_LONG).show()
                return
            } finally {
                // Runs on success and on the error path alike, so the document is always released,
                // even after the catch block's return.
                pdfDocument?.close()
            }
        } else {
            Toast.makeText(this, getString(R.string.error_happened), Toast.LENGTH_LONG).show()
            return
        }


        val contentUri: Uri?
        val externalFilesDir = getExternalFilesDir(null)!!
        val pdfName: String = pdfFile!!.name

        // Points to the same folder and file name as pdfFile. It is the file shared through
        // FileProvider below.
        val libraryFile = try {
            val dir = File(externalFilesDir, "PDFLibrary")
            File(dir, pdfName)
        } catch (e: NullPointerException) {
            Toast.makeText(this, getString(R.string.error_happened), Toast.LENGTH_LONG).show()
            null
        }

        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // cannot map the file.
        contentUri = FileProvider.getUriForFile(this, "com.belnevan.pdflite.fileprovider", libraryFile!!)

        Toast.makeText(this, "Pdf Generated\n ${pdfFile.absolutePath}", Toast.LENGTH_LONG).show()
        // The list and the picture files are cleared only after the PDF has been saved.
        clearImageList()
        val goBackIntent = Intent(this, MainActivity::class.java)
        // The caller receives the content URI as a string under the "url" extra. setResult is
        // called before finish so that the result is delivered.
        goBackIntent.putExtra("url", contentUri.toString())
        setResult(Activity.RESULT_OK, goBackIntent)
        finish()
    }


    /**
     * Empties the list, refreshes the whole adapter, then removes the app's external Pictures
     * directory itself along with everything in it.
     */
    fun clearImageList() {
        try {
            imageList.clear()

            adapter.notifyDataSetChanged()

            val picturesDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (picturesDir != null) {
                // clean up the app's external pictures directory
                picturesDir.deleteRecursively()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Needs at least one image. It first calls AppUtils.showInterstitial with the stored "isPause"
     * flag (default false) and the number 4. When "pdfautoname_pref" is false (it defaults to
     * true), it asks for a name; otherwise it names the PDF "PDF".
     */
    fun generatePDFClick(view: View) {
        if (imageList.size > 0) {
            AppUtils.showInterstitial(
                this, sharedPreferences!!.getBoolean("isPause", false),
                4
            )

            if (!sharedPreferences!!.getBoolean("pdfautoname_pref", true)) {
                var fileName: String? = null
                val builder = AlertDialog.Builder(view.context)
                // dialog title, name input and buttons
                builder.setTitle("PDF File name")
                val inputFileName = EditText(this)
                inputFileName.hint = "Enter PDF File Name."
                inputFileName.inputType = InputType.TYPE_CLASS_TEXT
                builder.setView(inputFileName)
                val okListener = DialogInterface.OnClickListener { _, _ ->
                    fileName = inputFileName.text.toString()
                    // Blank input falls back to the same "PDF" name used by the automatic path.
                    if (fileName.isNullOrEmpty()) {
                        fileName = "PDF"
                    }
                    // On the dialog path, the PDF is built only when OK is pressed; Cancel just
                    // closes the dialog.
                    createPdf(fileName!!)
                }
                builder.setPositiveButton("OK", okListener)
                builder.setNegativeButton("Cancel", CancelClickListener)
                builder.show()
                } else {
                createPdf("PDF")
            }

        } else {
            Toast.makeText(
                this, "Please add one or more images to list to generate PDF",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Only the Up button is handled here, acting as Back. Every other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_image, menu)
        val menuItem = menu.findItem(R.id.action_PaperA4)
        val actionView = menuItem.actionView as SwitchCompat
        // The switch starts from the stored "pdfpagesize_pref" value, default false. Each toggle
        // writes the new state back with apply, which saves to disk in the background.
        actionView.isChecked = sharedPreferences!!.getBoolean("pdfpagesize_pref", false)
        actionView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val editor = sharedPreferences!!.edit()
                editor.putBoolean("pdfpagesize_pref", true)
                editor.apply()
            } else {
                val editor = sharedPreferences!!.edit()
                editor.putBoolean("pdfpagesize_pref", false)
                editor.apply()
            }
        }
        return super.onCreateOptionsMenu(menu)
    }


}
