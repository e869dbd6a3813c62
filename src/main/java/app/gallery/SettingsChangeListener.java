/*
 * Applies a boolean preference by enabling or disabling the app's launcher-alias activity
 * component, without killing the running app. Returning true lets the preference store the new
 * value. A non-Boolean value or any failure from the package manager is caught and returns false,
 * so the old value stays.
 */
package app.gallery;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.preference.Preference;

import com.belnevan.pdflite.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public SettingsChangeListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        try {
            SettingsActivity settingsActivity = this.activity;
            boolean enabled = ((Boolean) newValue).booleanValue();
            settingsActivity.getPackageManager().setComponentEnabledSetting(new ComponentName(settingsActivity, "com.belnevan.pdflite.LauncherAlias"), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
