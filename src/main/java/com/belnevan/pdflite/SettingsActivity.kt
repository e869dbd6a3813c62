/*
 * Builds the settings screen from the preferences resource. Only the launcher_pref switch gets a
 * change listener; the other switches are just stored.
 */
package com.belnevan.pdflite

import android.os.Bundle
import android.preference.PreferenceActivity

import app.gallery.SettingsChangeListener

/**
 * The app's settings: the PDF naming and A4 crop switches that ImagesActivity reads, and the
 * launcher entry switch that SettingsChangeListener applies to the LauncherAlias.
 */
class SettingsActivity : PreferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.preferences)
        findPreference("launcher_pref").onPreferenceChangeListener = SettingsChangeListener(this)
    }
}
