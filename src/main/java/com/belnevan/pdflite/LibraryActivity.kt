/*
 * Shows the PDF files found in the app's external PDFLibrary folder in a RecyclerView, under a
 * themed toolbar with an Up button. onCreate reads the folder, sorts it newest first where the
 * platform allows, wraps each .pdf file as a DocumentItem with its name and formatted size, and
 * attaches the adapter.
 */
package com.belnevan.pdflite

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.gallery.AppUtils
import app.gallery.FileAdapter
import app.gallery.model.DocumentItem

import com.jaredrummler.cyanea.app.CyaneaAppCompatActivity

import kotlinx.android.synthetic.main.activity_library.*

import java.io.File
import java.util.Arrays
import java.util.Comparator

class LibraryActivity : CyaneaAppCompatActivity() {

    /**
     * The list given to FileAdapter, filled while the folder is read in onCreate.
     */
    private var items: ArrayList<DocumentItem> = ArrayList()
    private val adapter = FileAdapter(items)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_library)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // title color taken from the current Cyanea theme
        toolbar.setTitleTextColor(cyanea.textColorOnPrimary)
        title = "Local PDF Library"


        val filteredList = ArrayList<DocumentItem>()
        try {
            val rootExternal: File? = getExternalFilesDir(null)
            val pdfDirExternal = File(rootExternal, "PDFLibrary")
            val files = pdfDirExternal.listFiles()

                // Comparator.comparingLong exists only from API 24, so sorting happens only there.
                // Older devices keep whatever order listFiles returns.
                if (files != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getting files sorted by last modified, newest first

                Arrays.sort(files, Comparator.comparingLong<File>(File::lastModified).reversed())
            }

            for (file in files) {
                // The match is case sensitive, so "scan.PDF" is skipped. A name without a dot
                // yields "" and is skipped too.
                val extension = file.name.substringAfterLast('.', "")
                if (extension == "pdf") {
                    val fileName = file.name
                    val uri = Uri.fromFile(file)
                    val fileSize = AppUtils.formatFileSize(AppUtils.getFileInfo(this, uri)?.size?.toInt()!!)
                    val docItem = DocumentItem(uri, fileName,fileSize)
                    items.add(docItem)
                    adapter.notifyItemRangeInserted(items.size + 1, 1)
                }
            }
        }
            catch (e:Exception){
                // Any exception while listing or reading file info stops the loop and shows this
                // one toast. Items added before it stay in the list.
                Toast.makeText(this, "Error loading files.", Toast.LENGTH_LONG).show()
            }


        items = filteredList
        adapter.notifyDataSetChanged()

        lib_recycler_view.adapter = adapter
        lib_recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        lib_recycler_view.setHasFixedSize(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

      // The Up button closes the screen, and the item is still passed on to the superclass.
      if(item.itemId == android.R.id.home){
          finish()
      }
        return super.onOptionsItemSelected(item)
    }


}
