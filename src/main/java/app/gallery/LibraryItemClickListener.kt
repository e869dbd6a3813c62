/*
 * Click handler for a library row. It takes the clicked item's file name and looks up the same
 * name in the PDFLibrary folder of the app's external files directory. It turns that path into a
 * FileProvider content URI and returns it to the calling activity as the "url" extra with
 * RESULT_OK. The holder must be a FileAdapter.FileViewHolder whose view context is a
 * LibraryActivity, and the item must be a DocumentItem with a file URI.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.gallery.model.DocumentItem
import com.belnevan.pdflite.LibraryActivity
import com.belnevan.pdflite.MainActivity
import com.belnevan.pdflite.R
import androidx.core.net.toFile
import java.io.File

/**
 * mode, holder and item are typed Any and cast on each click, so a wrong type only shows up as a
 * ClassCastException when the row is tapped.
 */
class LibraryItemClickListener(private val mode: Int, private val holder: Any, private val item: Any) :
    View.OnClickListener {

    // Both modes hand the chosen library file back to the caller as a content URI and close the library.
    override fun onClick(view: View?) {
        // Modes 0 and 1 run the same steps, and any other value throws NullPointerException.
        when (mode) {
            0 -> {
                val itemView1 = (holder as FileAdapter.FileViewHolder).itemView
                val context = itemView1.context as LibraryActivity
                val intent = Intent(context, MainActivity::class.java)
                val context1 = (holder as FileAdapter.FileViewHolder).itemView.context
                // toFile needs a file-scheme URI, and only the name is kept. For example, a URI
                // for Downloads/a.pdf resolves to PDFLibrary/a.pdf under the external files
                // directory.
                val file =
                    (item as DocumentItem).uri.toFile()
                // getExternalFilesDir returns null when external storage is unavailable, and the
                // !! then throws here.
                val externalFilesDir = context1.getExternalFilesDir(null)!!
                val name = file.name
                var document: File? = null
                try {
                    val file2 = File(externalFilesDir, "PDFLibrary")
                    document = File(file2, name)
                } catch (e: NullPointerException) {
                    Toast.makeText(context1, context1.getString(R.string.error_happened), Toast.LENGTH_LONG).show()
                }
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this authority.
                val uri =
                    FileProvider.getUriForFile(context1, "com.belnevan.pdflite.fileprovider", document!!)

                // setResult runs before finish so the caller receives the URI when this activity
                // closes.
                intent.putExtra("url", uri.toString())
                ((holder as FileAdapter.FileViewHolder).itemView.context as LibraryActivity).setResult(
                    Activity.RESULT_OK,
                    intent
                )
                ((holder as FileAdapter.FileViewHolder).itemView.context as LibraryActivity).finish()
            }
            // Follows the same steps as mode 0.
            1 -> {
                val itemView = (holder as FileAdapter.FileViewHolder).itemView
                val context = itemView.context as LibraryActivity
                val intent = Intent(context, MainActivity::class.java)
                val context1 = (holder as FileAdapter.FileViewHolder).itemView.context
                val file =
                    (item as DocumentItem).uri.toFile()
                val externalFilesDir = context1.getExternalFilesDir(null)!!
                val name = file.name
                var document: File? = null
                try {
                    val file2 = File(externalFilesDir, "PDFLibrary")
                    document = File(file2, name)
                } catch (e: NullPointerException) {
                    Toast.makeText(context1, context1.getString(R.string.error_happened), Toast.LENGTH_LONG).show()
                }
                val uri =
                    FileProvider.getUriForFile(context1, "com.belnevan.pdflite.fileprovider", document!!)

                intent.putExtra("url", uri.toString())
                ((holder as FileAdapter.FileViewHolder).itemView.context as LibraryActivity).setResult(
                    Activity.RESULT_OK,
                    intent
                )
                ((holder as FileAdapter.FileViewHolder).itemView.context as LibraryActivity).finish()
            }
            else -> throw NullPointerException()
        }
    }

}
