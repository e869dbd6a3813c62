/*
 * Views one PDF at a time and routes every way of choosing one through createPdfLauncher into
 * openPdf. openPdf records fileUri and fileName in fields that the bottom bar's listener can read,
 * then loads the file from its first page. onCreate builds the views and wires the bottom bar. It
 * also reads the isPause and adsdate preferences to decide whether the banner loads, or stays
 * hidden with its menu item switched to "show". Options items jump to a page, open the library,
 * the settings or the changelog.
 */
package com.belnevan.pdflite

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.print.PrintManager
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager

import app.gallery.AppUtils
import app.gallery.MainMenuListener
import app.gallery.PageSelectListener
import app.gallery.databinding.ActivityMainBinding

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.jaredrummler.cyanea.app.CyaneaAppCompatActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows one PDF at a time. The bottom bar (MainMenuListener) opens, prints and shares it, creates
 * one from images and toggles the ads; the options menu goes to a page, the library, the settings
 * and the changelog.
 */
class MainActivity : CyaneaAppCompatActivity() {

    // Starts every screen that hands a PDF back: ImagesActivity and LibraryActivity return it
    // under "url", the document picker as data.
    @JvmField
    val createPdfLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A cancelled or data-less result opens nothing. The document picker's Uri wins over a
            // "url" extra when both are present.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                (data.data ?: data.getStringExtra("url")?.let(Uri::parse))?.let { openPdf(it) }
            }
        }

    @JvmField
    var fileUri: Uri? = null
    @JvmField
    var fileName: String? = null
    @JvmField
    var sharedPreferences: SharedPreferences? = null
    @JvmField
    var printManager: PrintManager? = null
    @JvmField
    var viewBinding: ActivityMainBinding? = null
    lateinit var mAdView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences = prefs
        printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
        mAdView = binding.adView
        binding.bottomNavigation.setOnNavigationItemSelectedListener(MainMenuListener(this))

        // Ads are paused for the session or for one hour from "adsdate", as removeAdd promises.
        val adsDate = prefs.getString("adsdate", null)
        if (prefs.getBoolean("isPause", false) && adsDate != null) {
            val pausedAt = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(adsDate)
            // Example: an adsdate thirty minutes old keeps ads paused. One 61 minutes old is past
            // 3,600,000 ms, so isPause is cleared and the banner loads below.
            if (pausedAt != null && Date().time - pausedAt.time >= 60 * 60 * 1000L) {
                prefs.edit().putBoolean("isPause", false).apply()
            }
        }
        // Re-read after the possible clear above, so an expired pause falls to the else branch in
        // this same call.
        if (prefs.getBoolean("isPause", false)) {
            mAdView.visibility = View.GONE
            binding.bottomNavigation.menu.findItem(R.id.removeAdd)
                .setTitle(R.string.showAdd).setIcon(R.drawable.showadd_icon)
        } else {
            mAdView.loadAd(AdRequest.Builder().build())
        }
    }

    fun pickFile() {
        createPdfLauncher.launch(
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf")
        )
    }

    private fun openPdf(uri: Uri) {
        fileUri = uri
        fileName = AppUtils.getFileInfo(this, uri)?.name
        title = fileName
        // viewBinding is set in onCreate, so openPdf must not run before it. A newly opened file
        // always starts at page 0.
        viewBinding!!.pdfView.fromUri(uri).defaultPage(0).load()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_goToPage -> {
                // Labels are 1-based: a 4-page document gives "1" to "4", and item index i stands
                // for label i + 1.
                val pages = Array(viewBinding!!.pdfView.pageCount) { (it + 1).toString() }
                AlertDialog.Builder(this).setTitle(R.string.goToPage)
                    .setItems(pages, PageSelectListener(this, pages)).show()
            }
            // Launched through createPdfLauncher rather than startActivity, so the chosen PDF
            // comes back and opens here.
            R.id.action_library -> createPdfLauncher.launch(Intent(this, LibraryActivity::class.java))
            R.id.action_settings -> {
                AppUtils.showInterstitial(this, sharedPreferences!!.getBoolean("isPause", false), 3)
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            R.id.action_changelog -> AppUtils.showChangelog(this)
            else -> return super.onOptionsItemSelected(item)
        }
        // Every listed item counts as handled; only unknown ids fall through to the superclass.
        return true
    }
}
